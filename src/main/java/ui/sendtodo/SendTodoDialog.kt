/*
 * Shows a grid of partner profiles, lets the user pick one and passes that profile to the
 * DismissListener. onCreate sets the layout and then runs initView, which builds the list and
 * wires the grid and buttons. A grid tap marks one profile and stores it in mSelectedPartner. The
 * OK button sends it, and onStop clears the selection.
 */
package ui.sendtodo

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.GridView
import android.widget.TextView

import com.welvatia.gamora.R

import app.zenrarex.DismissListener

import app.todo2.ActivityNavigator
import app.todo2.AppConstants
import app.todo2.TodoDataManager
import app.todo2.TodoHelper
import todo.ViewIds

import app.dialog2.CustomToast

import app.account.UserSession

import app.keys.UserProfile

import partner.adapter.PartnerGridAdapter

class SendTodoDialog(context: Context, val dismissLisener: DismissListener): Dialog(context) {
    var mContext: Context = context
    /**
     * Stays null until a grid item is tapped, and onStop resets it.
     */
    var mSelectedPartner: UserProfile? = null

    private fun isAuthUser(it: UserProfile): Boolean {
        val authUser = UserSession.getInstance().authUserData
        return it.uid == authUser.uid
    }

    /**
     * With no selection, it shows a toast and keeps the dialog open. Otherwise it clears the
     * flags, hands the profile to the listener and dismisses.
     */
    private fun sendToPartner(arrDatas: ArrayList<UserProfile>, view: View) {
        if (mSelectedPartner == null) {
            val message = mContext.getString(R.string.toast_select_todo_partner)
            CustomToast.showToastMessage(mContext, message)
            return
        }

        mSelectedPartner?.let {
            arrDatas.forEach { it.isPartnerCheck = false }
            dismissLisener.onDismiss(it)
        }

        dismiss()
    }

    private fun openMakePartner(view: View) {
        // Does nothing unless a room with a non-null roomID is found.
        TodoHelper.getRoomInfo(mContext)?.roomID?.let {
            ActivityNavigator.gotoMyPartnerActivity(mContext, it, AppConstants.MAKE_PARTNER_REQUEST_CODE)
        }
    }

    fun initView() {
        val clonedDatas = ArrayList<UserProfile>()
        // The list copy is shallow: the profiles are the same objects as in partnerDatas, so check
        // flags set here also change the shared data.
        clonedDatas.addAll(ArrayList(TodoDataManager.partnerDatas))
        // The signed-in user cannot be picked as a partner
        clonedDatas.removeIf { isAuthUser(it) }

        val adapter = PartnerGridAdapter(mContext, clonedDatas)
        findViewById<GridView>(ViewIds.gridview).adapter = adapter
        findViewById<GridView>(ViewIds.gridview).onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                // Single selection: every flag is cleared before the tapped one is set. For
                // example, tapping position 2 after position 0 leaves only position 2 checked.
                clonedDatas.forEach { it.isPartnerCheck = false }
                clonedDatas.get(position).isPartnerCheck = true
                adapter.notifyDataSetChanged()

                mSelectedPartner = clonedDatas.get(position)
            }
        }

        findViewById<TextView>(ViewIds.btn_ok).setOnClickListener{ view -> sendToPartner(clonedDatas, view) }
        findViewById<TextView>(ViewIds.btn_make_partner).setOnClickListener{ view -> openMakePartner(view) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title feature must be requested before setContentView. initView comes last because
        // findViewById needs the inflated layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_send_todo)
        initView()
    }

    override fun onStop() {
        super.onStop()
        // Clears the shared check flags however the dialog closes, so the profiles start unchecked next time.
        TodoDataManager.partnerDatas.forEach { it.isPartnerCheck = false }
        mSelectedPartner = null
    }
}
