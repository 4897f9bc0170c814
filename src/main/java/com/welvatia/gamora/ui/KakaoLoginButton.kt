package com.welvatia.gamora.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.account.UserSession

/**
 * 카카오 로그인 버튼. 누르면 스스로 카카오 로그인을 시작한다.
 */
class KakaoLoginButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        setOnClickListener { UserSession.getInstance().doKakaoLogin(context) }
    }
}
