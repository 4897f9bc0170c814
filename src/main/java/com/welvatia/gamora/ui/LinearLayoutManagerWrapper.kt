/*
 * LinearLayoutManager whose layout pass tolerates stale adapter positions.
 */
package com.welvatia.gamora.ui

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 데이터가 바뀌는 도중에 레이아웃을 잡다가 나는 IndexOutOfBoundsException(Inconsistency detected)을 막는 LinearLayoutManager
 */
class LinearLayoutManagerWrapper(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // An IndexOutOfBoundsException from the layout pass is swallowed, so that pass ends early
        // instead of crashing; other exceptions still propagate.
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
        }
    }
}
