/*
 * Lists either admin questions or collaboration entries, chosen by the "TYPE" intent extra,
 * through one view model and one adapter. onCreate binds the layout, creates the view model with
 * its factory and passes it to the adapter. It observes loading and both list streams, then asks
 * for the first load. Pull-to-refresh repeats the same two-way choice, and the end of loading
 * closes both the dialog and the swipe spinner.
 */
package com.welvatia.gamora.admin.view

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.admin.event.QuestionAdapter
import app.binding.ActivityAdminQuestionBinding
import app.dialog2.LoadingDialog
import app.todo2.AppConstants
import app.todo2.UpdateCheckActivity
import factory.AdminQuestionViewModelFactory
import admin.penalty.AdminQuestionViewModel
import com.welvatia.gamora.R
import java.util.ArrayList

class AdminQuestionActivity : UpdateCheckActivity() {

	var mLoadingDialog: LoadingDialog? = null
	lateinit var mBinding: ActivityAdminQuestionBinding
	lateinit var vm: AdminQuestionViewModel
	lateinit var type: String

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// A missing extra turns into the string "null" through toString(); that is not
		// TYPE_QUESTION, so the collaboration list loads.
		type = intent.getStringExtra("TYPE").toString()

		mBinding = DataBindingUtil.setContentView(AdminQuestionActivity@this, R.layout.activity_admin_question)
		mBinding.btnBack.setOnClickListener { onBackClick(AdminQuestionActivity@this) }
		// Binds an empty list up front so the layout has a non-null list before any data arrives.
		mBinding.boardList = ArrayList()

		vm = ViewModelProviders.of(
			AdminQuestionActivity@this,
			AdminQuestionViewModelFactory(AdminQuestionActivity@this)
		)[AdminQuestionViewModel::class.java]
		val adapter = QuestionAdapter(AdminQuestionActivity@this, vm)
		mBinding.recyclerView.adapter = adapter
		mBinding.recyclerView.layoutManager = LinearLayoutManager(AdminQuestionActivity@this)
		mBinding.layoutSwipeRefresh.setOnRefreshListener { reloadList(AdminQuestionActivity@this) }
		vm.isLoading.observe(AdminQuestionActivity@this) { b: Boolean -> handleLoading(AdminQuestionActivity@this, b = b) }
		// Both streams write the same boardList binding, so the screen shows whichever list
		// emitted last.
		vm.arrQuestion.observe(AdminQuestionActivity@this) { arrayList: List<Any?>? -> showBoardList(AdminQuestionActivity@this, arrayList) }
		vm.arrCollaboration.observe(AdminQuestionActivity@this) { arrayList: List<Any?>? -> showBoardList(AdminQuestionActivity@this, arrayList) }

		if (type == AppConstants.TYPE_QUESTION) {
			vm.getQuestionData()
		} else {
			vm.getCollaborationData()
		}
	}

	private fun onBackClick(mActivity: AdminQuestionActivity) {
		mActivity.finish()
	}

	/**
	 * Mirrors the branch in onCreate, so a refresh reloads the same kind of list the screen
	 * started with.
	 */
	private fun reloadList(mActivity: AdminQuestionActivity) {
		if (mActivity.type == AppConstants.TYPE_QUESTION) {
			mActivity.vm.getQuestionData()
		} else {
			mActivity.vm.getCollaborationData()
		}
	}

	private fun handleLoading(mActivity: AdminQuestionActivity, b: Boolean) {
		if (b) {
			mActivity.mLoadingDialog = mActivity.showLoading()
		} else {
			mActivity.hideLoading(mActivity.mLoadingDialog)
			// Stops the swipe spinner once loading ends, so a pull-to-refresh does not keep
			// spinning after the data is in.
			if (mActivity.mBinding.layoutSwipeRefresh.isRefreshing) mActivity.mBinding.layoutSwipeRefresh.isRefreshing = false
		}
	}

	private fun showBoardList(mActivity: AdminQuestionActivity, arrayList: List<Any?>?) {
		mActivity.mBinding.boardList = arrayList
	}

	override fun onPermissionGranted(requestCode: Int) {
	}

}
