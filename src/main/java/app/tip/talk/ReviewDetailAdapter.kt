/*
 * Binds a review detail list: one header row showing a review, reply rows for the review's
 * comments and nested comments, and an empty-state row. The list items are DetailReviewData
 * objects whose type field picks which of the three holders is created. Each holder fills its
 * views from the item. Taps are turned into DetailReviewViewModel calls: liking the review,
 * reporting, deleting, posting replies and loading nested replies. The adapter keeps no list state
 * of its own beyond the base adapter's items. Reply expansion is tracked by setting isExpend on
 * the item, which outlives view recycling.
 */
package app.tip.talk

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.account.UserSession
import app.binding.DetailReviewBinding
import app.binding.LayoutDetailEmptyBinding
import app.binding.LayoutReplyItemBinding
import app.dialog2.GamoraDialog
import app.dialog2.PenaltyDialog
import app.dialog2.PenaltyType
import app.dialog2.PenaltyTypeListener
import app.talk2.DetailItemType
import app.talk2.DetailReviewData
import app.talk2.DetailTalkData
import app.talk2.PriceType
import app.talk2.QualityType
import app.talk2.ReBuyType
import app.tip.ReviewImageLayout
import app.todo2.TodoHelper
import com.welvatia.gamora.R
import consent.BaseRecyclerAdapter
import consent.BaseViewHolder
import popup.PopupDialog
import talk.viewmodel.DetailReviewViewModel
import androidx.core.content.ContextCompat

class ReviewDetailAdapter(context: Context, viewModel: DetailReviewViewModel) :
    BaseRecyclerAdapter(context) {
    /**
     * The constructor context. Login popups, the reply-count text and the reply hint use it, while
     * other text and colours come from the base adapter's getContext().
     */
    val mContext: Context = context
    /**
     * Assigned once in init. Every like, report, delete and reply action from any holder goes
     * through this view model.
     */
    var viewModel: DetailReviewViewModel
    /**
     * Maps the stored price rating to its localized label. The when is an expression over an enum
     * with no else, so adding a PriceType constant fails to compile until it gets a label here.
     */
    private fun getPriceText(priceType: PriceType): String {
        val priceText: String
        priceText = when (priceType) {
            PriceType.LOW -> getContext().getString(R.string.review_write_evaluate_price_low_cost)
            PriceType.ENOUGH -> getContext().getString(R.string.review_write_evaluate_price_enough)
            PriceType.HIGH -> getContext().getString(R.string.review_write_evaluate_price_high_cost)
            PriceType.HIGH_ENOUGH -> getContext().getString(R.string.review_write_evaluate_price_high_enough)
        }
        return priceText
    }

    /**
     * Same pattern as getPriceText for the quality rating. Each of the four QualityType constants
     * maps to exactly one string resource.
     */
    private fun getQualityText(qualityType: QualityType): String {
        val qualityText: String
        qualityText = when (qualityType) {
            QualityType.USEFUL -> getContext().getString(R.string.review_write_evaluate_quality_useful)
            QualityType.GOOD -> getContext().getString(R.string.review_write_evaluate_quality_good)
            QualityType.NOT_LONG -> getContext().getString(R.string.review_write_evaluate_quality_not_use_too_long)
            QualityType.NOT_GOOD -> getContext().getString(R.string.review_write_evaluate_quality_not_good)
        }
        return qualityText
    }

    /**
     * Same pattern for the re-buy answer. There are three ReBuyType constants and three labels.
     */
    private fun getReBuyText(reBuyType: ReBuyType): String {
        val reBuyText: String
        reBuyText = when (reBuyType) {
            ReBuyType.ALWAYS -> getContext().getString(R.string.review_write_evaluate_re_buy_always)
            ReBuyType.OK -> getContext().getString(R.string.review_write_evaluate_re_buy_ok)
            ReBuyType.NO -> getContext().getString(R.string.review_write_evaluate_re_buy_no)
        }
        return reBuyText
    }

    /**
     * Chooses a holder by view type. HEADER_LAYOUT_TYPE gives the review card and
     * EMPTY_LAYOUT_TYPE gives the empty row. Any other value, including
     * DetailTalkData.ITEM_LAYOUT_TYPE returned when the item list is null, falls through to a
     * reply row.
     */
    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<Any> {
        if (viewType == DetailReviewData.HEADER_LAYOUT_TYPE) {
            val binding: DetailReviewBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.layout_detail_review,
                parent,
                false
            )
            return ReviewViewHolder(binding)
        }
        if (viewType == DetailReviewData.EMPTY_LAYOUT_TYPE) {
            val binding: LayoutDetailEmptyBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.layout_detail_empty,
                parent,
                false
            )
            return EmptyViewHolder(binding)
        }
        val binding: LayoutReplyItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.layout_replay_item,
            parent,
            false
        )
        return ReplyViewHolder(binding)
    }

    /**
     * Reads the type straight from the item at the position. This assumes the base adapter's
     * allItem holds DetailReviewData objects, and the unchecked cast enforces nothing else.
     */
    override fun getItemViewType(position: Int): Int {
        if (allItem == null) {
            return DetailTalkData.ITEM_LAYOUT_TYPE
        }
        val items: ArrayList<DetailReviewData> = allItem as ArrayList<DetailReviewData>
        return items[position].type
    }

    inner class ReviewViewHolder(var binding: DetailReviewBinding) :
        BaseViewHolder<Any>(binding.root) {
        /**
         * Fills the review card. Several blocks run only when their field is non-null, so a
         * missing field leaves the view's layout default or a value from an earlier bind in place.
         */
        override fun onBind(data: Any, position: Int, payloads: List<Any>) {
            val item: DetailReviewData = data as DetailReviewData
            binding.talkItem = item.reviewData
            val adapter = this@ReviewDetailAdapter
            val holder = this@ReviewViewHolder
            // The holder may be reused, so the old avatar views are removed before a fresh one is
            // added; otherwise avatars would stack up.
            binding.avatar.removeAllViews()
            item.reviewData?.avatar?.makeAvatarLayout(getContext())?.let { binding.avatar.addView(it) }

            //카테고리 표시
            item.reviewData?.reviewCategory?.let {
                binding.tvCategory.text = TodoHelper.getString(getContext(), it.name)
            }
            //좋아요
            binding.tvLikeCnt.text = item.reviewData?.likeCnt.toString()
            binding.tvIntroduce.text = item.reviewData?.introduce
            // The selected state mirrors whether the current user already liked the review. The
            // like listener below reads this state back to decide between removing and saving.
            binding.btnLike.isSelected = item.reviewData?.isLike ?: false

            //구매금액
            item.reviewData?.reviewPriceType?.let {
                binding.tvPriceValue.text = getPriceText(it)
            }

            //제품상태
            item.reviewData?.reviewQualityType?.let {
                binding.tvQualityValue.text = getQualityText(it)
            }

            //재구매
            item.reviewData?.reviewReBuyType?.let {
                binding.tvReBuyValue.text = getReBuyText(it)
            }

            //추천유무
            item.reviewData?.userName?.let { talkerName ->
                binding.tvUserName.text =
                    getContext().getString(R.string.review_detail_user_evaluate, talkerName)
                binding.tvRecommndMsg.text =
                    getContext().getString(R.string.review_detail_user_recommend, talkerName)
            }

            item.reviewData?.reviewGood?.let {
                binding.tvEvaluateGood.text = it
            }

            item.reviewData?.reviewUnsatified?.let {
                binding.tvEvaluateBad.text = it
            }

            binding.avatarEvaluate.removeAllViews()
            // A second avatar layout is built for the evaluation area instead of reusing the first
            // one, because an Android view can have only one parent.
            item.reviewData?.avatar?.makeAvatarLayout(getContext())?.let { binding.avatarEvaluate.addView(it) }

            //상품명
            item.reviewData?.apply {
                // A reported review hides the product name behind the penalty text in the
                // secondary colour. Otherwise the real name is shown in the normal text colour,
                // and both branches set the colour because the holder is reused.
                if (isPenalty) {
                    binding.tvProduct.text =
                        getContext().getString(R.string.talk_penalty_content)
                    binding.tvProduct.setTextColor(ContextCompat.getColor(getContext(), R.color.Secondary))
                } else {
                    binding.tvProduct.text = productName
                    binding.tvProduct.setTextColor(ContextCompat.getColor(getContext(), R.color.OnBackground))
                }
            }


            //이미지
            item.reviewData?.arrImgUrl?.let { urls ->
                binding.layoutImgs.removeAllViews()
                // One ReviewImageLayout is added per URL in list order. The container is cleared
                // first, so rebinding does not duplicate images.
                for (url in urls) {
                    val view = ReviewImageLayout(getContext(), url)
                    binding.layoutImgs.addView(view)
                }
            }

            // The listener checks login status at click time, not at bind time. A user who logs in
            // after the row is bound therefore gets the like action without a rebind.
            binding.btnLike.setOnClickListener { view: View ->
                //로그인 isLogin
                if (!UserSession.instance.isLogin()) {
                    TodoHelper.showLoginPopup(mContext)
                } else if (holder.binding.btnLike.isSelected) {
                    //좋아요 취소
                    viewModel.removeLikeTalk()
                } else {
                    //좋아요
                    viewModel.saveLikeTalk()
                }
            }

            // The adapter and item captured at bind time are passed on, so the dialog reports the
            // review this row was last bound to.
            binding.btnMore.setOnClickListener { view: View -> showReviewPenaltyDialog(adapter, item, view) }
        }

        /**
         * Logged-out users get the login prompt and no dialog. When a penalty type is picked, the
         * review payload is sent to the view model, and nothing is sent if the item has no
         * reviewData.
         */
        private fun showReviewPenaltyDialog(adapter: ReviewDetailAdapter, item: DetailReviewData, view: View) {

            if (!UserSession.instance.isLogin()) {
                TodoHelper.showLoginPopup(adapter.mContext)
                return
            }
            val dialog: Dialog =
                PenaltyDialog(adapter.getContext(), object : PenaltyTypeListener {
                    override fun onSelectPenaltyType(type: PenaltyType, content: String?) {
                        //댓글 보고 저장하기
                        item.reviewData?.let {
                            adapter.viewModel.sendPenaltyReview(type, content, it)
                        }
                    }
                })
            dialog.show()
            // The width is changed on the window's attributes after show() and written back, so
            // the dialog spans the full screen width.
            val window = dialog.window!!
            val layoutParams = window.attributes
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            dialog.window!!.attributes = layoutParams
        }
    }

    inner class ReplyViewHolder(var binding: LayoutReplyItemBinding) :
        BaseViewHolder<Any>(binding.root) {
        @SuppressLint("SetTextI18n")
        override fun onBind(data: Any, position: Int, payloads: List<Any>) {
            val talkData: DetailReviewData = data as DetailReviewData
            binding.talkItem = talkData.replyData
            val holder = this@ReplyViewHolder
            val adapter = this@ReviewDetailAdapter
            // Both avatar containers are emptied even when the new item has no avatar, so a
            // recycled row never shows a previous author's picture.
            binding.avatar.removeAllViews()
            binding.avatarWriter.removeAllViews()
            talkData.replyData?.avatar?.let {
                binding.avatar.addView(it.makeAvatarLayout(getContext()))
                binding.avatarWriter.addView(it.makeAvatarLayout(getContext()))
            }
            // The three input listeners are attached on every bind so they always close over the
            // current item and holder.
            binding.btnWriteReply.setOnClickListener { view: View -> showReplyInput(holder, talkData, adapter, view) }
            binding.btnCancelReply.setOnClickListener { view: View -> hideReplyInput(holder, view) }
            binding.btnCompleteReply.setOnClickListener { view: View -> submitReply(holder, talkData, adapter, view) }
            talkData.replyData?.apply {
                if (isPenalty) {
                    binding.title.text =
                        getContext().getString(R.string.talk_penalty_content)
                    binding.title.setTextColor(ContextCompat.getColor(getContext(), R.color.Secondary))
                } else {
                    binding.title.text = content
                    binding.title.setTextColor(ContextCompat.getColor(getContext(), R.color.OnBackground))
                }
            }

            //대댓글
            binding.layoutReply.visibility = View.GONE
            talkData.replyData?.apply {
                if (talkType == DetailItemType.RE_REPLY) {
                    binding.layoutReply.visibility = View.VISIBLE
                    // This runs after the penalty branch; for a re-reply that is not penalized it
                    // replaces the title set above, and the penalty text is kept otherwise.
                    if (!isPenalty) {
                        binding.title.text = "@" + parentReplyName + " " + talkData.replyData?.content
                    }
                }
            }
            binding.btnShowReply.visibility = View.GONE
            talkData.replyData?.apply {
                // The count button appears only when there are nested replies and the row is not
                // yet expanded; a null isExpend counts as not expanded. Example: replyCnt 3 with
                // isExpend null shows the count label for 3, and after expanding, isExpend true
                // keeps it hidden on later binds.
                if (replyCnt > 0 && true != talkData.replyData?.isExpend) {
                    binding.btnShowReply.text = mContext.getString(R.string.talk_reply_count, replyCnt)
                    binding.btnShowReply.visibility = View.VISIBLE
                    binding.btnShowReply.setOnClickListener { view: View -> expandReReplies(talkData, holder, adapter, view) }
                }
            }
            //더보기
            if (UserSession.instance.isLogin()) {
                talkData.replyData?.userID?.let {
                    // Only the author's own reply gets the delete button in place of the more
                    // button. Other users' replies show the more button.
                    if (it == UserSession.instance.authUserData.uid) {
                        //삭제하기
                        //신고하기
                        binding.btnReplyDelete.visibility = View.VISIBLE
                        binding.btnMore.visibility = View.GONE
                        binding.btnReplyDelete.setOnClickListener { view: View -> showDeleteDialog(adapter, talkData, view) }
                    } else {
                        binding.btnReplyDelete.visibility = View.GONE
                        binding.btnMore.visibility = View.VISIBLE
                    }
                }
            } else {
                //로그인 안한 상태면 삭제하기 버튼은 안보이게 한다.
                binding.btnReplyDelete.visibility = View.GONE
                binding.btnMore.visibility = View.GONE
            }
            // The more listener is attached whatever its visibility. The login check inside
            // showPenaltyDialog covers a click made while logged out.
            binding.btnMore.setOnClickListener { view: View -> showPenaltyDialog(adapter, talkData, view) }
        }

        /**
         * Reports a reply rather than the review. Along with the reply payload, the view model's
         * current reviewID is sent so the report is tied to the parent review.
         */
        private fun showPenaltyDialog(adapter: ReviewDetailAdapter, talkData: DetailReviewData, view: View) {

            if (!UserSession.instance.isLogin()) {
                TodoHelper.showLoginPopup(adapter.mContext)
                return
            }
            val dialog: Dialog =
                PenaltyDialog(adapter.getContext(), object : PenaltyTypeListener {
                    override fun onSelectPenaltyType(type: PenaltyType, content: String?) {
                        //댓글 보고 저장하기
                        talkData.replyData?.let {
                            adapter.viewModel.sendPenaltyTalk(
                                type,
                                content,
                                it,
                                adapter.viewModel.reviewID
                            )
                        }
                    }
                })
            dialog.show()
            val window = dialog.window!!
            val layoutParams = window.attributes
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            dialog.window!!.attributes = layoutParams
        }

        /**
         * Asks for confirmation and then deletes by kind. A REPLY is removed by its own talkID. A
         * RE_REPLY needs both its parent ID and its own talkID, and is silently skipped when
         * parentReplyID is null. Choosing no does nothing.
         */
        private fun showDeleteDialog(adapter: ReviewDetailAdapter, talkData: DetailReviewData, view: View) {
            GamoraDialog.showQuestionDialog(
                adapter.getContext(),
                adapter.getContext().getString(R.string.talk_delete_ask),
                adapter.getContext().getString(R.string.gamora_yes),
                object : PopupDialog.PopupOkListener {
                    override fun onPopupOK() {
                        //삭제하기
                        if (talkData.replyData?.talkType === DetailItemType.REPLY) {
                            adapter.viewModel.doRemoveReply(talkData.replyData!!.talkID)
                        } else if (talkData.replyData?.talkType === DetailItemType.RE_REPLY) {
                            talkData.replyData?.parentReplyID?.let {
                                adapter.viewModel.doRemoveReReply(
                                    it,
                                    talkData.replyData!!.talkID
                                )
                            }
                        }
                    }
                },
                adapter.getContext().getString(R.string.gamora_no),
                object : PopupDialog.PopupCancelListener {
                    override fun onPopupCancel() {
                        //아무 작업하지 않음
                    }
                })
        }

        /**
         * The flag is set before the request, so a rebind triggered by the loaded nested replies
         * keeps the count button hidden. The button is also hidden right away so it cannot be
         * tapped twice.
         */
        private fun expandReReplies(talkData: DetailReviewData, holder: ReplyViewHolder, adapter: ReviewDetailAdapter, view: View) {
            talkData.replyData?.isExpend = true
            holder.binding.btnShowReply.visibility = View.GONE
            //대 댓글을 가져온다.
            adapter.viewModel.getReReplyListData(talkData.replyData!!.talkID)
        }

        /**
         * Empty input is ignored. Otherwise the reply is saved, the input area is closed, and the
         * text box is cleared so a reused holder starts empty.
         */
        private fun submitReply(holder: ReplyViewHolder, talkData: DetailReviewData, adapter: ReviewDetailAdapter, view: View) {
            if (holder.binding.editContent.text.length > 0) {
                // A row that has a parent ID belongs to a thread. It saves under that parent with
                // the current time in milliseconds as the second value. It
                // also passes the parent's user ID.
                if (talkData.replyData?.parentReplyID != null) {
                    //대 댓글 처리
                    talkData.replyData?.parentReplyID?.let {
                        adapter.viewModel.doSaveReply(
                            it,
                            TodoHelper.currentTimeInMillis, //(대)댓글의 ID
                            talkData.replyData?.userName!!,
                            talkData.replyData!!.content,
                            holder.binding.editContent.text.toString(),
                            talkData.replyData?.parentUserID
                        )
                    }
                    holder.binding.layoutWriteReply.visibility = View.GONE
                } else {
                    //댓글 처리
                    talkData.replyData?.apply {
                        adapter.viewModel.doSaveReply(
                            talkID,
                            TodoHelper.currentTimeInMillis,
                            talkData.replyData?.userName!!,
                            talkData.replyData!!.content,
                            holder.binding.editContent.text.toString(),
                            this.userID
                        )
                    }
                    holder.binding.layoutWriteReply.visibility = View.GONE
                }
                holder.binding.editContent.setText("")
            }
        }

        /**
         * Only hides the input area. Any typed text stays in the box until a reply is submitted.
         */
        private fun hideReplyInput(holder: ReplyViewHolder, view: View) {
            holder.binding.layoutWriteReply.visibility = View.GONE
        }

        private fun showReplyInput(holder: ReplyViewHolder, talkData: DetailReviewData, adapter: ReviewDetailAdapter, view: View) {
            // The hint prefixes the target author's name with "@", matching the format used for
            // nested-reply titles in onBind.
            holder.binding.editContent.hint = "@" + talkData.replyData?.userName + " " + adapter.mContext.getString(R.string.talk_reply_hint)
            holder.binding.layoutWriteReply.visibility = View.VISIBLE
        }
    }

    /**
     * The empty row has no data to bind; its layout is shown as is.
     */
    inner class EmptyViewHolder(var binding: LayoutDetailEmptyBinding) :
        BaseViewHolder<Any>(binding.root) {
        override fun onBind(data: Any, position: Int, payloads: List<Any>) {
        }
    }

    /**
     * Stores the constructor's view model in the field, which must be set before any holder can
     * dispatch an action.
     */
    init {
        this.viewModel = viewModel
    }
}
