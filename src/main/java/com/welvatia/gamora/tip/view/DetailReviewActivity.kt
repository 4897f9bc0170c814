/*
 * Shows one review with its reply list, letting a signed-in user reply and letting the review's
 * writer edit or delete it. The review id comes from an intent extra, defaulting to -1, and goes
 * to the view model factory; the view model loads data and reports progress through LiveData that
 * this activity observes. onCreate wires the binding, adapter and listeners, registers every
 * observer, and only then calls reloadReviewData and plusLookUpCnt. A review flagged as penalized
 * is not shown: a dialog appears and the screen closes once it is confirmed.
 */
package com.welvatia.gamora.tip.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ActivityDetailReviewBinding
import app.dialog2.GamoraDialog
import app.dialog2.CustomToast
import app.dialog2.LoadingDialog
import app.account.UserSession
import app.talk.ReviewViewModelFactory
import app.tip.talk.ReviewDetailAdapter
import app.todo2.ActivityNavigator
import app.todo2.AppConstants
import app.todo2.TodoHelper
import app.todo2.UpdateCheckActivity
import popup.PopupDialog
import notification.AdminNotifier
import talk.viewmodel.DetailReviewViewModel
import com.welvatia.gamora.R

class DetailReviewActivity : UpdateCheckActivity() {
    lateinit var mBinding: ActivityDetailReviewBinding
    lateinit var vm: DetailReviewViewModel

    var mLoadingDialog: LoadingDialog? = null

    override fun onPermissionGranted(requestCode: Int) { }

    /**
     * When the write screen opened for editing returns RESULT_OK, the review is fetched again so
     * the edited content is displayed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == AppConstants.WRITE_REVIEW_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            vm.reloadReviewData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_detail_review)
        mBinding.userData = UserSession.instance.authUserData

        vm = ViewModelProviders.of(
            this,
            ReviewViewModelFactory(
                this,
                intent.getLongExtra(AppConstants.INTENT_KEY_REVIEW_ID, -1)
            )
        ).get(DetailReviewViewModel::class.java)

        val adapter = ReviewDetailAdapter(this, vm)

        mBinding.apply {
            btnBack.setOnClickListener { finish() }
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(this@DetailReviewActivity)

            // Signed-in users get the reply input and their avatar, while others see a login
            // prompt in place of the input.
            if (UserSession.instance.isLogin()) {
                layoutWrite.visibility = View.VISIBLE
                layoutLogin.visibility = View.GONE

                UserSession.instance.authUserData.avatar?.makeAvatarLayout(this@DetailReviewActivity)?.let { layoutAvatar.addView(it) }
            } else {
                layoutWrite.visibility = View.GONE
                layoutLogin.visibility = View.VISIBLE

                btnLogin.setOnClickListener { TodoHelper.showLoginPopup(this@DetailReviewActivity) }
            }

            // Pull-to-refresh only refetches replies for the review already held, and with no
            // review loaded nothing is requested.
            layoutSwipeRefresh.setOnRefreshListener {
                vm.reviewData.value?.let { review ->
                    vm.getReplyListData(review)
                }
            }
        }

        // Loading state drives both the modal loading dialog and the swipe spinner; the dialog
        // returned by showLoading is kept so the matching hideLoading call can close it.
        vm.isLoading.observe(this) {
            if (it) {
                mLoadingDialog = showLoading()
            } else {
                hideLoading(mLoadingDialog)

                if (mBinding.layoutSwipeRefresh.isRefreshing) mBinding.layoutSwipeRefresh.isRefreshing = false
            }
        }

        // Each new review value either blocks the screen when it is penalized or triggers the
        // reply fetch and decides whether the writer controls appear.
        vm.reviewData.observe(this) {
            if (it.isPenalty) {
                val message = getString(R.string.review_penalty_dialog)
                GamoraDialog.showConfirmDialog(
                    this,
                    message,
                    object : PopupDialog.PopupOkListener {
                        override fun onPopupOK() {
                            finish()
                        }
                    })
            } else {
                vm.getReplyListData(it)

                // Inside run, this is the signed-in user ID while it is still the review, so the
                // comparison checks whether the viewer wrote the review; with no user ID the
                // controls stay as the layout defines them.
                UserSession.instance.getUserID()?.run {
                    if (it.userID == this) {
                        mBinding.layoutWriterBtns.visibility = View.VISIBLE
                        // The click parameter is named _ so that it inside the lambda still refers
                        // to the review, whose reviewID is passed to the edit screen together with
                        // the request code that onActivityResult checks.
                        mBinding.btnModityTalk.setOnClickListener { _ ->
                            ActivityNavigator.gotoWriteReviewActivity(
                                this@DetailReviewActivity,
                                AppConstants.WRITE_REVIEW_REQUEST_CODE,
                                it.reviewID
                            )
                        }

                        mBinding.btnDelTalk.setOnClickListener {
                            val message = getString(R.string.talk_delete_ask)
                            GamoraDialog.showQuestionDialog(
                                this@DetailReviewActivity,
                                message,
                                positiveText = getString(R.string.gamora_yes),
                                positiveListener = object : PopupDialog.PopupOkListener {
                                    override fun onPopupOK() {
                                        // Deletion is only requested after the yes button is
                                        // pressed; the screen closes later when isRemoveFinish
                                        // emits.
                                        vm.removeTalk()
                                    }
                                },
                                negativeText = getString(R.string.gamora_no),
                                negativeListener = object : PopupDialog.PopupCancelListener {
                                    override fun onPopupCancel() { }
                                })
                        }
                    }
                }
            }
        }

        vm.arrReplyData.observe(this) {
           adapter.setData(it)
        }

        // After a refresh the list is redrawn and scrolled to the position the view model recorded
        // in updatePosition.
        vm.isRefreshComplete.observe(this) {
            adapter.notifyDataSetChanged()
            mBinding.recyclerView.scrollToPosition(vm.updatePosition)
        }

        vm.isRefresh.observe(this) {
            if (it) {
                vm.reviewData.value?.let { review ->
                    vm.getReplyListData(review)
                }
            }
        }

        // The emitted value is handed unchanged to getReReplyListData.
        vm.isRefreshReply.observe(this) {
            vm.getReReplyListData(it)
        }

        // Empty input is ignored; the text box is cleared right after the content is handed to
        // doSaveReply, without waiting for the save to finish.
        mBinding.btnCompleteReply.setOnClickListener {
            if (mBinding.editContent.text.isNotEmpty()) {
                vm.doSaveReply(mBinding.editContent.text.toString())
                mBinding.editContent.setText("")
            }
        }

        // A like change redraws every row and jumps back to the top of the list.
        vm.isLikeTalk.observe(this) {
            adapter.notifyDataSetChanged()
            mBinding.recyclerView.scrollToPosition(0)
        }

        vm.isRemoveFinish.observe(this) {
            finish()
        }

        // Once a penalty report is sent, the user sees a confirmation toast and admins are
        // notified with the penalty type.
        vm.isSendPenaltyFinish.observe(this) {
            CustomToast.showToastMessage(this@DetailReviewActivity, getString(R.string.talk_penalty_complete))
            AdminNotifier.instance.pushToAdmin(this, AppConstants.TYPE_PENALTY)
        }

        // The first load and the view count increase come last, after all observers are
        // registered.
        vm.reloadReviewData()
        vm.plusLookUpCnt()
    }
}
