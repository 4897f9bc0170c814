package app.tip.talk

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.account.UserSession
import app.binding.TipHeaderFragmentBinding
import app.binding.VideoListItemBinding
import app.dialog2.LoadingDialog
import app.zenrarex.BooleanLoadCallback
import app.talk2.TipVideoData
import app.todo2.ActivityNavigator
import app.todo2.AppConstants
import app.todo2.BaseActivity
import app.todo2.TodoDataManager
import app.todo2.TodoHelper
import app.todo2.UpdateCheckActivity
import com.welvatia.gamora.R
import com.welvatia.gamora.main.MainActivity
import consent.BaseRecyclerAdapter
import consent.BaseViewHolder
import talk.viewmodel.TipViewModel

class TipVideoAdapter(private val mContext: Context, var viewModel: TipViewModel) : BaseRecyclerAdapter(mContext) {
    /**
     * Assigned only in createItemViewHolder. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vm: TipViewModel

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> {
        // Copied on every holder creation, so a reassigned viewModel reaches headers only after
        // the next holder is created.
        vm = viewModel

        if (viewType === TipVideoData.ITEM_LAYOUT_TYPE) {
            val binding : VideoListItemBinding =
                    DataBindingUtil.inflate(
                            LayoutInflater.from(parent.context),
                            R.layout.item_video_list_layout, parent, false)
            return VideoViewHolder(binding)
        } else if (viewType === TipVideoData.HEADER_LAYOUT_TYPE) {
            val binding : TipHeaderFragmentBinding =
                    DataBindingUtil.inflate(
                            LayoutInflater.from(parent.context),
                            R.layout.fragment_tip_header, parent, false)
            return HeaderViewHolder(binding)
        }
        // Any other type reaches here, including BANNER_LAYOUT_TYPE and EMPTY_LAYOUT_TYPE. These
        // rows use item_empty, whose onBind does nothing.
        return EmptyViewHolder(inflateLayout(parent, R.layout.item_empty))
    }

    override fun getItemViewType(position: Int): Int {
        // With no list yet, every position is treated as a video row.
        if (allItem==null) {
            return TipVideoData.ITEM_LAYOUT_TYPE
        } else {
            // The cast is unchecked, and position must index into this list.
            var list = allItem as ArrayList<TipVideoData>

            if (list[position].type==TipVideoData.HEADER_LAYOUT_TYPE) {
                return TipVideoData.HEADER_LAYOUT_TYPE
            } else if (list[position].type==TipVideoData.ITEM_LAYOUT_TYPE) {
                return TipVideoData.ITEM_LAYOUT_TYPE
            } else if (list[position].type==TipVideoData.BANNER_LAYOUT_TYPE) {
                // A banner entry keeps its type only when checkShowAD returns true. Otherwise it
                // drops to the default below and is inflated and bound as a video row.
                if (TodoHelper.checkShowAD(mContext)){
                    return TipVideoData.BANNER_LAYOUT_TYPE
                }
            } else if (list[position].type==TipVideoData.EMPTY_LAYOUT_TYPE) {
                return TipVideoData.EMPTY_LAYOUT_TYPE
            }

            // Any type not matched above, including a hidden banner, becomes a video row.
            return TipVideoData.ITEM_LAYOUT_TYPE
        }
    }

    fun getMContext(): Context {
        return mContext
    }

    inner class EmptyViewHolder(view: View) : BaseViewHolder<Any>(view) {
        public override fun onBind(data: Any, position: Int, payloads: List<Any>)
        {}
    }

    inner class VideoViewHolder(var binding: VideoListItemBinding) : BaseViewHolder<Any>(binding.root) {
        public override fun onBind(data: Any, position: Int, payloads: List<Any>) {
            // The item at this position must be a TipVideoData, or this cast throws
            // ClassCastException.
            val item = data as TipVideoData
            binding.videoItem = item

            // A missing video or duration passes an empty string to convertDuration.
            binding.duration.setText(TodoHelper.convertDuration(item.video?.duration ?: ""))

            binding.layoutPlay.setOnClickListener{
                if (item.video != null) {
                    // videoID is force-unwrapped, so a video without an ID throws here. The
                    // request code lets the host activity receive the player's result. This cast
                    // requires the adapter's context to be a MainActivity.
                    ActivityNavigator.gotoTipVideoPlayerActivity(it.context, item.video?.videoID!!, AppConstants.VIDEO_COMPLETE_REQUEST_CODE)
                    (mContext as MainActivity).loadInterstitialAd()
                }
            }

            // The selected state is set in both branches because recycled holders may still carry
            // the previous row's state.
            if (item.video?.isLike == true) {
                binding.btnMyVideo.setSelected(true)
            } else {
                binding.btnMyVideo.setSelected(false)
            }

            binding.btnMyVideo.setOnClickListener {
                if (UserSession.getInstance().isLogin()) {
                    // The button's current selected state decides the action: unselected stores
                    // the video, selected removes it.
                    if (!it.isSelected) {
                        // Captured by the callbacks below. onStartTransactionData fills it, and
                        // the completion and error callbacks hide it. If the context is neither
                        // UpdateCheckActivity nor BaseActivity, no dialog is shown and it stays
                        // null.
                        var dialog: LoadingDialog? = null
                        TodoDataManager.storeMyVideo(item.video!!, object : BooleanLoadCallback {
                            override fun onCompleteTransactionData(isSuccess: Boolean) {
                                // UpdateCheckActivity is checked before BaseActivity, so only one
                                // branch runs even if both types apply.
                                if (context is UpdateCheckActivity) {
                                    (context as UpdateCheckActivity).hideLoading(dialog)
                                } else if (context is BaseActivity) {
                                    (context as BaseActivity).hideLoading(dialog)
                                }

                                // Set on any completion callback, whatever isSuccess holds.
                                // onErrorData only hides the dialog, so the button keeps its
                                // earlier state.
                                item.video!!.isLike = true
                                binding.btnMyVideo.setSelected(true)
                            }

                            override fun onErrorData() {
                                if (context is UpdateCheckActivity) {
                                    (context as UpdateCheckActivity).hideLoading(dialog)
                                } else if (context is BaseActivity) {
                                    (context as BaseActivity).hideLoading(dialog)
                                }
                            }

                            override fun onStartTransactionData() {
                                if (context is UpdateCheckActivity) {
                                    dialog = (context as UpdateCheckActivity).showLoading()
                                } else if (context is BaseActivity) {
                                    dialog = (context as BaseActivity).showLoading()
                                }
                            }
                        })
                    } else {
                        var dialog: LoadingDialog? = null
                        // Removal is keyed by videoID alone, unlike storing, which passes the
                        // whole video.
                        TodoDataManager.removeMyVideo(item.video!!.videoID, object : BooleanLoadCallback {
                            override fun onCompleteTransactionData(isSuccess: Boolean) {
                                if (context is UpdateCheckActivity) {
                                    (context as UpdateCheckActivity).hideLoading(dialog)
                                } else if (context is BaseActivity) {
                                    (context as BaseActivity).hideLoading(dialog)
                                }

                                // Mirrors the store path: the model and the button are cleared
                                // together so a rebind shows the same state.
                                item.video!!.isLike = false
                                binding.btnMyVideo.setSelected(false)
                            }

                            override fun onErrorData() {
                                if (context is UpdateCheckActivity) {
                                    (context as UpdateCheckActivity).hideLoading(dialog)
                                } else if (context is BaseActivity) {
                                    (context as BaseActivity).hideLoading(dialog)
                                }
                            }

                            override fun onStartTransactionData() {
                                if (context is UpdateCheckActivity) {
                                    dialog = (context as UpdateCheckActivity).showLoading()
                                } else if (context is BaseActivity) {
                                    dialog = (context as BaseActivity).showLoading()
                                }
                            }
                        })

                    }

                } else {
                    // A signed-out user gets the login popup, and no store or remove call is made.
                    TodoHelper.showLoginPopup(mContext)
                }
            }
        }
    }

    inner class HeaderViewHolder(var binding: TipHeaderFragmentBinding) : BaseViewHolder<Any>(binding.root) {
        public override fun onBind(data: Any, position: Int, payloads: List<Any>) {
            // Exposes AppConstants and the view model to the layout's binding expressions.
            binding.define = AppConstants
            binding.tipVM = vm

            // Restores the highlighted category from the view model each time the header is bound.
            setSelectedBtn(vm.selectedCategory)
        }

        /**
         * Clears all eight category buttons, then selects at most one. For example,
         * CATEGORY_TIP_TYPE_KITCHEN leaves only btnVideoKitchen selected. A value that matches no
         * constant leaves every button unselected.
         */
        fun setSelectedBtn(selectedCateogy: Int) {
            binding.btnVideoAppliance.setSelected(false)
            binding.btnVideoArrange.setSelected(false)
            binding.btnVideoBathroom.setSelected(false)
            binding.btnVideoCleaning.setSelected(false)
            binding.btnVideoKitchen.setSelected(false)
            binding.btnVideoLaundary.setSelected(false)
            binding.btnVideoMy.setSelected(false)
            binding.btnVideoPollution.setSelected(false)

            if (selectedCateogy == AppConstants.CATEGORY_TIP_TYPE_APPLIANCE) {
                binding.btnVideoAppliance.setSelected(true)
            } else if (selectedCateogy == AppConstants.CATEGORY_TIP_TYPE_ARRANGE) {
                binding.btnVideoArrange.setSelected(true)
            } else if (selectedCateogy == AppConstants.CATEGORY_TIP_TYPE_BATHROOM) {
                binding.btnVideoBathroom.setSelected(true)
            } else if (selectedCateogy == AppConstants.CATEGORY_TIP_TYPE_CLEANING) {
                binding.btnVideoCleaning.setSelected(true)
            } else if (selectedCateogy == AppConstants.CATEGORY_TIP_TYPE_KITCHEN) {
                binding.btnVideoKitchen.setSelected(true)
            } else if (selectedCateogy == AppConstants.CATEGORY_TIP_TYPE_LAUNDRY) {
                binding.btnVideoLaundary.setSelected(true)
            } else if (selectedCateogy == AppConstants.CATEGORY_TIP_TYPE_MY) {
                binding.btnVideoMy.setSelected(true)
            } else if (selectedCateogy == AppConstants.CATEGORY_TIP_TYPE_POLLUTION) {
                binding.btnVideoPollution.setSelected(true)
            }
        }

    }

}
