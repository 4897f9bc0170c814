/*
 * Lists the users of one event, either all participants or only winners, chosen by the "type"
 * extra. The shown rows can be exported to a CSV file, which is then shared. The event id comes
 * from INTENT_KEY_EVENT_ID, and its -1 default means no list is requested at start. Rows arrive
 * through arrEventUserData, which drives both the on-screen counts and the export, and each
 * isRefresh emission reloads the participant list.
 */
package com.welvatia.gamora.admin.view

import android.os.Bundle
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.welvatia.gamora.R

import app.binding.AdminEventUserListBinding
import app.dialog2.LoadingDialog
import app.todo2.AppConstants
import app.todo2.TodoHelper
import app.todo2.UpdateCheckActivity
import app.admin.event.EventUserAdapter
import factory.AdminEventViewModelFactory
import admin.penalty.AdminEventViewModel
import model.EventUserListData

import java.io.File
import java.util.ArrayList

class AdminEventUserListActivity : UpdateCheckActivity() {
    var mLoadingDialog: LoadingDialog? = null
    lateinit var mBinding: AdminEventUserListBinding
    lateinit var vm: AdminEventViewModel

    // 0: all participants, otherwise winners only
    var mType: Int = 0

    override fun onPermissionGranted(requestCode: Int) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read before the adapter is built, because the adapter, the count labels and the export
        // columns all branch on it.
        mType = intent.getIntExtra("type", 0)

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_admin_event_user_list)

        mBinding.btnBack.setOnClickListener {
            onBackClick(it)
        }

        mBinding.eventUserList = ArrayList<EventUserListData>()


        vm = ViewModelProviders.of(this, AdminEventViewModelFactory(this)).get(AdminEventViewModel::class.java)
        val adapter = EventUserAdapter(this, mType, vm)
        mBinding.recyclerView.adapter = adapter
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)

        vm.isLoading.observe(this, Observer {
            onLoadingChanged(it)
        })

        vm.arrEventUserData.observe(this, Observer {
            onUserListChanged(it)
        })

        // A stored winner reloads the list, so its counts and row follow the store.
        vm.isRefresh.observe(this, Observer {
            vm.getEventUserList(intent.getLongExtra(AppConstants.INTENT_KEY_EVENT_ID, -1))
        })

        // -1 is the missing-id default, so only a real id starts a load. mType then picks the
        // participant call or the winner call.
        if (intent.getLongExtra(AppConstants.INTENT_KEY_EVENT_ID, -1) != -1L) {
            if (mType == 0) {
                vm.getEventUserList(intent.getLongExtra(AppConstants.INTENT_KEY_EVENT_ID, -1))
            } else {
                vm.getEventWinningUserList(intent.getLongExtra(AppConstants.INTENT_KEY_EVENT_ID, -1))
            }

        }

        mBinding.btnDown.setOnClickListener {
            onDownClick(it)
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onLoadingChanged(it: Boolean) {
        if (it) {
            mLoadingDialog = showLoading()
        } else {
            hideLoading(mLoadingDialog)
        }

    }

    private fun onUserListChanged(data: List<EventUserListData>) {
        // For example, 5 rows with 2 marked isWinning give an all-count of 5 and a winning count
        // of 2. In winners mode the winning label isn't updated here.
        mBinding.tvAllCount.text = getString(R.string.admin_event_particicate_all_count, data.size)
        if (mType == 0) {
            val winningCount = data.count {
                it.isWinning == true
            }
            mBinding.tvWinningCount.text = getString(R.string.admin_event_particicate_winning_count, winningCount)
        }
        mBinding.eventUserList = data
    }

    private fun onDownClick(view: View) {
        val data = vm.arrEventUserData.value
        // Does nothing for a null or empty list. If the storage check fails the method returns,
        // and since onPermissionGranted here is empty, nothing retries the export after a grant.
        if (!data.isNullOrEmpty()) {
            if (!checkStoragePermission(REQUEST_CODE_STORAGE)) {
                return
            }

            // 목록에 보이는 항목을 엑셀(CSV) 파일로 앱의 파일 폴더에 쓰고 공유한다
            val file = File(filesDir, "event_" + intent.getLongExtra(AppConstants.INTENT_KEY_EVENT_ID, -1) + ".csv")
            // Each user becomes one line, with no header row. Every field is quoted, inner quotes
            // are doubled and nulls are written empty, so a value a"b becomes "a""b". Participant
            // mode writes date, login type, email and win flag; winner mode writes login type,
            // email, name, phone, address and product.
            file.writeText(data.orEmpty().joinToString("\n") { user ->
                val loginType = TodoHelper.convertLoginTypeToString(user.loginType)
                (if (mType == 0) listOf(user.regDate, loginType, user.eMail, user.isWinning)
                else listOf(loginType, user.eMail, user.name, user.phone, user.address, user.winningProduct))
                    .joinToString(",") { "\"" + (it ?: "").toString().replace("\"", "\"\"") + "\"" }
            })
            // The file name depends only on the event id, so a later export for the same event
            // overwrites this file before it is shared.
            TodoHelper.getShareExcelfile(this, file)
        }
    }
}
