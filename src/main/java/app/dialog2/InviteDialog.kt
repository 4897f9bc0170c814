/*
 * Shows an invitation from the first user in the RoomViewModel's room, with that user's nickname
 * and avatar. Cancel sends a push message and dismisses the dialog, and OK hands the room to the
 * view model. While the dialog is started it observes endTransaction, and any value posted there
 * dismisses it.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import app.avatar.Avatar
import todo.ViewIds
import com.welvatia.gamora.R
import com.welvatia.gamora.SplashActivity
import partner.RoomViewModel

class InviteDialog(val mContext: Context, val vm: RoomViewModel) : Dialog(mContext) {

    /**
     * Kept in a field so that onStop removes the same instance it added.
     */
    private val endObserver = Observer<Any?> {
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        // mContext must be a SplashActivity or the cast throws. The observer is tied to that
        // activity's lifecycle while the dialog is shown.
        vm.endTransaction.observe(mContext as SplashActivity, endObserver)
    }

    override fun onStop() {
        super.onStop()
        vm.endTransaction.removeObserver(endObserver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_invite_layout)

        val room =  vm.roomData.value
        // With no room or an empty user list, the message and avatar keep what the layout gives
        // them.
        if(room != null && room.userInfo.size > 0){
            findViewById<TextView>(ViewIds.txt_first_msg).apply {
                text = mContext.getString(R.string.invite_member_popup_msg, room.userInfo[0].nickName)
            }

            showAvatar(room.userInfo[0].avatar)
        }

        findViewById<TextView>(ViewIds.button_dialog_cancel).apply {
            setOnClickListener {
                // The target is the manager's string form. If roomData holds null, the safe call
                // gives null and the string "null" is sent.
                vm.sendPushMessage(vm.roomData.value?.manager.toString(),false)
                dismiss()
            }

        }


        findViewById<TextView>(ViewIds.button_dialog_ok).apply {
            setOnClickListener {
                // Unlike cancel, this handler does not dismiss the dialog itself.
                vm.acceptRoomPartner(vm.roomData.value)
            }
        }
    }

    fun showAvatar(avatarData: Avatar?) {
        avatarData?.let {
            val avatar = avatarData.makeAvatarLayout(mContext)
            findViewById<FrameLayout>(ViewIds.avartar_img).addView(avatar)
        }


    }

}
