package com.welvatia.loki.view

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.welvatia.gamora.R

/**
 * 유튜브 영상 재생 화면: "videoID" 의 영상을 유튜브 서버의 embed 플레이어로 보여준다.
 */
class YoutubeVideoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.id = R.id.youtubeView
        webView.settings.javaScriptEnabled = true
        setContentView(webView)
        webView.loadUrl(getString(R.string.youtube_root_url) + "embed/" + intent.getStringExtra("videoID"))
        // 재생 화면을 닫으면 영상 시청 완료로 알린다.
        setResult(RESULT_OK)
    }
}
