/*
 * Shows one talk post with its replies, where signed-in users can reply and the post's writer can
 * edit or delete it. The talk id from the intent extra, -1 when absent, goes to the view model
 * factory, and the activity reacts to the view model's LiveData. The reply list reaches the layout
 * through the binding's talkList variable, and pull-to-refresh reloads the whole talk. All
 * listeners and observers are set in onCreate before the first reloadTalkData and plusLookUpCnt
 * calls.
 */
package com.welvatia.gamora.tip.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ActivityDetailTalkBinding
import app.dialog2.GamoraDialog
import app.dialog2.CustomToast
import app.dialog2.LoadingDialog
import app.account.UserSession
import app.talk.TalkViewModelFactory
import app.tip.talk.DetailTalkAdapter
import app.todo2.ActivityNavigator
import app.todo2.AppConstants
import app.todo2.TodoHelper
import app.todo2.UpdateCheckActivity
import popup.PopupDialog
import notification.AdminNotifier
import talk.viewmodel.DetailTalkViewModel
import com.welvatia.gamora.R

class DetailTalkActivity : UpdateCheckActivity() {
    lateinit var mBinding: ActivityDetailTalkBinding
    lateinit var vm: DetailTalkViewModel

    var mLoadingDialog: LoadingDialog? = null

    override fun onPermissionGranted(requestCode: Int) { }

    /**
     * Returning from the edit screen with RESULT_OK reloads the talk so the changes appear.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == AppConstants.WRITE_TALK_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            vm.reloadTalkData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_detail_talk)
        mBinding.userData = UserSession.instance.authUserData
        // Gives the bound list an empty value until arrReplyData supplies replies.
        mBinding.talkList = arrayListOf()

        vm = ViewModelProviders.of(
            this,
            TalkViewModelFactory(
                this,
                intent.getLongExtra(AppConstants.INTENT_KEY_TALK_ID, -1)
            )
        ).get(DetailTalkViewModel::class.java)

        val adapter = DetailTalkAdapter(this, vm)

        mBinding.apply {
            btnBack.setOnClickListener { finish() }
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(this@DetailTalkActivity)

            if (UserSession.instance.isLogin()) {
                layoutWrite.visibility = View.VISIBLE
                layoutLogin.visibility = View.GONE

                UserSession.instance.authUserData.avatar?.makeAvatarLayout(this@DetailTalkActivity)?.let { layoutAvatar.addView(it) }
            } else {
                layoutWrite.visibility = View.GONE
                layoutLogin.visibility = View.VISIBLE

                btnLogin.setOnClickListener { TodoHelper.showLoginPopup(this@DetailTalkActivity) }
            }

            // This reloads the talk itself; if that posts a new talkData value, its observer
            // fetches the replies again.
            layoutSwipeRefresh.setOnRefreshListener {
                vm.reloadTalkData()
            }
        }

        // The loading dialog handle is stored so the false state can dismiss that same dialog; the
        // false state also stops the swipe spinner.
        vm.isLoading.observe(this) {
            if (it) {
                mLoadingDialog = showLoading()
            } else {
                hideLoading(mLoadingDialog)

                if (mBinding.layoutSwipeRefresh.isRefreshing) mBinding.layoutSwipeRefresh.isRefreshing = false
            }
        }

        // Every talk value fetches its replies and, when the viewer is the talk's writer, shows
        // the edit and delete buttons.
        vm.talkData.observe(this) {
            vm.getReplyListData(it)

            // Within run, this is the signed-in user ID and it remains the talk, so the writer
            // check compares the two.
            UserSession.instance.getUserID()?.run {
               if (it.userID == this) {
                   mBinding.layoutWriterBtns.visibility = View.VISIBLE
                   // Naming the click parameter _ keeps it bound to the talk, whose talkID opens
                   // the write screen with the request code handled in onActivityResult.
                   mBinding.btnModityTalk.setOnClickListener { _ ->
                       ActivityNavigator.gotoWriteTalkActivity(
                           this@DetailTalkActivity,
                           AppConstants.WRITE_TALK_REQUEST_CODE,
                           it.talkID
                       )
                   }

                   mBinding.btnDelTalk.setOnClickListener {
                       val message = getString(R.string.talk_delete_ask)
                       GamoraDialog.showQuestionDialog(
                           this@DetailTalkActivity,
                           message,
                           positiveText = getString(R.string.gamora_yes),
                           positiveListener = object : PopupDialog.PopupOkListener {
                               override fun onPopupOK() {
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

        // Replies go to the layout through data binding, not through the adapter.
        vm.arrReplyData.observe(this) {
            mBinding.talkList = it
        }

        // A true value refetches replies for the current talk; false, or no talk loaded, does
        // nothing.
        vm.isRefresh.observe(this) {
            if (it) {
                vm.talkData.value?.let {
                    vm.getReplyListData(it)
                }
            }
        }

        vm.isRefreshReply.observe(this) {
            vm.getReReplyListData(it)
        }

        // Empty text is skipped; otherwise the content is sent and the box is cleared at once.
        mBinding.btnCompleteReply.setOnClickListener {
            if (mBinding.editContent.text.isNotEmpty()) {
                vm.doSaveReply(mBinding.editContent.text.toString())
                mBinding.editContent.setText("")
            }
        }

        // The new like state is written into the held talk object in place, then every row is
        // redrawn to reflect it.
        vm.isLikeTalk.observe(this) {
            vm.talkData.value?.isLike = it
            adapter.notifyDataSetChanged()
        }

        vm.isRemoveFinish.observe(this) {
            finish()
        }

        // A sent penalty report shows a toast and notifies admins with the penalty type.
        vm.isSendPenaltyFinish.observe(this) {
            CustomToast.showToastMessage(this@DetailTalkActivity, getString(R.string.talk_penalty_complete))
            AdminNotifier.instance.pushToAdmin(this, AppConstants.TYPE_PENALTY)
        }

        // Runs after every observer is registered, starting the first load and the view count
        // increase.
        vm.reloadTalkData()
        vm.plusLookUpCnt()
    }
}
