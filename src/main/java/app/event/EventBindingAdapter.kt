@file:JvmName("EventBindingAdapter")

package app.event

import androidx.recyclerview.widget.RecyclerView
import app.admin.event.EventAdapter
import app.admin.event.EventUserAdapter
import consent.BaseRecyclerAdapter
import model.EventData
import model.EventUserListData

/**
 * Event list binding: hands a copy of the events to the EventAdapter that recyclerView must
 * already hold (no list: an empty one).
 */
fun bindEventItems(recyclerView: RecyclerView, items: List<EventData>?) {
    val adapter = recyclerView.adapter as EventAdapter
    adapter.setData(ArrayList<Any?>(items.orEmpty()))
}

/**
 * Participant list binding: the same for the EventUserAdapter of an event's users.
 */
fun bindEventParticipateItems(recyclerView: RecyclerView, items: List<EventUserListData>?) {
    val adapter = recyclerView.adapter as EventUserAdapter
    adapter.setData(ArrayList<Any?>(items.orEmpty()))
}

/**
 * Admin board lists (penalties, questions): the same for the list adapter that recyclerView holds.
 */
fun bindAdminListItems(recyclerView: RecyclerView, items: List<Any?>?) {
    val adapter = recyclerView.adapter as BaseRecyclerAdapter
    adapter.setData(ArrayList(items.orEmpty()))
}
