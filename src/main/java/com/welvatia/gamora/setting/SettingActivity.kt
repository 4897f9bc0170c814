/*
 * Runs the settings screen: it restores alarm switches, alarm times and two other switches from
 * SharedPrefs, and writes each change back when the user taps. Any change to the alarm switches or
 * times also calls AlarmScheduler.setAlarm so the schedule matches the stored values. Leaving the
 * app goes through a chain: the exit dialog asks RoomViewModel for the user's rooms,
 * onRoomListChanged decides whether to remove them, and each removal completion leads to a single
 * AccountRemover call. Logout only sets a result code and finishes, leaving the rest to the
 * caller.
 */
package com.welvatia.gamora.setting

import android.util.Log
import android.view.View
import android.widget.DatePicker
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.account.AccountRemover
import app.account.UserSession
import app.dialog2.GamoraDialog
import app.dialog2.LoadingDialog
import app.dialog2.CustomToast
import app.dialog2.TimePickerDialogFragment
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.storage2.SharedPrefs
import app.todo2.AppConstants
import app.todo2.ActivityNavigator
import app.todo2.BaseActivity
import todo.ViewIds
import app.todo3.RoomInfo
import alarm.AlarmScheduler
import popup.PopupDialog
import model.PenaltyData
import notification.AdminNotifier
import partner.RoomViewModel
import viewmodel.ViewModelFactory
import com.welvatia.gamora.R
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap

class SettingActivity : BaseActivity() {

    /**
     * Assigned in onCompleteCreated before any observer is attached, so every handler and dialog
     * callback can use it.
     */
    lateinit var mRoomViewModel: RoomViewModel
    /**
     * Set by onLoadingChanged when the view model reports loading. It is passed to hideLoading
     * only in the branch where some room has another manager.
     */
    var loadingDialog: LoadingDialog? = null
    /**
     * Guard so account removal starts once, even if isRemoveComplete fires once per removed room.
     */
    var startRemoveAccount: Boolean = false

    override fun getLayoutResId(): Int {
        return R.layout.activity_setting
    }

    override fun onSetup() {

    }

    override fun onFlagResult(resLocationFlag: Int) {
    }

    override fun onCompleteCreated() {

        val factory: ViewModelProvider.Factory = ViewModelFactory()
        mRoomViewModel = ViewModelProvider(this, factory).get(RoomViewModel::class.java)

        val _activity = this

        findViewById<FrameLayout>(ViewIds.btn_back).setOnClickListener { view -> onBackClick(_activity, view) }

        // The master alarm key defaults to true. When it is off, the start and end buttons are
        // shown unselected whatever their own stored values are, and those values are only re-read
        // when the master is on.
        if (SharedPrefs.getBooleanValuePref(this, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_ALARM_TODO, true)) {

            findViewById<ImageView>(ViewIds.todo_alarm_all_btn).isSelected = true

            findViewById<ImageView>(ViewIds.todo_alarm_start_btn).isSelected =
                SharedPrefs.getBooleanValuePref(this, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_ALARM_START_DAY, true)

            findViewById<ImageView>(ViewIds.todo_alarm_end_btn).isSelected =
                SharedPrefs.getBooleanValuePref(this, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_ALARM_END_DAY, true)

        } else {
            findViewById<ImageView>(ViewIds.todo_alarm_all_btn).isSelected = false
            findViewById<ImageView>(ViewIds.todo_alarm_start_btn).isSelected = false
            findViewById<ImageView>(ViewIds.todo_alarm_end_btn).isSelected = false
        }

        // Stored times have the form "AM/10/0"
        var timeString = SharedPrefs.getStringValuePref(this, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_ALARM_START_DAY_TIME)
        // Splitting "AM/10/0" gives ["AM", "10", "0"], which the format turns into "AM 10:00". The
        // hour and minute are stored unpadded, so the padding happens here.
        if (timeString != null && timeString.isNotEmpty()) {
            var timeAMPM = timeString.split("/")
            findViewById<TextView>(ViewIds.setting_alarm_start_time_text).text =
                String.format("%s %02d:%02d", timeAMPM[0], timeAMPM[1].toInt(), timeAMPM[2].toInt())
        } else {
            // Shows the same time the picker falls back to ("AM/10/0") when nothing is stored.
            findViewById<TextView>(ViewIds.setting_alarm_start_time_text).text = "AM 10:00"
        }

        timeString = SharedPrefs.getStringValuePref(this, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_ALARM_END_DAY_TIME)
        if (timeString != null && timeString.isNotEmpty()) {
            var timeAMPM = timeString.split("/")
            findViewById<TextView>(ViewIds.setting_alarm_end_time_text).text =
                String.format("%s %02d:%02d", timeAMPM[0], timeAMPM[1].toInt(), timeAMPM[2].toInt())
        } else {
            // Shows the same time the end picker falls back to ("PM/8/0") when nothing is stored.
            findViewById<TextView>(ViewIds.setting_alarm_end_time_text).text = "PM 08:00"
        }

        findViewById<ImageView>(ViewIds.todo_alarm_all_btn).setOnClickListener { view -> onTodoAlarmAllClick(_activity, view) }
        findViewById<ImageView>(ViewIds.todo_alarm_start_btn).setOnClickListener { view -> onTodoAlarmStartClick(_activity, view) }
        findViewById<ImageView>(ViewIds.todo_alarm_end_btn).setOnClickListener { view -> toggleAlarmEnd(_activity, view) }
        findViewById<ImageView>(ViewIds.setting_alarm_start_time_edit).setOnClickListener { view ->
            showAlarmStartTimePicker(_activity, view)
        }

        findViewById<ImageView>(ViewIds.setting_alarm_end_time_edit).setOnClickListener { view ->
            showAlarmEndTimePicker(_activity, view)
        }

        val yesterday = SharedPrefs.getBooleanValuePref(this, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_SHOW_YESTERDAY_REPORT, true)
        findViewById<ImageView>(ViewIds.btn_yesterday_report).isSelected = yesterday
        findViewById<ImageView>(ViewIds.btn_yesterday_report).setOnClickListener { view -> toggleYesterdayReport(_activity, view) }

        val talkReply = SharedPrefs.getBooleanValuePref(this, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_ALARM_TALK_REPLY, true)
        findViewById<ImageView>(ViewIds.btn_talk_reply).isSelected = talkReply
        findViewById<ImageView>(ViewIds.btn_talk_reply).setOnClickListener { view -> toggleTalkReply(_activity, view) }


        findViewById<FrameLayout>(ViewIds.btn_logout).setOnClickListener { view -> showLogoutDialog(_activity, view) }
        findViewById<FrameLayout>(ViewIds.btn_exit).setOnClickListener { view -> showExitDialog(_activity, view) }

        // These three observers drive the exit flow that starts in showExitDialog. The room list
        // comes in after getMyRoomListData, loading state shows the dialog, and removal completion
        // triggers account deletion.
        mRoomViewModel.roomListData.observe(this) { roomList -> onRoomListChanged(_activity, roomList) }
        mRoomViewModel.isLoading.observe(this) { loading -> onLoadingChanged(_activity, loading) }
        mRoomViewModel.isRemoveComplete.observe(this) { animation -> onRemoveComplete(_activity, animation) }
    }

    private fun onBackClick(_activity: SettingActivity, v: View) {
        // Finishes first, then applies the slide transition to the closing activity.
        _activity.finish()
        ActivityNavigator.flingFromRightToLeft(_activity)
    }

    /**
     * Turning the master off also clears start and end. Turning it on selects only the master, so
     * start and end stay off until tapped. All three keys are then saved from the button states,
     * and the alarms are rescheduled.
     */
    private fun onTodoAlarmAllClick(_activity: SettingActivity, v: View) {
        if (_activity.findViewById<ImageView>(ViewIds.todo_alarm_all_btn).isSelected) {
            _activity.findViewById<ImageView>(ViewIds.todo_alarm_all_btn).isSelected = false
            _activity.findViewById<ImageView>(ViewIds.todo_alarm_start_btn).isSelected = false
            _activity.findViewById<ImageView>(ViewIds.todo_alarm_end_btn).isSelected = false
        } else {
            _activity.findViewById<ImageView>(ViewIds.todo_alarm_all_btn).isSelected = true
        }

        SharedPrefs.addBooleanValuePref(
            _activity, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_ALARM_TODO,
            _activity.findViewById<ImageView>(ViewIds.todo_alarm_all_btn).isSelected
        )

        SharedPrefs.addBooleanValuePref(
            _activity, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_ALARM_START_DAY,
            _activity.findViewById<ImageView>(ViewIds.todo_alarm_start_btn).isSelected
        )

        SharedPrefs.addBooleanValuePref(
            _activity, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_ALARM_END_DAY,
            _activity.findViewById<ImageView>(ViewIds.todo_alarm_end_btn).isSelected
        )

        AlarmScheduler.instance.setAlarm(_activity, true)
    }

    /**
     * Selecting start also forces the master on, but deselecting start leaves the master as it
     * was. Only the master and start keys are saved; the end key is untouched.
     */
    private fun onTodoAlarmStartClick(_activity: SettingActivity, v: View) {
        if (_activity.findViewById<ImageView>(ViewIds.todo_alarm_start_btn).isSelected) {
            _activity.findViewById<ImageView>(ViewIds.todo_alarm_start_btn).isSelected = false
        } else {
            _activity.findViewById<ImageView>(ViewIds.todo_alarm_start_btn).isSelected = true
            _activity.findViewById<ImageView>(ViewIds.todo_alarm_all_btn).isSelected = true
        }

        SharedPrefs.addBooleanValuePref(
            _activity, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_ALARM_TODO,
            _activity.findViewById<ImageView>(ViewIds.todo_alarm_all_btn).isSelected
        )

        SharedPrefs.addBooleanValuePref(
            _activity, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_ALARM_START_DAY,
            _activity.findViewById<ImageView>(ViewIds.todo_alarm_start_btn).isSelected
        )

        AlarmScheduler.instance.setAlarm(_activity, true)
    }

    /**
     * Mirrors onTodoAlarmStartClick for the end alarm: selecting end forces the master on, and
     * only the master and end keys are saved.
     */
    private fun toggleAlarmEnd(_activity: SettingActivity, v: View) {
        if (_activity.findViewById<ImageView>(ViewIds.todo_alarm_end_btn).isSelected) {
            _activity.findViewById<ImageView>(ViewIds.todo_alarm_end_btn).isSelected = false
        } else {
            _activity.findViewById<ImageView>(ViewIds.todo_alarm_end_btn).isSelected = true
            _activity.findViewById<ImageView>(ViewIds.todo_alarm_all_btn).isSelected = true
        }

        SharedPrefs.addBooleanValuePref(
            _activity, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_ALARM_TODO,
            _activity.findViewById<ImageView>(ViewIds.todo_alarm_all_btn).isSelected
        )

        SharedPrefs.addBooleanValuePref(
            _activity, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_ALARM_END_DAY,
            _activity.findViewById<ImageView>(ViewIds.todo_alarm_end_btn).isSelected
        )

        AlarmScheduler.instance.setAlarm(_activity, true)
    }

    /**
     * The picker is seeded with the stored "AM/10/0"-style string, or with the default AM 10:00.
     * The chosen time is handled by onAlarmStartTimeSet.
     */
    private fun showAlarmStartTimePicker(_activity: SettingActivity, v: View) {
        var timeString = SharedPrefs.getStringValuePref(_activity, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_ALARM_START_DAY_TIME)
        var mTimePicker = TimePickerDialogFragment()
        if (timeString != null && timeString.isNotEmpty()) {
            mTimePicker.setTime(timeString)
        } else {
            mTimePicker.setTime("AM/10/0")
        }

        mTimePicker.setListener { picker, amPm, hour, minute ->
            onAlarmStartTimeSet(_activity, picker, amPm, hour, minute)
        }
        mTimePicker.show(_activity.supportFragmentManager, "TimePickerDialog")
    }

    /**
     * amPm indexes AMPM, with 0 for AM and 1 for PM. For amPm=1, hour=8, minute=5, the label
     * becomes "PM 08:05" and the stored value "PM/8/5", the unpadded form that onCompleteCreated
     * and the picker read back.
     */
    private fun onAlarmStartTimeSet(_activity: SettingActivity, picker: DatePicker?, amPm: Int, hour: Int, minute: Int) {
        val AMPM = arrayOf("AM", "PM")
        _activity.findViewById<TextView>(ViewIds.setting_alarm_start_time_text).text = "${AMPM[amPm]} ${
            String.format(
                "%02d:%02d",
                hour,
                minute
            )
        }"

        SharedPrefs.addStringValuePref(
            _activity, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_ALARM_START_DAY_TIME,
            "${AMPM[amPm]}/$hour/$minute"
        )

        // Reschedules right after saving, so the new time applies without reopening the screen.
        AlarmScheduler.instance.setAlarm(_activity, true)
    }

    /**
     * Same flow as the start picker, with the end-time key and a PM 8:00 fallback, handled by
     * onAlarmEndTimeSet.
     */
    private fun showAlarmEndTimePicker(_activity: SettingActivity, v: View) {
        var timeString = SharedPrefs.getStringValuePref(_activity, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_ALARM_END_DAY_TIME)
        var mTimePicker = TimePickerDialogFragment()
        if (timeString != null && timeString.isNotEmpty()) {
            mTimePicker.setTime(timeString)
        } else {
            mTimePicker.setTime("PM/8/0")
        }

        mTimePicker.setListener { picker, amPm, hour, minute ->
            onAlarmEndTimeSet(_activity, picker, amPm, hour, minute)
        }
        mTimePicker.show(_activity.supportFragmentManager, "TimePickerDialog")

    }

    /**
     * Same conversion as onAlarmStartTimeSet, written to the end-time key and label, followed by a
     * reschedule.
     */
    private fun onAlarmEndTimeSet(_activity: SettingActivity, picker: DatePicker?, amPm: Int, hour: Int, minute: Int) {
        val AMPM = arrayOf("AM", "PM")
        _activity.findViewById<TextView>(ViewIds.setting_alarm_end_time_text).text = "${AMPM[amPm]} ${
            String.format(
                "%02d:%02d",
                hour,
                minute
            )
        }"

        SharedPrefs.addStringValuePref(
            _activity, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_ALARM_END_DAY_TIME,
            "${AMPM[amPm]}/$hour/$minute"
        )

        AlarmScheduler.instance.setAlarm(_activity, true)
    }

    /**
     * Flips the selection and saves it. Unlike the alarm switches, it does not call
     * AlarmScheduler.
     */
    private fun toggleYesterdayReport(_activity: SettingActivity, v: View) {
        if (_activity.findViewById<ImageView>(ViewIds.btn_yesterday_report).isSelected) {
            _activity.findViewById<ImageView>(ViewIds.btn_yesterday_report).isSelected = false
        } else {
            _activity.findViewById<ImageView>(ViewIds.btn_yesterday_report).isSelected = true
        }

        SharedPrefs.addBooleanValuePref(
            _activity, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_SHOW_YESTERDAY_REPORT,
            _activity.findViewById<ImageView>(ViewIds.btn_yesterday_report).isSelected
        )
    }

    /**
     * Flips the selection and saves it under the talk-reply key, without rescheduling alarms.
     */
    private fun toggleTalkReply(_activity: SettingActivity, v: View) {
        if (_activity.findViewById<ImageView>(ViewIds.btn_talk_reply).isSelected) {
            _activity.findViewById<ImageView>(ViewIds.btn_talk_reply).isSelected = false
        } else {
            _activity.findViewById<ImageView>(ViewIds.btn_talk_reply).isSelected = true
        }

        SharedPrefs.addBooleanValuePref(
            _activity, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_ALARM_TALK_REPLY,
            _activity.findViewById<ImageView>(ViewIds.btn_talk_reply).isSelected
        )
    }

    /**
     * On confirm, the activity ends with LOGOUT_RESULT_OK. The caller is expected to act on that
     * code, because no sign-out call is made here. Cancel does nothing.
     */
    private fun showLogoutDialog(_activity: SettingActivity, v: View) {
        val message = getString(R.string.setting_logout_msg)
        GamoraDialog.showQuestionDialog(
            _activity,
            message,
            getString(R.string.gamora_yes),
            object : PopupDialog.PopupOkListener {
                override fun onPopupOK() {
                    _activity.setResult(AppConstants.LOGOUT_RESULT_OK)
                    _activity.finish()
                }
            },
            getString(R.string.gamora_no),
            object : PopupDialog.PopupCancelListener {
                override fun onPopupCancel() {
                }

            })
    }

    /**
     * Confirming only requests the user's room list. The rest of the exit happens asynchronously
     * in onRoomListChanged, through the roomListData observer.
     */
    private fun showExitDialog(_activity: SettingActivity, v: View) {
        val message = getString(R.string.exit_user_dialog_warning)
        GamoraDialog.showQuestionDialog(
            _activity,
            message,
            getString(R.string.gamora_delete),
            object : PopupDialog.PopupOkListener {
                override fun onPopupOK() {
                    mRoomViewModel.getMyRoomListData()
                }
            },
            getString(R.string.gamora_close),
            object : PopupDialog.PopupCancelListener {
                override fun onPopupCancel() {
                }

            })
    }

    // Rooms are removed only when the user manages every one of them
    private fun onRoomListChanged(_activity: SettingActivity, roomList: ArrayList<RoomInfo>) {
        // There are three outcomes. An empty list goes straight to account removal. A list where
        // every manager is the current user gets each room removed, with account removal following
        // from isRemoveComplete. Otherwise the loading dialog is hidden and a notice is shown.
        if (roomList.size > 0) {
            var managerDelete = true
            roomList.forEach {
                // Any single room whose manager differs from the signed-in uid blocks removal of
                // all rooms.
                if (it.manager != UserSession.instance.authUserData.uid)
                    managerDelete = false
            }

            if (managerDelete) {
                roomList.forEach {
                    // Each call is separate, and completion is reported through isRemoveComplete,
                    // which startRemoveAccount reduces to one account removal.
                    mRoomViewModel.removeRoom(it)
                }
            } else {
                _activity.hideLoading(loadingDialog)
                val message = getString(R.string.setting_exit_not_all_manager)
                GamoraDialog.showConfirmDialog(_activity, message, object : PopupDialog.PopupOkListener {
                    override fun onPopupOK() {
                    }
                })
            }
        } else {
            val accountRemover = AccountRemover()
            accountRemover.removeAccount(_activity)
        }
    }

    /**
     * Only a true value shows the loading dialog; a false value is ignored here.
     */
    private fun onLoadingChanged(_activity: SettingActivity, loading: Boolean) {
        if (loading) {
            loadingDialog = _activity.showLoading()
        }
    }

    /**
     * The Unit value carries no data and serves only as a signal that a removal finished.
     */
    private fun onRemoveComplete(_activity: SettingActivity, isComplete: Unit) {
        if (!startRemoveAccount) {
            startRemoveAccount = true
            val accountRemover = AccountRemover()
            accountRemover.removeAccount(_activity)
        }
    }


    /**
     * Builds an exit record for the signed-in user and writes it to Firestore. On success it shows
     * a toast, notifies the admin, sets LOGOUT_RESULT_OK and finishes the activity.
     */
    fun sendExitUser(reason: String) {
        // 관리자에게 전송
        var map = LinkedHashMap<String, Any>()
        // The same millisecond value serves as the record ID and, as a decimal string, as the
        // document name, so the two always match.
        val time = Calendar.getInstance().timeInMillis
        map[PenaltyData.ID] = time
        map[PenaltyData.USER_ID] = UserSession.instance.authUserData.uid
        map[PenaltyData.REASON] = reason
        map[PenaltyData.LOGIN_TYPE] = UserSession.instance.authUserData.loginType

        val email = UserSession.instance.authUserData.email
        // The email field is added only when the account has one; otherwise the key is left out of
        // the map.
        if (email != null)
            map[PenaltyData.EMAIL] = email

        // The path has two levels: the admin collection and its from-user document, then the exit
        // sub-collection and a document named by the timestamp.
        var path = ArrayList<PathItem>()
        path.add(PathItem(AppConstants.COLLECTION_GAMORA_ADMIN, AppConstants.DOCUMENT_GAMORA_FROM_USER))
        path.add(PathItem(AppConstants.COLLECTION_GAMORA_EXIT, time.toString()))

        FirestoreStore.instance.putStoreData(path, map, object : FirestoreStore.PutListener {
            override fun onSuccessPutData() {
                // Uses this@SettingActivity because plain this refers to the anonymous listener.
                CustomToast.showToastLongMessage(this@SettingActivity, getString(R.string.exit_user_dialog_toast))
                AdminNotifier.instance.pushToAdmin(this@SettingActivity, AppConstants.TYPE_EXIT)
                setResult(AppConstants.LOGOUT_RESULT_OK)
                finish()
            }

            // On failure the error is logged and shown, and the activity stays open.
            override fun onFailPutData(e: Exception) {
                Log.e("SettingActivity", "exit record write failed", e)
                CustomToast.showToastLongMessage(this@SettingActivity, e.localizedMessage ?: e.toString())
            }

        })
    }
}
