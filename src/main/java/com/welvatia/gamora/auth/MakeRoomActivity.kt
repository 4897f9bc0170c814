/*
 * Creates an extra room from a single category-input fragment. The fragment supplies the room name
 * and categories through setCategorySpaceDatas and triggers doSave. The save itself runs in
 * RoomViewModel, and this activity only reacts to its loading and completion LiveData.
 */
package com.welvatia.gamora.auth

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.account.UserSession
import app.auth.fragment.InputMakeCategoryFragment
import app.binding.ActivityMakeRoomBinding
import app.dialog2.LoadingDialog
import app.keys.UserProfile
import app.storage2.SharedPrefs
import app.todo2.AppConstants
import app.todo2.UpdateCheckActivity
import app.todo3.RoomInfo
import app.todo3.TodoCategory
import com.welvatia.gamora.R
import partner.RoomViewModel
import viewmodel.ViewModelFactory
import java.util.Calendar

class MakeRoomActivity : UpdateCheckActivity() {

    private var roomInfo: RoomInfo? = null
    private var roomFragment: InputMakeCategoryFragment? = null
    private var loadingDialog: LoadingDialog? = null
    private val userData: UserProfile = UserSession.getInstance().authUserData
    lateinit var mRoomViewModel: RoomViewModel
    lateinit var binding: ActivityMakeRoomBinding
    var categoryDatas = ArrayList<TodoCategory>()
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val factory = ViewModelFactory()
        // The view model has to exist before onCompleteCreated, because that method subscribes to
        // its LiveData.
        mRoomViewModel = ViewModelProvider(this, factory)[RoomViewModel::class.java]
        binding = DataBindingUtil.setContentView(this, R.layout.activity_make_room)
        onCompleteCreated()
    }

    fun onCompleteCreated() {
        binding.btnBack.setOnClickListener(View.OnClickListener { view: View -> onBackClicked(view) })
        // The true argument is passed to the shared category fragment, which is also used as a
        // page in the first-time setup pager.
        roomFragment = InputMakeCategoryFragment(true)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment, roomFragment!!)
            .commitAllowingStateLoss()
        mRoomViewModel.isLoading.observe(this) { isLoading: Boolean -> onLoadingChanged(isLoading) }
        // A value on endTransaction means the room save finished, and onRoomSaved then closes the
        // screen.
        mRoomViewModel.endTransaction.observe(this) { unit: Unit -> onRoomSaved(unit) }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading) loadingDialog = showLoading() else hideLoading(loadingDialog)
    }

    /**
     * Stores the last room index as the home room index. For example, with 3 rooms in the session
     * profile it stores 2, and with no room list it stores 0.
     */
    private fun onRoomSaved(unit: Unit) {
        setResult(AppConstants.RESULT_OK)
        val rooms = UserSession.getInstance().authUserData.roomInfo
        val pos = if (rooms == null) 1 else rooms.size
        SharedPrefs.addIntValuePref(this, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_HOME_ROOM_IDX, pos - 1)
        finish()
    }

    override fun onPermissionGranted(requestCode: Int) {}

    /**
     * Uses the same scheme as the first-time setup: a timestamp room ID, the signed-in user as
     * manager, and category IDs renumbered from 0.
     */
    fun setCategorySpaceDatas(roomName: String, arrData: ArrayList<TodoCategory>) {
        roomInfo = RoomInfo()
        roomInfo!!.roomName = roomName
        roomInfo?.roomID = Calendar.getInstance().timeInMillis
        roomInfo?.manager = UserSession.getInstance().authUserData.uid
        categoryDatas = arrData
        for (i in arrData.indices) categoryDatas[i].categoryID = i
    }

    /**
     * Passes roomInfo as is, which is still null if setCategorySpaceDatas has not been called.
     */
    fun doSave() {
        mRoomViewModel.makeRoom(roomInfo, categoryDatas)
    }
}
