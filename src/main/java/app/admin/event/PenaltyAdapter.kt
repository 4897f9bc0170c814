/*
 * Renders admin review rows for three kinds of PenaltyData: penalty reports, point shop orders,
 * and a fallback for every other type. Each row uses the same layout and a single view holder, and
 * onBind picks a branch from penaltyData.type. Each branch sets the status line, the date, the
 * user and the text fields, and hides or shows the admin menu by isFinish. The finish button marks
 * the item finished in place and hands it to the matching AdminPenaltyViewModel save call. Because
 * holders are recycled across types, each branch resets the views that the other branches change.
 */
package app.admin.event

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import app.talk2.DetailItemType
import app.talk2.TipnTalkData

import com.welvatia.gamora.R

import app.binding.PenaltyItemBinding

import app.todo2.TodoHelper
import app.todo2.ActivityNavigator
import app.todo2.AppConstants

import app.dialog2.PenaltyType

import java.util.Locale

import admin.penalty.AdminPenaltyViewModel

import consent.BaseRecyclerAdapter
import consent.BaseViewHolder

import model.PenaltyData

/**
 * Admin list of penalty reports, point shop orders and other reports.
 */
class PenaltyAdapter(context: Context, var viewModel: AdminPenaltyViewModel) : BaseRecyclerAdapter(context) {
    /**
     * Kept for resource lookups in onBind, while the detail navigation uses the base adapter's
     * context.
     */
    val mContext: Context = context

    /**
     * Every position reports the same view type, so viewType is ignored and each row gets a
     * PenaltyViewHolder over layout_penalty_item.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> {
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.layout_penalty_item, parent, false)
        return PenaltyViewHolder(binding as PenaltyItemBinding)
    }

    override fun getItemViewType(position: Int): Int {
        return TipnTalkData.ITEM_LAYOUT_TYPE
    }

    inner class PenaltyViewHolder(var binding: PenaltyItemBinding) : BaseViewHolder<Any>(binding.root) {
        /**
         * Captured once from the freshly inflated layout, before any bind changes it, so the
         * penalty and fallback branches can undo the point shop branch's relabelled button on a
         * recycled holder.
         */
        private val defaultFinishLabel: CharSequence = binding.btnPenaltyFinish.text
        /**
         * Same idea for the point shop block: the layout's own visibility is restored whenever a
         * non point shop item reuses this holder.
         */
        private val defaultPointShopVisibility: Int = binding.layoutPointShop.visibility

        /**
         * The cast assumes the adapter's list holds only PenaltyData, and a different item type
         * fails here with a ClassCastException.
         */
        override fun onBind(data: Any, position: Int, payloads: List<Any>) {
            val penaltyData: PenaltyData = data as PenaltyData

            // Penalty branch: it restores the views the point shop branch hides or relabels, then
            // shows the report and its decision controls.
            if (penaltyData.type == AppConstants.TYPE_PENALTY) {
                binding.layoutRadio.visibility = View.VISIBLE
                binding.btnLinkTalk.visibility = View.VISIBLE
                binding.layoutPointShop.visibility = defaultPointShopVisibility
                binding.btnPenaltyFinish.text = defaultFinishLabel

                // Reset on every bind so a recycled row never inherits an earlier choice, and the
                // default decision is no penalty.
                binding.radioPenaltyNo.isChecked = true

                // A finished report shows one of two outcomes from isPenaltyResult, and the admin
                // menu is hidden so it cannot be decided twice.
                if (penaltyData.isFinish) {
                    if (penaltyData.isPenaltyResult) {
                        binding.tvFinish.text = mContext.resources.getString(R.string.admin_penalty_result, mContext.resources.getString(R.string.admin_penalty_result_delete))
                    } else {
                        binding.tvFinish.text = mContext.resources.getString(R.string.admin_penalty_result, mContext.resources.getString(R.string.admin_penalty_finish))
                    }

                    binding.layoutAdminMenu.visibility = View.GONE
                } else {
                    binding.tvFinish.text = mContext.resources.getString(R.string.admin_penalty_result, mContext.resources.getString(R.string.admin_penalty_result_yet))
                    binding.layoutAdminMenu.visibility = View.VISIBLE
                }

                // penaltyID is what gets formatted for the date line, in the device's default
                // locale.
                binding.tvDate.text = mContext.resources.getString(R.string.admin_penalty_date, TodoHelper.displayLocaleDate(Locale.getDefault(), penaltyData.penaltyID))
                binding.tvUserName.text = mContext.getString(R.string.admin_penalty_user_id, penaltyData.userName)

                // Fixed categories map to their own string resources, while DIRECT shows the
                // reporter's free-text reason instead.
                when (penaltyData.penalty) {
                    PenaltyType.SUBJECT -> binding.tvReason.text = mContext.resources.getString(R.string.admin_penalty_reason, mContext.resources.getString(R.string.talk_penalty_dialog_type_subject))
                    PenaltyType.ADS -> binding.tvReason.text = mContext.resources.getString(R.string.admin_penalty_reason, mContext.resources.getString(R.string.talk_penalty_dialog_type_ads))
                    PenaltyType.MUCH -> binding.tvReason.text = mContext.resources.getString(R.string.admin_penalty_reason, mContext.resources.getString(R.string.talk_penalty_dialog_type_too_much))
                    PenaltyType.CURSING -> binding.tvReason.text = mContext.resources.getString(R.string.admin_penalty_reason, mContext.resources.getString(R.string.talk_penalty_dialog_type_cursing))
                    PenaltyType.DIRECT -> binding.tvReason.text = mContext.resources.getString(R.string.admin_penalty_reason, penaltyData.reason)
                    else -> {}
                }

                binding.tvContent.text = mContext.resources.getString(R.string.admin_penalty_content, penaltyData.content)

                // Reads the radio group only at click time and writes the outcome into the same
                // PenaltyData instance the list holds. The row itself is redrawn only when it is
                // bound again.
                binding.btnPenaltyFinish.setOnClickListener {
                    if (binding.radioPenaltyOk.isChecked) {
                        penaltyData.isPenaltyResult = true
                    } else {
                        penaltyData.isPenaltyResult = false
                    }

                    penaltyData.isFinish = true

                    viewModel.sendPenaltyTalk(penaltyData)
                }

                // A REVIEW talk opens the review detail screen and every other talkType opens the
                // talk detail screen. When originTalkID is null the click does nothing.
                binding.btnLinkTalk.setOnClickListener {
                    if (penaltyData.talkType == DetailItemType.REVIEW) {
                        penaltyData.originTalkID?.toLong()?.let { it1 -> ActivityNavigator.gotoDetailReviewActivity(this@PenaltyAdapter.context, it1) }
                    } else {
                        penaltyData.originTalkID?.toLong()?.let { it1 -> ActivityNavigator.gotoDetailTalkActivity(this@PenaltyAdapter.context, it1) }
                    }
                }
            } else if (penaltyData.type == AppConstants.TYPE_POINT_SHOP) {
                // Point shop branch: there is no decision to make and no source talk to open, so
                // both controls are hidden. INVISIBLE keeps their space in the layout.
                binding.layoutRadio.visibility = View.INVISIBLE
                binding.btnLinkTalk.visibility = View.INVISIBLE

                if (penaltyData.isFinish) {
                    binding.tvFinish.text = mContext.resources.getString(R.string.admin_penalty_result, mContext.resources.getString(R.string.admin_penalty_finish))
                    binding.layoutAdminMenu.visibility = View.GONE
                } else {
                    binding.tvFinish.text = mContext.resources.getString(R.string.admin_penalty_result, mContext.resources.getString(R.string.admin_penalty_result_yet))
                    binding.layoutAdminMenu.visibility = View.VISIBLE
                }

                binding.tvDate.text = mContext.resources.getString(R.string.admin_penalty_date, TodoHelper.displayLocaleDate(Locale.getDefault(), penaltyData.penaltyID))

                // The user line joins the two values with a slash, for example loginType "email"
                // and userID "u1" display as "email/u1".
                val strLoginType: String? = penaltyData.loginType
                val strUserID: String? = penaltyData.userID
                binding.tvUserName.text = mContext.resources.getString(R.string.admin_question_user_id, "$strLoginType/$strUserID")

                // The reason and content fields are reused here to show the product name and the
                // buyer's email.
                binding.tvReason.text = mContext.resources.getString(R.string.admin_point_shop_name, penaltyData.product)
                binding.tvContent.text = mContext.resources.getString(R.string.admin_question_email, penaltyData.email)

                binding.layoutPointShop.visibility = View.VISIBLE

                // Hidden first and shown only when an address exists, so a recycled row never
                // keeps a previous order's address.
                binding.tvAddress.visibility = View.GONE
                if (penaltyData.address != null) {
                    binding.tvAddress.visibility = View.VISIBLE
                    binding.tvAddress.text = penaltyData.address
                }

                binding.tvPhone.text = "${penaltyData.userName} / ${penaltyData.phone}"

                // When count is null the whole expression is null, and the count view is left
                // empty.
                binding.tvCount.text = penaltyData.count?.let {
                    mContext.getString(R.string.point_mall_cart_count, it.toInt())
                }

                // The finish button becomes a send-for-delivery action. The penalty and fallback
                // branches put the default label back.
                binding.btnPenaltyFinish.text = mContext.getString(R.string.point_deal_list_send_deliver)
                binding.btnPenaltyFinish.setOnClickListener {
                    penaltyData.isFinish = true

                    viewModel.savePointMallResult(penaltyData)
                }
            } else {
                // Fallback branch for any other type: like the point shop branch it hides the
                // decision controls and the talk link, and like the penalty branch it restores the
                // point shop block and button label.
                binding.layoutRadio.visibility = View.INVISIBLE
                binding.layoutPointShop.visibility = defaultPointShopVisibility
                binding.btnPenaltyFinish.text = defaultFinishLabel
                binding.btnLinkTalk.visibility = View.INVISIBLE

                if (penaltyData.isFinish) {
                    binding.tvFinish.text = mContext.resources.getString(R.string.admin_penalty_result, mContext.resources.getString(R.string.admin_penalty_finish))
                    binding.layoutAdminMenu.visibility = View.GONE
                } else {
                    binding.tvFinish.text = mContext.resources.getString(R.string.admin_penalty_result, mContext.resources.getString(R.string.admin_penalty_result_yet))
                    binding.layoutAdminMenu.visibility = View.VISIBLE
                }

                binding.tvDate.text = mContext.resources.getString(R.string.admin_penalty_date, TodoHelper.displayLocaleDate(Locale.getDefault(), penaltyData.penaltyID))

                val strLoginType: String? = penaltyData.loginType
                val strUserID: String? = penaltyData.userID
                binding.tvUserName.text = mContext.resources.getString(R.string.admin_question_user_id, "$strLoginType/$strUserID")

                binding.tvReason.text = mContext.resources.getString(R.string.admin_penalty_reason, penaltyData.reason)
                binding.tvContent.text = mContext.resources.getString(R.string.admin_question_email, penaltyData.email)

                // Saving goes through saveResult, unlike the other two branches, and there is no
                // penalty or delivery specific field to record.
                binding.btnPenaltyFinish.setOnClickListener {
                    penaltyData.isFinish = true

                    viewModel.saveResult(penaltyData)
                }
            }
        }
    }
}
