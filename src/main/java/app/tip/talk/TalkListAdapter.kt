/*
 * Supplies a RecyclerView adapter over TipnTalkData entries, and each entry's type field picks one
 * of several row layouts: talk items, replies, a search and tab header, a big banner, an empty
 * placeholder, or an ad banner. The header row's tab and search actions first empty the adapter's
 * items through clearList. They then ask the TipnTalkViewModel to load the matching list and call
 * updateTabState to reflect viewModel.listType in the tabs. Talk and reply rows open the detail
 * screen through ActivityNavigator. Ad rows cast the constructor context to a consent activity
 * type to obtain an ad request.
 */
package app.tip.talk

import android.content.Context
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.binding.LayoutBigBannerBinding
import app.binding.LayoutReplyItemBinding
import app.binding.LayoutTalkItemBinding
import app.binding.LayoutTipAndTalkHeaderBinding
import app.binding.MyTalkEmptyLayoutBinding
import app.talk2.TipnTalkData
import app.tip.PhotoSource
import app.todo2.ActivityNavigator
import app.todo2.BaseActivity
import app.todo2.UpdateCheckActivity
import app.todo2.TodoHelper
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.welvatia.gamora.R
import consent.BaseRecyclerAdapter
import consent.BaseViewHolder
import consent.ConsentActivity
import consent.SimpleConsentActivity
import talk.viewmodel.TipnTalkViewModel

class TalkListAdapter(context: Context, var viewModel: TipnTalkViewModel) :
    BaseRecyclerAdapter(context) {

    /**
     * Kept from the constructor; the header and ad rows cast it to activity types to get ad
     * requests, and reply rows use it to format the reply-count string.
     */
    val mContext: Context = context
    /**
     * Each known view type inflates its data-binding layout; any other value falls through to the
     * plain item_banner ad layout. The binding!! calls throw if DataBindingUtil returns null.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> {
        val result: BaseViewHolder<Any>

        if (viewType == TipnTalkData.ITEM_LAYOUT_TYPE) {
            var binding: LayoutTalkItemBinding? =
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.layout_talk_item,
                    parent,
                    false
                )
            result = TalkItemViewHolder(binding!!);
        } else if (viewType == TipnTalkData.MAIN_BANNER_LAYOUT_TYPE) {
            var binding: LayoutBigBannerBinding? =
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.layout_big_banner,
                    parent,
                    false
                )
            result = BigBannerViewHolder(binding!!);
        } else if (viewType == TipnTalkData.HEADER_LAYOUT_TYPE) {
            var binding: LayoutTipAndTalkHeaderBinding? =
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.layout_tip_and_talk_header,
                    parent,
                    false
                )
            result = TalkHeaderViewHolder(binding!!);
        } else if (viewType == TipnTalkData.REPLY_LAYOUT_TYPE) {
            var binding: LayoutReplyItemBinding? =
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.layout_replay_item,
                    parent,
                    false
                )
            result = ReplyViewHolder(binding!!);
        } else if (viewType == TipnTalkData.EMPTY_LAYOUT_TYPE) {
            var binding: MyTalkEmptyLayoutBinding? =
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.layout_my_talk_empty,
                    parent,
                    false
                )
            result = EmptyViewHolder(binding!!);
        } else {
            val layout = inflateLayout(parent, R.layout.item_banner);
            result = AdViewHolder(layout)


        }
        return result
    }

    /**
     * When allItem is null every position reports ITEM_LAYOUT_TYPE. Otherwise the element at
     * position is cast to TipnTalkData, so any other element type throws ClassCastException.
     */
    override fun getItemViewType(position: Int): Int {
        return if (allItem == null) {
            TipnTalkData.ITEM_LAYOUT_TYPE
        } else {
            (allItem!![position] as TipnTalkData).type
        }
    }


    /**
     * Binds nothing, so the empty layout is shown exactly as inflated.
     */
    inner class EmptyViewHolder(var binding: MyTalkEmptyLayoutBinding) :
        BaseViewHolder<Any>(binding.root) {
        override fun onBind(data: Any, position: Int, payloads: List<Any>) {
        }

    }

    inner class ReplyViewHolder(var binding: LayoutReplyItemBinding) :
        BaseViewHolder<Any>(binding.root) {
        /**
         * Hides the editing controls, avatar and user name first, so a reply row shows only its
         * text, the original talk's text and the divider line.
         */
        override fun onBind(data: Any, position: Int, payloads: List<Any>) {

            val tipnTalkData = data as TipnTalkData;
            binding.talkItem = tipnTalkData.talk;

            binding.btnCancelReply.visibility = View.GONE;
            binding.btnCompleteReply.visibility = View.GONE;
            binding.layoutWriteReply.visibility = View.GONE;
            binding.btnReplyDelete.visibility = View.GONE;
            binding.btnMore.visibility = View.GONE;
            binding.btnMore.visibility = View.GONE;
            binding.layoutAvater.visibility = View.GONE;
            binding.tvUserName.visibility = View.GONE;

            tipnTalkData.talk?.let {

                // A penalized reply shows the penalty string in the Secondary colour instead of
                // its content. When talk is null, the title keeps whatever text the view already
                // held.
                if (it.isPenalty) {
                    binding.title.text = getContext().getString(R.string.talk_penalty_content)
                    binding.title.setTextColor(
                        ContextCompat.getColor(
                            getContext(),
                            R.color.Secondary
                        )
                    )
                } else {
                    binding.title.text = tipnTalkData.talk?.content
                    binding.title.setTextColor(
                        ContextCompat.getColor(
                            getContext(),
                            R.color.OnBackground
                        )
                    )
                }
            }

            binding.layoutReply.visibility = View.GONE;
            // This runs after the penalty branch, so when a parent reply name exists the prefixed
            // form replaces the title text. For example, name user1 with content hi gives "@user1
            // hi", while the colour chosen above stays.
            tipnTalkData?.talk?.parentReplyName?.let {
                binding.title.text = "@${it} ${tipnTalkData?.talk?.content}"
            }

            binding.btnShowReply.visibility = View.GONE;
            tipnTalkData.talk?.let {
                // Only a positive replyCnt is formatted into the button text. For example,
                // replyCnt 3 fills talk_reply_count with 3.
                if (it.replyCnt > 0) {
                    // An expanded reply skips the reply count text; binding continues below
                    if (tipnTalkData.talk?.isExpend == true) return@let
                    binding.btnShowReply.text = mContext.getString(R.string.talk_reply_count, it.replyCnt)
                    binding.btnShowReply.visibility = View.GONE;
                }
            }

            // Tapping a reply opens the detail of originalTalkID, converted to Long, rather than
            // the reply's own ID. Nothing happens when that ID is null.
            binding.layoutItem.setOnClickListener {
                var originalTalkID = tipnTalkData.talk?.originalTalkID
                originalTalkID?.let { id ->
                    ActivityNavigator.gotoDetailTalkActivity(getContext(), id.toLong())
                }
            }

            tipnTalkData.talk?.let {
                // The write-reply button shows the original talk's text only when it is non-null;
                // otherwise it keeps its previous text.
                if (it.originalTalkContent != null){
                    binding.btnWriteReply.text = it.originalTalkContent
                }
            }
            binding.line.setVisibility(View.VISIBLE);

        }
    }

    inner class TalkHeaderViewHolder(var binding: LayoutTipAndTalkHeaderBinding) :
        BaseViewHolder<Any>(binding.root) {


        override fun onBind(data: Any, position: Int, payloads: List<Any>) {

            // Each bind empties layoutBanner and adds a fresh AdView, so rebinding does not stack
            // banners. This path requires mContext to be a ConsentActivity, otherwise the cast
            // throws.
            if (TodoHelper.checkShowAD(mContext)) {
                binding.layoutBanner.removeAllViews()
                val adView = AdView(mContext)
                binding.layoutBanner.addView(adView)
                adView.setAdSize(AdSize.SMART_BANNER)
                adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000")
                val adRequest = (mContext as ConsentActivity).loadAdRequest()
                adView.loadAd(adRequest);
            } else {
                binding.layoutBanner.visibility = View.GONE;
            }
            // Only the IME search action triggers a search, and it returns true to consume the
            // event. Other actions return false so default handling continues.
            binding.editContent.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        var searchWord = binding.editContent.text.toString()
                        viewModel.getSearchListData(searchWord);
                        updateTabState(viewModel.listType, binding)
                        return true
                    }
                    return false
                }
            });

            // Clearing the search empties the field and the items, then reloads the recent list.
            // That list is the same one the Recently tab loads.
            binding.btnDelSearch.setOnClickListener {
                binding.editContent.setText("");
                clearList();
                viewModel.getTalkListData(true);

                updateTabState(viewModel.listType, binding)

            }

            // Each tab empties the current items before requesting its list. updateTabState reads
            // viewModel.listType right after the request, so the tabs reflect whatever the view
            // model set during that call.
            binding.tvTalkRecently.setOnClickListener {
                clearList();
                viewModel.getTalkListData(true);
                updateTabState(viewModel.listType, binding);
            }
            binding.tvTalkFavorite.setOnClickListener {
                clearList();
                viewModel.getFavoriteTalkListData();
                updateTabState(viewModel.listType, binding);
            }
            binding.tvTalkMy.setOnClickListener {
                clearList();
                viewModel.getMyTalkListData();
                updateTabState(viewModel.listType, binding);
            }
            // Applies the current list type on every bind, so a rebound header shows the right tab
            // before any click.
            updateTabState(viewModel.listType, binding)

        }

    }

    // Marks the selected list tab; all tabs are hidden while searching
    fun updateTabState(source: PhotoSource, binding: LayoutTipAndTalkHeaderBinding) {

        // All three tabs are made visible first, so leaving SEARCH restores them. Any source not
        // listed leaves the selection flags as they were.
        binding?.let {

            it.tvTalkRecently.visibility = View.VISIBLE
            it.tvTalkFavorite.visibility = View.VISIBLE
            it.tvTalkMy.visibility = View.VISIBLE
            when (source) {
                PhotoSource.RECENTLY -> {
                    it.tvTalkRecently.isSelected = true
                    it.tvTalkFavorite.isSelected = false
                    it.tvTalkMy.isSelected = false
                }
                PhotoSource.FAVORITE -> {
                    it.tvTalkRecently.isSelected = false
                    it.tvTalkFavorite.isSelected = true
                    it.tvTalkMy.isSelected = false
                }
                PhotoSource.MY -> {
                    it.tvTalkRecently.isSelected = false
                    it.tvTalkFavorite.isSelected = false
                    it.tvTalkMy.isSelected = true
                }
                PhotoSource.SEARCH -> {
                    it.tvTalkRecently.visibility = View.INVISIBLE
                    it.tvTalkFavorite.visibility = View.INVISIBLE
                    it.tvTalkMy.visibility = View.INVISIBLE
                }
                else -> {
                }
            }
        }

    }


    inner class BigBannerViewHolder(var binding: LayoutBigBannerBinding) :
        BaseViewHolder<Any>(binding.root) {

        var mHeaderHandler: Handler? = null;
        var mRunnable: Runnable? = null;

        /**
         * Binds nothing, so the banner shows as inflated.
         */
        override fun onBind(data: Any, position: Int, payloads: List<Any>) {
        }
    }

    inner class TalkItemViewHolder(var binding: LayoutTalkItemBinding) :
        BaseViewHolder<Any>(binding.root) {
        override fun onBind(data: Any, position: Int, payloads: List<Any>) {
            val tipnTalkData = data as TipnTalkData;

            binding.talkItem = tipnTalkData.talk;

            // The avatar container is emptied before the new avatar view is added, so a recycled
            // row never holds two avatars. No avatar is added when talk, avatar or the built
            // layout is null.
            binding.avatar.removeAllViews();
            tipnTalkData.talk?.avatar?.makeAvatarLayout(getContext())?.let { binding.avatar.addView(it) }
            // When talk is null these counts display the text "null", because toString on a null
            // receiver returns that string.
            binding.tvReplyCnt.text = tipnTalkData?.talk?.replyCnt.toString()
            binding.tvLikeCnt.text = tipnTalkData?.talk?.linkCnt.toString()

            tipnTalkData?.talk?.let {

                // Same penalty handling as reply rows: penalized talks show the penalty string in
                // Secondary, others show their content in OnBackground.
                if (it.isPenalty) {
                    binding.tvContent.text = getContext().getString(R.string.talk_penalty_content)
                    binding.tvContent.setTextColor(
                        ContextCompat.getColor(
                            getContext(),
                            R.color.Secondary
                        )
                    )
                } else {
                    binding.tvContent.text = tipnTalkData?.talk?.content
                    binding.tvContent.setTextColor(
                        ContextCompat.getColor(
                            getContext(),
                            R.color.OnBackground
                        )
                    )
                }
            }


            // Tapping a talk row opens its detail by talkID, unlike reply rows, which open the
            // original talk.
            binding.layoutItem.setOnClickListener {
                openTalkDetail(tipnTalkData, this@TalkListAdapter,it);
            }
        }

        private fun openTalkDetail(
            tipnTalkData: TipnTalkData,
            talkListAdapter: TalkListAdapter,
            view: View?
        ) {
            // Uses the adapter's context passed in, and does nothing when talk is null.
            tipnTalkData.talk?.let {
                val talkID = it.talkID
                ActivityNavigator.gotoDetailTalkActivity(talkListAdapter.getContext(), talkID)
            }
        }
    }

    /**
     * Empties the backing list and resets viewModel.isLoadFinish to false. Header actions call it
     * before asking the view model for a new list.
     */
    fun clearList() {
        allItem?.clear()
        viewModel.isLoadFinish = false
    }

    inner class AdViewHolder(view: View) :
        BaseViewHolder<Any>(view) {

        /**
         * Looked up once per holder from the item_banner layout and reused on every bind.
         */
        private val adView: AdView = view.findViewById(R.id.adView)
        override fun onBind(data: Any, position: Int, payloads: List<Any>) {
            // UpdateCheckActivity is tested first, so a context matching both checks takes this branch; a
            // context matching neither gets no ad request.
            if (getContext() is UpdateCheckActivity) {
                val adRequest = (mContext as SimpleConsentActivity).loadAdRequest();
                adView.loadAd(adRequest);
            } else if (getContext() is BaseActivity) {
                val adRequest = (mContext as ConsentActivity).loadAdRequest();
                adView.loadAd(adRequest);
            }
        }
    }
}
