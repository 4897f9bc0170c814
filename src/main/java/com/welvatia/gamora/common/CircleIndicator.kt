/*
 * Draws a horizontal row of page indicator dots. createDotPanel adds one padded ImageView per item
 * and then selects a dot. selectDot gives each dot either the normal or the selected image, so
 * only the dot at the given index shows the selected one.
 */
package com.welvatia.gamora.common

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.LinearLayout

class CircleIndicator : LinearLayout {
    private var mDotNormalRes: Int = 0
    private var mDotSelectedRes: Int = 0
    private var mDotViews: MutableList<ImageView> = arrayListOf()
    /**
     * 4.5dp is converted to pixels once per instance and used as left and right padding, so
     * neighbouring dots are 9dp apart.
     */
    private val dotPadding =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.5f, resources.displayMetrics)
    private lateinit var context :Context

    constructor(context: Context) : super(context) {
        this.context = context
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.context = context
    }

    fun createDotPanel(count: Int, dotNormalRes: Int, dotSelectedRes: Int, selectIndex :Int) {
        removeAllViews()
        mDotNormalRes = dotNormalRes
        mDotSelectedRes = dotSelectedRes

        for (index in 0 until count) {
            mDotViews.add(ImageView(context).apply {
                setPadding(dotPadding.toInt(),0,dotPadding.toInt(),0)
            })
            addView(mDotViews[index])
        }
        selectDot(selectIndex)
    }

    /**
     * An index outside the range leaves every dot showing the normal image.
     */
    fun selectDot(index: Int) {
        for (i in mDotViews.indices) {
            if (i == index) {
                mDotViews[i].setImageResource(mDotSelectedRes)
            } else {
                mDotViews[i].setImageResource(mDotNormalRes)
            }
        }
    }
}
