/*
 * Toolbar whose title string goes straight to the base ThanosToolbar's setCenterTextLogoResource.
 */
package com.welvatia.gamora.ui

import android.content.Context
import android.util.AttributeSet
import com.welvatia.thanos.widget.ThanosToolbar

/**
 * 가운데에 제목 글자를 보여주는 앱 툴바
 */
class GamoraToolbar(context: Context, attrs: AttributeSet?) : ThanosToolbar(context, attrs) {

    fun setTitleText(title: String) {
        setCenterTextLogoResource(title)
    }
}
