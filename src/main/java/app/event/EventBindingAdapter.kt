@file:JvmName("EventBindingAdapter")

package app.event

import androidx.recyclerview.widget.RecyclerView
import consent.BaseRecyclerAdapter
import model.EventData
import model.EventUserListData

/**
 * Event list binding: hands a copy of the events to the list adapter (EventAdapter) that
 * recyclerView must already hold (no list: an empty one).
 */
fun bindEventItems(recyclerView: RecyclerView, items: List<EventData>?) {
    bindAdminListItems(recyclerView, items)
}

/**
 * Participant list binding: the same for the EventUserAdapter of an event's users.
 */
fun bindEventParticipateItems(recyclerView: RecyclerView, items: List<EventUserListData>?) {
    bindAdminListItems(recyclerView, items)
}

/**
 * Admin board lists (events, users, penalties, questions): the list goes to the adapter that
 * recyclerView holds.
 */
fun bindAdminListItems(recyclerView: RecyclerView, items: List<Any?>?) {
    val adapter = recyclerView.adapter as BaseRecyclerAdapter
    adapter.setData(ArrayList(items.orEmpty()))
}
