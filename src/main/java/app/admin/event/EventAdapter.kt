/*
 * Shows one RecyclerView row for each EventData item. Each row shows the event's type label, its
 * formatted start date, its title and a start-to-end duration line. createItemViewHolder always
 * inflates the same item layout, and onBind fills it and attaches click listeners. One button
 * opens a TalkImageDialog with the event URL. Two more buttons open AdminEventUserListActivity
 * with the event ID and an integer "type" extra, which is 0 for the participant list and 1 for the
 * winner list.
 */
package app.admin.event

import admin.penalty.AdminEventViewModel
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.LayoutEventItemBinding
import app.dialog2.TalkImageDialog
import app.todo2.AppConstants
import app.todo2.TodoHelper
import com.welvatia.gamora.R
import com.welvatia.gamora.admin.view.AdminEventUserListActivity
import consent.BaseRecyclerAdapter
import consent.BaseViewHolder
import model.EventData
import model.EventType
import java.util.Locale

class EventAdapter(context: Context, var viewModel: AdminEventViewModel): BaseRecyclerAdapter(context) {

    val mContext: Context = context

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> {
        var binding: LayoutEventItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.layout_event_item,
            parent,
            false
        )
        return EventItemViewHolder(binding)
    }

    /**
     * Returns 0 for every position, so all rows share one view type and the single layout inflated
     * in createItemViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    inner class EventItemViewHolder(
        var binding: LayoutEventItemBinding
    ) : BaseViewHolder<Any>(binding.getRoot()) {

        override fun onBind(data: Any, position: Int, payloads: List<Any>) {
            // The cast assumes every item given to this adapter is EventData; any other type
            // throws ClassCastException here.
            val eventData = data as EventData
            val eventType = eventData.type
            // A type other than APPLY or VOTE leaves tvEventType as it is, so a recycled row keeps
            // the label from the item it showed before.
            when(eventType){
                EventType.APPLY -> {
                    binding.tvEventType.text = mContext.getString(R.string.admin_event_type_apply)
                }
                EventType.VOTE -> {
                    binding.tvEventType.text = mContext.getString(R.string.admin_event_type_vote)
                }
                else -> {}
            }

            // The start date is formatted here and again below; both use the device's default
            // locale at bind time.
            binding.tvDate.text = mContext.getString(R.string.admin_penalty_date, 
                TodoHelper.displayLocaleDate(Locale.getDefault(), eventData.startDate))

            binding.tvEventTitle.text = eventData.title

            val startDate = TodoHelper.displayLocaleDate(Locale.getDefault(), eventData.startDate)
            val endDate = TodoHelper.displayLocaleDate(Locale.getDefault(), eventData.endDate)
            // For example, formatted dates "A" and "B" become "A ~ B", which is then placed into
            // the admin_event_duration format string.
            var durationStr = "$startDate ~ $endDate"
            binding.tvDuration.text = mContext.getString(R.string.admin_event_duration, durationStr)

            binding.btnLinkEvent.setOnClickListener {
                val dialog = TalkImageDialog(mContext, eventData.eventUrl)
                dialog.show()
                // Replaces the dialog window's default background with a transparent drawable
                // after show() has been called.
                dialog.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }

            // "type" 0: participant list
            binding.btnUserParticipateList.setOnClickListener {
                val intent = Intent(mContext, AdminEventUserListActivity::class.java)
                // With CLEAR_TOP, if the list activity is already in the task, the activities
                // above it are closed and that instance receives this intent instead of a new copy
                // being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra(AppConstants.INTENT_KEY_EVENT_ID, eventData.eventID)
                intent.putExtra("type", 0)
                mContext.startActivity(intent)
            }

            // "type" 1: winner list
            binding.btnUserWinningList.setOnClickListener {
                val intent = Intent(mContext, AdminEventUserListActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra(AppConstants.INTENT_KEY_EVENT_ID, eventData.eventID)
                intent.putExtra("type", 1)
                mContext.startActivity(intent)
            }
        }
    }
}
