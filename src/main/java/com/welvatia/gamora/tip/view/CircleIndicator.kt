/*
 * Draws a horizontal row of dot images in this LinearLayout to mark one selected position among
 * several. createDotPanel must run before selectDot, because it stores both drawable ids and adds
 * the dots that selectDot later restyles.
 */
package com.welvatia.gamora.tip.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.LinearLayout

class CircleIndicator : LinearLayout {
    /**
     * Kept from the constructor and used to create each dot ImageView.
     */
    private lateinit var context: Context
    private var unselectedResId = 0
    private var selectedResId = 0
    private var dots = mutableListOf<ImageView>()
    /**
     * 4.5 dp converted to pixels for the display density; at density 2.0 this is 9 px, which toInt
     * truncates before it is applied to each side of a dot.
     */
    private val dotPadding = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        4.5f,
        resources.displayMetrics
    )

    constructor(context: Context) : super(context) {
        this.context = context
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.context = context
    }

    fun createDotPanel(count: Int, unselectedResId: Int, selectedResId: Int, selectedIndex: Int) {
        removeAllViews()
        this.unselectedResId = unselectedResId
        this.selectedResId = selectedResId
        var i = 0
        while (i < count) {
            val dot = ImageView(context).apply {
                setPadding(dotPadding.toInt(), 0, dotPadding.toInt(), 0)
            }
            dots.add(dot)
            addView(dots[i++])
        }
        selectDot(selectedIndex)
    }

    /**
     * An index outside 0 until the dot count leaves every dot unselected, and with no dots the
     * loop does nothing.
     */
    fun selectDot(index: Int) {
        for (i in 0..dots.size - 1) {
            if (i == index)
                dots[i].setImageResource(selectedResId)
            else
                dots[i].setImageResource(unselectedResId)
        }
    }

}
