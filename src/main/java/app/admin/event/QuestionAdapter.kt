/*
 * Renders admin rows for user inquiries and lets the admin mark each one as answered. onBind fills
 * the status line, the date, the optional user and company lines, the email and the message from
 * an Inquiry. Clicking finish sets its response flag, saves it through AdminQuestionViewModel and
 * redraws the whole list.
 */
package app.admin.event

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import app.talk2.TipnTalkData

import com.welvatia.gamora.R

import app.binding.LayoutQuestionItemBinding

import app.todo2.TodoHelper

import inquiry.Inquiry

import java.util.Locale

import admin.penalty.AdminQuestionViewModel

import consent.BaseRecyclerAdapter
import consent.BaseViewHolder

/**
 * Admin list of user inquiries.
 */
class QuestionAdapter(context: Context, var viewModel: AdminQuestionViewModel) : BaseRecyclerAdapter(context) {
    val mContext: Context = context

    /**
     * All positions share one view type, so each row is a QuestionViewHolder over
     * layout_question_item.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> {
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.layout_question_item, parent, false)
        return QuestionViewHolder(binding as LayoutQuestionItemBinding)
    }

    override fun getItemViewType(position: Int): Int {
        return TipnTalkData.ITEM_LAYOUT_TYPE
    }

    inner class QuestionViewHolder(var binding: LayoutQuestionItemBinding) : BaseViewHolder<Any>(binding.root) {

        override fun onBind(data: Any, position: Int, payloads: List<Any>) {
            val question = data as Inquiry

            // Answered inquiries show the finished status and hide the admin menu, and unanswered
            // ones keep the menu available.
            if (question.response) {
                binding.tvFinish.text = mContext.resources.getString(R.string.admin_penalty_result, mContext.resources.getString(R.string.admin_penalty_finish))
                binding.layoutAdminMenu.visibility = View.GONE
            } else {
                binding.tvFinish.text = mContext.resources.getString(R.string.admin_penalty_result, mContext.resources.getString(R.string.admin_penalty_finish_not))
                binding.layoutAdminMenu.visibility = View.VISIBLE
            }

            // The inquiry id is what gets formatted for the date line.
            binding.tvDate.text = mContext.resources.getString(R.string.admin_penalty_date, TodoHelper.displayLocaleDate(Locale.getDefault(), question.id))

            // A null userID hides the user line completely rather than leaving stale text from a
            // recycled row.
            question.userID?.let {
                binding.tvUserName.visibility = View.VISIBLE
                binding.tvUserName.text = mContext.resources.getString(R.string.admin_question_user_id, question.userID)
            } ?: run { binding.tvUserName.visibility = View.GONE }

            binding.tvEmail.text = mContext.resources.getString(R.string.admin_question_email, question.email)
            binding.tvContent.text = mContext.resources.getString(R.string.admin_penalty_content, question.message)

            // The company line appears only when company is set, as a fixed label followed by
            // "company / personName".
            question.company?.let {
                val personName: String? = question.personName
                binding.tvCompanyInfo.visibility = View.VISIBLE
                binding.tvCompanyInfo.text = "담당자 : $it / $personName"
            } ?: run { binding.tvCompanyInfo.visibility = View.GONE }

            // The flag is changed on the bound Inquiry itself before saving. notifyDataSetChanged
            // then rebinds every row, so this one shows the finished status and loses its menu
            // right away.
            binding.btnPenaltyFinish.setOnClickListener {
                question.response = true

                viewModel.saveQuestion(question)

                notifyDataSetChanged()
            }
        }
    }
}
