/*
 * Binding helper that copies the DetailTalkData items into a new list of Any. It hands that list
 * to the RecyclerView's DetailTalkAdapter through setData.
 */
@file:JvmName("DetailTalkBindingKt")

package app.talk

import androidx.recyclerview.widget.RecyclerView
import app.talk2.DetailTalkData
import app.tip.talk.DetailTalkAdapter

/**
 * Talk 항목 바인딩
 * @param recyclerView
 * @param items
 */
fun bindTalkItems(recyclerView: RecyclerView, items: List<DetailTalkData>) {
    val adapter = recyclerView.adapter as DetailTalkAdapter
    val list = ArrayList<Any>()
    for (i in 0 until items.size) {
        list.add(items[i])
    }
    adapter.setData(list)
}
