/*
 * Lists the users of one event in one of two layouts chosen by the constructor's viewType. With 0,
 * each row shows a participant's registration date, login type and email, plus a check mark when
 * the user is a winner. Tapping that row opens a WinningInfoDialog. With any other value, each row
 * is read-only and shows the winner's address, product, name and phone. getItemViewType passes the
 * constructor value back to createItemViewHolder, which picks the matching binding and holder.
 * When the dialog reports that input is complete, the participant holder sends the row's data to
 * viewModel.saveResult.
 */
package app.admin.event

import admin.penalty.AdminEventViewModel
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.LayoutEventUserItemBinding
import app.binding.LayoutEventWinningItemBinding
import app.dialog2.WinningInfoDialog
import app.dialog2.WinningInfoListener
import app.todo2.TodoHelper
import com.welvatia.gamora.R
import consent.BaseRecyclerAdapter
import consent.BaseViewHolder
import model.EventUserListData
import java.util.Locale

class EventUserAdapter(context: Context, val viewType: Int, var viewModel: AdminEventViewModel) : BaseRecyclerAdapter(context) {

    val mContext: Context = context

    override fun createItemViewHolder(parent: ViewGroup, type: Int): BaseViewHolder<Any> {
        // 0: participant items, anything else: winner items
        if(type == 0){
            var binding: LayoutEventUserItemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.layout_event_user_item,
                parent,
                false
            )
            return EventUserItemViewHolder(binding)
        }
        var binding: LayoutEventWinningItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.layout_event_winning_item,
            parent,
            false
        )
        return WinningItemViewHolder(binding)
    }

    /**
     * Every position reports the same type, so one adapter instance never mixes participant rows
     * and winner rows.
     */
    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    inner class EventUserItemViewHolder(
        var binding: LayoutEventUserItemBinding
    ) : BaseViewHolder<Any>(binding.getRoot()) {

        override fun onBind(data: Any, position: Int, payloads: List<Any>) {
            val eventData = data as EventUserListData

            // INVISIBLE rather than GONE keeps the icon's space in the layout, whether or not the
            // user has won.
            if(eventData.isWinning){
                binding.imgCheckSelect.visibility = View.VISIBLE
            } else {
                binding.imgCheckSelect.visibility = View.INVISIBLE
            }

            // regDate must not be null, because !! throws otherwise. The string is parsed to a
            // Calendar, and its milliseconds are then formatted in the default locale.
            binding.tvRegDate.text = TodoHelper.displayLocaleDate(Locale.getDefault(), TodoHelper.convertStringToCalendar(eventData.regDate!!).timeInMillis)
            val loginType = TodoHelper.convertLoginTypeToString(eventData.loginType)
            val email = eventData.eMail
            binding.tvEmail.text = loginType + "/" + email

            binding.btnUserLayout.setOnClickListener {
                val dialog = WinningInfoDialog(mContext, eventData, object : WinningInfoListener{
                    override fun onCompleteInput(data: EventUserListData) {
                        // Saves the eventData captured when this row was bound, once the dialog
                        // reports that input is complete.
                        viewModel.saveResult(eventData)
                    }
                })
                dialog.show()
                // After show(), the dialog is stretched to full width by writing the changed
                // attributes back. window!! throws if the dialog has no window.
                val attributes = dialog.window!!.attributes
                attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
                dialog.window!!.attributes = attributes
            }
        }
    }

    inner class WinningItemViewHolder(
        var binding: LayoutEventWinningItemBinding
    ) : BaseViewHolder<Any>(binding.getRoot()) {

        override fun onBind(data: Any, position: Int, payloads: List<Any>) {
            // This cast assumes EventUserListData, just like the participant holder.
            val data = data as EventUserListData

            val loginType = TodoHelper.convertLoginTypeToString(data.loginType)
            val email = data.eMail
            // This row puts spaces around the slash, while the participant row joins login type
            // and email without them.
            binding.tvEmail.text = "$loginType / $email"

            binding.tvAddress.text = data.address
            binding.tvProduct.text = data.winningProduct
            binding.tvPhone.text = data.name + " / " + data.phone


        }
    }
}
