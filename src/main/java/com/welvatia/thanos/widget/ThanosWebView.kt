package com.welvatia.thanos.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * description     : Thanos App WebView
 */
class ThanosWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs)
