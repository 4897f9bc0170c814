/*
 * Shows one of three admin lists (penalties, point shop or exit entries), chosen by the "TYPE"
 * intent extra, through a view model whose LiveData drives the screen. onCreate binds the layout,
 * builds the view model through its factory and hands it to the list adapter. It then subscribes
 * to the loading, list and refresh streams before requesting the first load. Every later load
 * repeats the same three-way type switch, either from pull-to-refresh or after isRefresh emits.
 * The loading stream opens and closes the dialog and also ends the swipe spinner.
 */
package com.welvatia.gamora.admin.view

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.admin.event.PenaltyAdapter
import app.binding.AdminPenaltyBinding
import app.dialog2.CustomToast
import app.dialog2.LoadingDialog
import app.todo2.AppConstants
import app.todo2.UpdateCheckActivity
import factory.AdminPenaltyViewModelFactory
import admin.penalty.AdminPenaltyViewModel
import com.welvatia.gamora.R
import java.util.ArrayList

class AdminPenaltyActivity : UpdateCheckActivity() {

	var mLoadingDialog: LoadingDialog? = null
	lateinit var mBinding: AdminPenaltyBinding
	lateinit var vm: AdminPenaltyViewModel
	/**
	 * Set once in onCreate; a missing extra becomes the string "null" through toString(), which
	 * matches neither constant and so selects the exit list.
	 */
	lateinit var type: String

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		type = intent.getStringExtra("TYPE").toString()

		mBinding = DataBindingUtil.setContentView(AdminPenaltyActivity@this, R.layout.activity_admin_penalty)
		mBinding.btnBack.setOnClickListener { onBackClick(AdminPenaltyActivity@this) }
		// An empty list is bound first so the layout holds a non-null list until the first
		// response arrives.
		mBinding.penaltyList = ArrayList()

		vm = ViewModelProviders.of(
			AdminPenaltyActivity@this,
			AdminPenaltyViewModelFactory(AdminPenaltyActivity@this)
		)[AdminPenaltyViewModel::class.java]
		val adapter = PenaltyAdapter(AdminPenaltyActivity@this, vm)
		mBinding.recyclerView.adapter = adapter
		mBinding.recyclerView.layoutManager = LinearLayoutManager(AdminPenaltyActivity@this)
		mBinding.layoutSwipeRefresh.setOnRefreshListener { reloadList(AdminPenaltyActivity@this) }

		vm.isLoading.observe(AdminPenaltyActivity@this) { b: Boolean -> handleLoading(AdminPenaltyActivity@this, b) }
		vm.arrPenaltyData.observe(AdminPenaltyActivity@this) { arrayList: List<Any?>? -> showPenaltyList(AdminPenaltyActivity@this, arrayList) }
		// Each value from isRefresh shows the finish message and then reloads the list for the
		// current type.
		vm.isRefresh.observe(AdminPenaltyActivity@this) { b: Boolean -> onPenaltyFinished(AdminPenaltyActivity@this, b) }

		if (type == AppConstants.TYPE_PENALTY) {
			vm.getPenaltyListData()
		} else if (type == AppConstants.TYPE_POINT_SHOP) {
			vm.getPointMallListData()
		} else {
			vm.getExitListData()
		}
	}

	private fun onBackClick(mActivity: AdminPenaltyActivity) {
		mActivity.finish()
	}

	/**
	 * Uses the same branch order as onCreate, so a swipe reloads exactly the list the screen
	 * opened with.
	 */
	private fun reloadList(mActivity: AdminPenaltyActivity) {
		if (mActivity.type == AppConstants.TYPE_PENALTY) {
			mActivity.vm.getPenaltyListData()
		} else if (mActivity.type == AppConstants.TYPE_POINT_SHOP) {
			mActivity.vm.getPointMallListData()
		} else {
			mActivity.vm.getExitListData()
		}
	}

	private fun handleLoading(mActivity: AdminPenaltyActivity, bPending: Boolean) {
		if (bPending) {
			mActivity.mLoadingDialog = mActivity.showLoading()
		} else {
			mActivity.hideLoading(mActivity.mLoadingDialog)
			// Ends the pull-to-refresh spinner whenever a load finishes, whether or not a swipe
			// started it.
			if (mActivity.mBinding.layoutSwipeRefresh.isRefreshing) mActivity.mBinding.layoutSwipeRefresh.isRefreshing = false
		}
	}

	private fun showPenaltyList(mActivity: AdminPenaltyActivity, arrayList: List<Any?>?) {
		mActivity.mBinding.penaltyList = arrayList
	}

	private fun onPenaltyFinished(mActivity: AdminPenaltyActivity, bData: Boolean) {
		val strData = mActivity.getString(R.string.admin_penalty_finish)
		CustomToast.showToastMessage(mActivity, strData)

		// Repeats reloadList's switch so the shown list picks up the finished change.
		if (mActivity.type == AppConstants.TYPE_PENALTY) {
			mActivity.vm.getPenaltyListData()
		} else if (mActivity.type == AppConstants.TYPE_POINT_SHOP) {
			mActivity.vm.getPointMallListData()
		} else {
			mActivity.vm.getExitListData()
		}
	}

	override fun onPermissionGranted(requestCode: Int) {
	}

}
