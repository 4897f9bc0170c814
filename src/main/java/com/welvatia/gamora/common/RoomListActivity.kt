/*
 * Lists the signed-in user's rooms and lets them open a room or create one. onCreate obtains
 * RoomViewModel and binds the layout. onCompleteCreated then wires the buttons and requests the
 * room list, and onObserveData attaches observers. Loading updates show or hide a dialog, and room
 * list updates rebuild the ListView or show the empty layout. A RESULT_OK from the make-room or
 * partner screens triggers a fresh list request.
 */
package com.welvatia.gamora.common

import app.account.UserSession
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.todo2.ActivityNavigator
import app.todo2.AppConstants
import app.todo2.UpdateCheckActivity
import com.welvatia.gamora.R
import app.binding.RoomListBinding
import app.dialog2.GamoraDialog
import app.dialog2.LoadingDialog
import app.todo3.RoomInfo
import partner.RoomViewModel
import popup.PopupDialog
import viewmodel.ViewModelFactory

class RoomListActivity : UpdateCheckActivity() {

    // inner class
    inner class RoomAdapter(val mContext: Context, val mItems: ArrayList<RoomInfo>) : BaseAdapter() {

        override fun getCount(): Int {
            return mItems.size
        }

        override fun getItem(position: Int): Any {
            return mItems[position]
        }

        /**
         * Every row reports id 0, so row ids cannot tell items apart.
         */
        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view : View
            val holder: ViewHolder
            // A row is inflated only when no recycled view is offered. A recycled view carries its
            // ViewHolder in its tag, so the two findViewById lookups run once per inflated row,
            // not once per bind.
            if (convertView == null) {
                val inflater =
                    mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                view = inflater.inflate(R.layout.item_room_title, parent, false)
                holder = ViewHolder(view)
                view.tag = holder
            } else {
                view = convertView
                holder = convertView.tag as ViewHolder
            }
            val item = mItems[position]
            holder.tvContent.text = item.roomName
            // The listener is set again on every bind, so a recycled row opens the room at its
            // current position, not the one it was first inflated for.
            holder.layoutItem.setOnClickListener { _ ->
                val roomId = item.roomID
                ActivityNavigator.gotoMyPartnerActivity(mContext, roomId, AppConstants.MAKE_PARTNER_REQUEST_CODE)
            }
            return view
        }

        private inner class ViewHolder(view: View) {
            internal var tvContent: TextView = view.findViewById(R.id.tv_content)
            var layoutItem: LinearLayout = view.findViewById(R.id.layout_item)
        }
    }


    // data handling methods
    fun onObserveData() {
        mRoomViewModel.isLoading.observe(this) { onLoadingChanged(it) }
        mRoomViewModel.roomListData.observe(this) { onRoomListChanged(it) }
    }


    fun onCompleteCreated() {
        binding.btnBack.setOnClickListener{ view: View ->
            finish()
            ActivityNavigator.flingFromRightToLeft(this)
        }

        binding.btnMakeRoom.setOnClickListener { view: View ->
            val maxRoomCount = UserSession.instance.authUserData.roomMaxCount
            val room = UserSession.instance.authUserData.roomInfo
            val size = room?.size ?: 0

            if (maxRoomCount > size) {
                ActivityNavigator.gotoMakeRoomActivity(this)
            } else {
                GamoraDialog.showConfirmDialog(this,
                    getString(R.string.home_dialog_make_room_max_msg),
                    object : PopupDialog.PopupOkListener {
                        override fun onPopupOK() {
                        }
                    })
            }
        }
        // The first room list request is issued after both click handlers are set.
        mRoomViewModel.getMyRoomListData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mRoomViewModel = ViewModelProvider(this, ViewModelFactory()).get(RoomViewModel::class.java)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_room_list)
        // binding and mRoomViewModel are assigned just above. Both methods read these lateinit
        // fields, so calling them any earlier would throw UninitializedPropertyAccessException.
        onCompleteCreated()
        onObserveData()
    }

    // override methods
    override fun onPermissionGranted(requestCode: Int) {
    }

    /**
     * An empty list hides the ListView and shows the empty layout. Otherwise a new RoomAdapter
     * wrapping the received list replaces any earlier adapter, so every update rebuilds all rows.
     */
    private fun onRoomListChanged(roomListData: ArrayList<RoomInfo>) {
        if (roomListData.isEmpty()) {
            binding.listviewRoom.visibility = View.GONE
            binding.layoutPartnerEmpty.visibility = View.VISIBLE
        }
        else {
            if (roomListData.size > 0) {
                binding.listviewRoom.visibility = View.VISIBLE
                binding.layoutPartnerEmpty.visibility = View.GONE
                val adapter = RoomAdapter(this, roomListData)
                binding.listviewRoom.adapter = adapter
            } else {
                binding.listviewRoom.visibility = View.GONE
                binding.layoutPartnerEmpty.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A true value stores the new dialog so that a later false can hide it. Two true values in a
     * row overwrite the stored reference, and only the later dialog is passed to hideLoading.
     */
    private fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading) {
            loadingDialog = showLoading()
        } else {
            hideLoading(loadingDialog)
        }
    }

    /**
     * Holds the dialog from the latest true loading state; it stays null until loading first turns
     * true.
     */
    private var loadingDialog: LoadingDialog? = null

    lateinit var binding: RoomListBinding
    lateinit var mRoomViewModel: RoomViewModel

    /**
     * Only MAKE_ROOM_REQUEST_CODE and MAKE_PARTNER_REQUEST_CODE with a resultCode equal to
     * AppConstants.RESULT_OK reload the list. Every other result is left to the superclass alone.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AppConstants.MAKE_ROOM_REQUEST_CODE || requestCode == AppConstants.MAKE_PARTNER_REQUEST_CODE) {
            if (resultCode == AppConstants.RESULT_OK) {
                mRoomViewModel.getMyRoomListData()
                return
            }
        }
    }
}
