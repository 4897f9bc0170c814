/*
 * A RecyclerView that intercepts a touch event only when both its own interception logic and a
 * gesture detector agree. The detector says yes only for a scroll that is more vertical than
 * horizontal; otherwise the event stays with the children.
 */
package com.welvatia.thanos.base

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

open class BaseRecyclerView : RecyclerView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var gestureDetector : GestureDetector? = GestureDetector(context, HorizontalScrollListener())

    inner class HorizontalScrollListener : GestureDetector.SimpleOnGestureListener() {
        // Reports a scroll only when its vertical distance exceeds the horizontal one
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
            return Math.abs(distanceY) > Math.abs(distanceX)
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (super.onInterceptTouchEvent(e)) {
            // The detector only sees events that the superclass already wants to intercept. On a
            // move with distanceY 10 and distanceX 4, onScroll returns true and the recycler takes
            // the gesture; with 3 and 8 it returns false and the child keeps it.
            return gestureDetector!!.onTouchEvent(e)
        }
        return false
    }

}
