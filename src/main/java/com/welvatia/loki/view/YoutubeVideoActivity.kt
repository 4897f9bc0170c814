package com.welvatia.loki.view

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * 넘겨받은 유튜브 영상(extra "videoID")을 재생하는 화면.
 * 플레이어는 두지 않고 영상 ID를 보여주는 자리만 둔다(네트워크 없음). 닫으면 RESULT_OK로 돌아간다.
 */
class YoutubeVideoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val player = TextView(this)
        player.gravity = Gravity.CENTER
        player.text = "▶ " + intent.getStringExtra("videoID")
        setContentView(player)
        setResult(Activity.RESULT_OK)
    }
}
