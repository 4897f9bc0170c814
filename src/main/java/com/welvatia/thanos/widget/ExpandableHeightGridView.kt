/*
 * A GridView that, while isExpanded is true, measures itself tall enough to lay out every row
 * instead of scrolling, and stores that height in its layout params; with isExpanded false it
 * measures with the parent's spec.
 */
package com.welvatia.thanos.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.GridView

class ExpandableHeightGridView : GridView {
    var isExpanded = true

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if(isExpanded) {
            // The size is shifted right by 7 so it fits the size bits a MeasureSpec leaves below
            // its mode bits, and AT_MOST lets the grid take its full content height.
            val expandSpec = MeasureSpec.makeMeasureSpec(
                Int.MAX_VALUE shr 7,
                MeasureSpec.AT_MOST
            )
            super.onMeasure(widthMeasureSpec, expandSpec)
            val params = layoutParams
            params.height = measuredHeight
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
