/*
 * Admin push-message screen. An AdminUserViewModel from AdminNotificationViewModelFactory does the
 * lookups and sends, while this activity only tracks selection state on its buttons. The
 * All/Individual pair switches between a language picker and a user search panel. On send, those
 * selected flags decide whether a language goes to getAllUserData or a single push token goes to
 * sendPushToUser. A search fills the user panel through userLiveData, and the token shown there is
 * what an individual send uses.
 */
package com.welvatia.gamora.admin.view

import android.os.Bundle
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.welvatia.gamora.R

import app.binding.AdminNotificationBinding
import app.dialog2.CustomToast
import app.dialog2.LoadingDialog
import app.todo2.UpdateCheckActivity
import app.keys.UserProfile
import admin.penalty.AdminUserViewModel
import factory.AdminNotificationViewModelFactory

class AdminNotificationActivity : UpdateCheckActivity() {

    lateinit var mBinding: AdminNotificationBinding
    lateinit var vm: AdminUserViewModel
    lateinit var type: String
    var mLoadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val viewModelFactory = AdminNotificationViewModelFactory(this)
        val viewModelProvider = ViewModelProvider(this, viewModelFactory)
        vm = viewModelProvider.get(AdminUserViewModel::class.java)

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_admin_notification)

        mBinding.btnBack.setOnClickListener {
            onBackClick(it)
        }

        vm.isLoading.observe(this, Observer {
            onLoadingChanged(it)
        })


        mBinding.btnAll.setOnClickListener {
            onAllSelected(it)
        }

        mBinding.btnIndividual.setOnClickListener {
            onIndividualSelected(it)
        }

        // English starts selected. Each language click clears all three buttons before selecting
        // itself, so after any click exactly one language is selected.
        mBinding.btnEn.setSelected(true)

        mBinding.btnEn.setOnClickListener {
            onEnSelected(it)
        }

        mBinding.btnJa.setOnClickListener {
            onJaSelected(it)
        }

        mBinding.btnKo.setOnClickListener {
            onKoSelected(it)
        }

        mBinding.btnSearch.setOnClickListener {
            onSearchClick(it)
        }

        vm.userLiveData.observe(this, Observer {
            onUserDataChanged(it)
        })

        mBinding.btnSendMessage.setOnClickListener {
            onSendMessageClick(it)
        }
    }

    override fun onPermissionGranted(requestCode: Int) {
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

    /**
     * The two mode buttons deselect each other by hand and swap which panel is visible. The send
     * logic relies on btnAll's selected flag.
     */
    private fun onAllSelected(view: View) {
        view.isSelected = true
        mBinding.btnIndividual.isSelected = false
        mBinding.layoutLanguageInfo.visibility = View.VISIBLE
        mBinding.layoutIndivisual.visibility = View.GONE
    }

    private fun onIndividualSelected(view: View) {
        view.isSelected = true
        mBinding.btnAll.isSelected = false
        mBinding.layoutLanguageInfo.visibility = View.GONE
        mBinding.layoutIndivisual.visibility = View.VISIBLE
    }

    private fun onEnSelected(view: View) {
        resetLanguageSelection()
        view.isSelected = true
    }

    private fun onJaSelected(view: View) {
        resetLanguageSelection()
        view.isSelected = true
    }

    private fun onKoSelected(view: View) {
        resetLanguageSelection()
        view.isSelected = true
    }


    private fun resetLanguageSelection() {
        mBinding.btnEn.isSelected = false
        mBinding.btnKo.isSelected = false
        mBinding.btnJa.isSelected = false
    }

    private fun onSearchClick(view: View) {
        // An empty name is ignored. Spaces aren't trimmed, so a name made only of spaces is still
        // searched.
        if (mBinding.editName.text.toString().length > 0) {
            vm.getUserData(mBinding.editName.text.toString())
        }
    }

    private fun onUserDataChanged(data: UserProfile) {
        // Fills the panel from the looked-up profile. tvToken is later read back as the target of
        // an individual send.
        mBinding.tvUsername.text = data.nickName
        mBinding.tvLanguage.text = data.language
        mBinding.tvToken.text = data.pushToken
    }

    private fun onSendMessageClick(view: View) {
        if (mBinding.editMessage.text.toString().length > 0) {
            // Any state where btnAll is not selected takes the individual path.
            if (mBinding.btnAll.isSelected) {
                // Starts as "en", so if no language were selected the message would still go out
                // as English. Under the selection rule above, the selected button decides.
                var language = "en"
                if (mBinding.btnEn.isSelected) {
                    language = "en"
                } else if (mBinding.btnKo.isSelected) {
                    language = "ko"
                } else if (mBinding.btnJa.isSelected) {
                    language = "ja"
                }
                vm.getAllUserData(language, mBinding.editMessage.text.toString())
            } else {
                // Without a prior search that filled the token, the text is empty and the send
                // stops here, with no toast.
                if (mBinding.tvToken.text.toString().isEmpty()) return
                vm.sendPushToUser(mBinding.tvToken.text.toString(), mBinding.editMessage.text.toString())
            }
            // Shown right after the view model call is made; nothing here waits for a result or
            // checks it.
            CustomToast.showToastMessage(this, "Complete to send.")
        }
    }

}
