/*
 * Binds a talk detail list in a RecyclerView and sends the user's actions to DetailTalkViewModel.
 * Each item's DetailTalkData.type picks one of three holders: a header for the main talk, an empty
 * placeholder, or a reply row that covers both replies and second-depth replies. The private
 * helpers at the bottom receive the holder and adapter explicitly from the reply row's click
 * listeners. Like, report and delete check UserSession login state first. Holders are recycled, so
 * every bind resets avatar children, colors and visibilities before setting them again.
 */
package app.tip.talk

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.account.UserSession
import app.binding.LayoutDetailEmptyBinding
import app.binding.LayoutReplyItemBinding
import app.binding.TalkDetailHeaderBinding
import app.dialog2.GamoraDialog
import app.dialog2.PenaltyDialog
import app.dialog2.PenaltyType
import app.dialog2.PenaltyTypeListener
import app.dialog2.TalkImageDialog
import app.talk2.DetailItemType
import app.talk2.DetailTalkData
import app.todo2.TodoHelper
import com.welvatia.gamora.R
import consent.BaseRecyclerAdapter
import consent.BaseViewHolder
import popup.PopupDialog
import talk.viewmodel.DetailTalkViewModel

class DetailTalkAdapter(context: Context, viewModel: DetailTalkViewModel) :
    BaseRecyclerAdapter(context) {

    val mContext: Context = context
    var viewModel: DetailTalkViewModel = viewModel

    /**
     * With no item list, every position reports ITEM_LAYOUT_TYPE, which createItemViewHolder
     * handles in its final branch. Otherwise the element is cast to DetailTalkData, so any other
     * element type throws ClassCastException here.
     */
    override fun getItemViewType(position: Int): Int {
        return if (allItem == null) {
            DetailTalkData.ITEM_LAYOUT_TYPE
        } else {
            (allItem!![position] as DetailTalkData).type
        }
    }

    /**
     * Only the header and empty constants get their own layouts; any other viewType, including
     * ITEM_LAYOUT_TYPE, inflates the reply row.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> {
        return if (viewType == DetailTalkData.HEADER_LAYOUT_TYPE) {
            val binding = DataBindingUtil.inflate<TalkDetailHeaderBinding>(
                LayoutInflater.from(parent.context),
                R.layout.layout_detail_talk_header, parent, false
            )

            HeaderViewHolder(binding)
        } else if (viewType == DetailTalkData.EMPTY_LAYOUT_TYPE) {
            val binding = DataBindingUtil.inflate<LayoutDetailEmptyBinding>(
                LayoutInflater.from(parent.context),
                R.layout.layout_detail_empty, parent, false
            )

            EmptyViewHolder(binding)
        } else {
            val binding = DataBindingUtil.inflate<LayoutReplyItemBinding>(
                LayoutInflater.from(parent.context),
                R.layout.layout_replay_item, parent, false
            )

            return ReplyViewHolder(binding)
        }
    }

    /**
     * The empty layout is static, so binding sets nothing.
     */
    inner class EmptyViewHolder(var binding: LayoutDetailEmptyBinding) :
        BaseViewHolder<Any>(binding.root) {
        override fun onBind(data: Any, position: Int, payloads: List<Any>) {
        }
    }

    inner class HeaderViewHolder(var binding: TalkDetailHeaderBinding) :
        BaseViewHolder<Any>(binding.root) {
        override fun onBind(data: Any, position: Int, payloads: List<Any>) {
            val talkData = data as DetailTalkData
            binding.talkItem = talkData.talk

            // The container is cleared before the avatar view is added; otherwise a recycled
            // holder would stack one avatar per bind.
            binding.avatar.removeAllViews()
            talkData.talk?.avatar?.makeAvatarLayout(context)?.let { binding.avatar.addView(it) }
            binding.tvLikeCnt.text = talkData.talk?.linkCnt.toString()
            // The selected state mirrors isLike and is read back by the like listener to choose
            // between remove and save. The listener itself leaves isSelected unchanged, so the
            // button changes only on a later bind.
            binding.btnLike.isSelected = talkData.talk?.isLike ?: false

            // A penalized talk shows the fixed penalty string in the Secondary color instead of
            // its content. Both branches set the color so a recycled view never keeps the other
            // color.
            talkData.talk?.run {
                if (isPenalty) {
                    binding.tvContent.text = context.getString(R.string.talk_penalty_content)
                    binding.tvContent.setTextColor(
                        ContextCompat.getColor(context, R.color.Secondary)
                    )
                } else {
                    binding.tvContent.text = talkData.talk?.content
                    binding.tvContent.setTextColor(
                        ContextCompat.getColor(context, R.color.OnBackground)
                    )
                }
            }

            binding.btnLike.setOnClickListener { view ->
                if (UserSession.instance.isLogin().not()) {
                    TodoHelper.showLoginPopup(mContext)
                } else {
                    if (binding.btnLike.isSelected) {
                        viewModel.removeLikeTalk()
                    } else {
                        viewModel.saveLikeTalk()
                    }
                }
            }

            binding.btnMore.setOnClickListener {
                /**
                 * 로그인 필요
                 */
                if (UserSession.instance.isLogin().not()) {
                    TodoHelper.showLoginPopup(mContext)
                    return@setOnClickListener
                }

                // Choosing a penalty type forwards the type, the optional reason, the talk and the
                // view model's talkID. Nothing is sent when the item has no talk.
                PenaltyDialog(context, object : PenaltyTypeListener {
                    override fun onSelectPenaltyType(type: PenaltyType, reason: String?) {
                        talkData.talk?.let { talk ->
                            viewModel.sendPenaltyTalk(type, reason, talk, viewModel.talkID)
                        }
                    }
                }).apply {
                    // The window width is changed to MATCH_PARENT after show(), so the dialog
                    // spans the screen width.
                    show()
                    window!!.attributes =
                        window!!.attributes.apply {
                            width = WindowManager.LayoutParams.MATCH_PARENT
                        }
                }
            }

            // The image dialog opens only when both the talk and its imgUrl are non-null.
            binding.imgTalk.setOnClickListener {
                talkData.talk?.let { talk ->
                    talk.imgUrl?.let { imgUrl ->
                        TalkImageDialog(mContext, imgUrl).apply {
                            show()
                            // The background is fully transparent, so only the image content shows.
                            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds first-depth replies and second-depth (RE_REPLY) items in one layout. It also holds the
     * inline reply input, the count button that expands replies, and a delete or more button
     * chosen by ownership.
     */
    inner class ReplyViewHolder(var binding: LayoutReplyItemBinding) :
        BaseViewHolder<Any>(binding.root) {
        override fun onBind(data: Any, position: Int, payloads: List<Any>) {
            val talkData = data as DetailTalkData
            binding.talkItem = talkData.talk

            // Both containers are cleared and then receive separately built avatar views, because
            // one Android View can have only one parent.
            binding.avatar.removeAllViews()
            binding.avatarWriter.removeAllViews()
            talkData.talk?.avatar?.let { avatar ->
                binding.avatar.addView(avatar.makeAvatarLayout(context))
                binding.avatarWriter.addView(avatar.makeAvatarLayout(context))
            }

            binding.btnWriteReply.setOnClickListener { view ->
                openReplyInput(this, talkData, this@DetailTalkAdapter, view)
            }

            binding.btnCancelReply.setOnClickListener { view ->
                hideReplyInput(this, view)
            }

            binding.btnCompleteReply.setOnClickListener { view ->
                submitReply(this, talkData, this@DetailTalkAdapter, view)
            }

            talkData.talk?.run {
                if (isPenalty) {
                    binding.title.text = context.getString(R.string.talk_penalty_content)
                    binding.title.setTextColor(ContextCompat.getColor(context, R.color.Secondary))
                } else {
                    binding.title.text = talkData.talk?.content
                    binding.title.setTextColor(
                        ContextCompat.getColor(context, R.color.OnBackground)
                    )
                }
            }

            // The reply section starts hidden on every bind, so a recycled holder does not keep it
            // visible from a previous RE_REPLY item.
            binding.layoutReply.visibility = View.GONE

            /**
             * 두번째 뎁스 정보 표시
             */
            if (talkData.talk?.talkType == DetailItemType.RE_REPLY) {
                binding.layoutReply.visibility = View.VISIBLE
                // This runs after the penalty branch and replaces the title only when the item
                // is not penalized.
                if (talkData.talk?.isPenalty != true) {
                    // For example, parentReplyName "kim" and content "hi" give the title "@kim
                    // hi".
                    binding.title.text =
                        "@" + talkData.talk?.parentReplyName + " " + talkData.talk?.content
                }
            }

            /**
             * 답글 개수 표시
             */
            binding.btnShowReply.visibility = View.GONE
            // With replyCnt 3 and isExpend false, the button shows the formatted count. After
            // showReReplies sets isExpend to true, later binds keep the button hidden.
            talkData.talk?.run {
                if (replyCnt > 0 && isExpend.not()) {
                    binding.btnShowReply.text = mContext.getString(R.string.talk_reply_count, replyCnt)
                    binding.btnShowReply.visibility = View.VISIBLE
                    binding.btnShowReply.setOnClickListener { view ->
                        showReReplies(talkData, this@ReplyViewHolder, this@DetailTalkAdapter, view)
                    }
                }
            }

            /**
             * 댓글이 본인 것인경우 삭제 버튼 표시
             */
            if (UserSession.instance.isLogin()) {
                // When userID is null, neither branch runs and both buttons keep their current
                // visibility.
                talkData.talk?.userID?.run {
                    // Delete replaces the more button on the user's own items; other items show
                    // more. A logged-out user sees neither button.
                    if (this == UserSession.instance.authUserData.uid) {
                        binding.btnReplyDelete.visibility = View.VISIBLE
                        binding.btnMore.visibility = View.GONE
                        binding.btnReplyDelete.setOnClickListener { view ->
                            confirmDeleteTalk(this@DetailTalkAdapter, talkData, view)
                        }
                    } else {
                        binding.btnReplyDelete.visibility = View.GONE
                        binding.btnMore.visibility = View.VISIBLE
                    }
                }
            } else {
                binding.btnReplyDelete.visibility = View.GONE
                binding.btnMore.visibility = View.GONE
            }

            // The listener is attached on every bind. The button is visible only for other users'
            // items while logged in, and showPenaltyDialog checks login again.
            binding.btnMore.setOnClickListener { view ->
                showPenaltyDialog(this@DetailTalkAdapter, talkData, view)
            }
        }

    }

    /**
     * Sets the hint to "@" plus the item author's userName plus the localized hint text, then
     * reveals the input area.
     */
    private fun openReplyInput(
        holder: ReplyViewHolder,
        talkData: DetailTalkData,
        adapter: DetailTalkAdapter,
        view: View
    ) {
        holder.binding.editContent.setHint(
            "@" + talkData.talk?.userName + " " + adapter.mContext.getString(R.string.talk_reply_hint)
        )
        holder.binding.layoutWriteReply.visibility = View.VISIBLE
    }

    private fun hideReplyInput(holder: ReplyViewHolder, view: View) {
        holder.binding.layoutWriteReply.visibility = View.GONE
    }

    /**
     * Does nothing when the input is empty. Otherwise it saves the reply with the current time,
     * the item's author name and content, and the typed text, then hides the input. The !! on
     * userName and talk throw when either is null.
     */
    private fun submitReply(
        holder: ReplyViewHolder,
        talkData: DetailTalkData,
        adapter: DetailTalkAdapter,
        view: View
    ) {
        if (holder.binding.editContent.text.isNotEmpty()) {
            // A second-depth item has a parentReplyID, so the new reply attaches to that parent
            // reply (converted to Long) and targets parentUserID. A first-depth item uses its own
            // talkID and userID.
            if (talkData.talk?.parentReplyID != null) {
                talkData.talk?.parentReplyID?.run {
                    adapter.viewModel.doSaveReply(
                        this.toLong(),
                        TodoHelper.currentTimeInMillis,
                        talkData.talk?.userName!!,
                        talkData.talk!!.content,
                        holder.binding.editContent.text.toString(),
                        talkData.talk?.parentUserID
                    )
                }

                holder.binding.layoutWriteReply.visibility = View.GONE
            } else {
                talkData.talk?.run {
                    adapter.viewModel.doSaveReply(
                        this.talkID,
                        TodoHelper.currentTimeInMillis,
                        talkData.talk?.userName!!,
                        talkData.talk!!.content,
                        holder.binding.editContent.text.toString(),
                        talkData.talk?.userID
                    )
                }

                holder.binding.layoutWriteReply.visibility = View.GONE
            }

            // The input is cleared only after a non-empty submit, so a later open starts blank.
            holder.binding.editContent.setText("")
        }
    }

    private fun showReReplies(
        talkData: DetailTalkData,
        holder: ReplyViewHolder,
        adapter: DetailTalkAdapter,
        view: View
    ) {
        // Setting isExpend on the shared talk object keeps the count button hidden on later binds.
        // The button is also hidden now, and the view model is asked to load the replies under
        // this talkID.
        talkData.talk?.isExpend = true
        holder.binding.btnShowReply.visibility = View.GONE
        adapter.viewModel.getReReplyListData(talkData.talk!!.talkID)
    }

    /**
     * Asks for confirmation. On yes, the item's talkType selects the removal call; a type other
     * than REPLY or RE_REPLY removes nothing. Cancel does nothing.
     */
    private fun confirmDeleteTalk(adapter: DetailTalkAdapter, talkData: DetailTalkData, view: View) {
        GamoraDialog.showQuestionDialog(
            adapter.context,
            adapter.context.getString(R.string.talk_delete_ask),
            adapter.context.getString(R.string.gamora_yes),
            object : PopupDialog.PopupOkListener {
                override fun onPopupOK() {
                    if (talkData.talk?.talkType == DetailItemType.REPLY) {
                        adapter.viewModel.doRemoveReply(talkData.talk!!.talkID)
                    } else if (talkData.talk?.talkType == DetailItemType.RE_REPLY) {
                        talkData.talk?.run {
                            // A RE_REPLY is removed through its parent reply ID and its own
                            // talkID. Without a parentReplyID nothing is removed.
                            parentReplyID?.run {
                                adapter.viewModel.doRemoveReReply(this.toLong(), talkData.talk!!.talkID)
                            }
                        }
                    }
                }
            },
            adapter.context.getString(R.string.gamora_no),
            object : PopupDialog.PopupCancelListener {
                override fun onPopupCancel() {
                }
            })
    }

    /**
     * Follows the same flow as the header's more button: a logged-out user gets the login popup
     * and no dialog. Otherwise a full-width penalty dialog reports this reply through the
     * adapter's view model.
     */
    private fun showPenaltyDialog(adapter: DetailTalkAdapter, talkData: DetailTalkData, view: View) {
        /**
         * 로그인 필요
         */
        if (UserSession.instance.isLogin().not()) {
            TodoHelper.showLoginPopup(mContext)
            return
        }

        PenaltyDialog(adapter.context, object : PenaltyTypeListener {
            override fun onSelectPenaltyType(type: PenaltyType, reason: String?) {
                talkData.talk?.let { talk ->
                    adapter.viewModel.sendPenaltyTalk(type, reason, talk, adapter.viewModel.talkID)
                }
            }
        }).apply {
            show()
            window!!.attributes =
                window!!.attributes.apply {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                }
        }
    }

}
