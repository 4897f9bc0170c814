/*
 * Hands a copied list of video items to a RecyclerView whose adapter must already be a
 * TipVideoAdapter.
 */
@file:JvmName("VideoListBindingKt")

package app.tip

import androidx.recyclerview.widget.RecyclerView
import app.tip.talk.TipVideoAdapter
import app.talk2.TipVideoData

fun bindItems(recyclerView:RecyclerView, items:List<TipVideoData>){
	val adapter = recyclerView.adapter as TipVideoAdapter
	adapter.setData(ArrayList(items))
}
