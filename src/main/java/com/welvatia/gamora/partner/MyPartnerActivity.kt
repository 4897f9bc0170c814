package com.welvatia.gamora.partner

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.welvatia.gamora.R

import app.binding.ActivityMyPartnerBinding

import app.todo2.ActivityNavigator
import app.todo2.AppConstants
import app.todo2.TodoDataManager
import app.todo2.TodoHelper
import app.todo2.UpdateCheckActivity

import app.todo3.RoomInfo

import app.dialog2.CustomToast
import app.dialog2.GamoraDialog
import app.dialog2.LoadingDialog

import popup.PopupDialog

import app.account.UserSession

import app.keys.UserProfile

import partner.RoomViewModel

import viewmodel.ViewModelFactory

class MyPartnerActivity : UpdateCheckActivity() {
    /**
     * Assigned first in onCreate, before any listener or observer reads it.
     */
    lateinit var binding: ActivityMyPartnerBinding
    /**
     * Set only when a room with more than one user arrives; until then it stays null and
     * onActivityResult skips the refresh.
     */
    private var memberAdapter: DetailPartnerAdapter? = null
    /**
     * Becomes true when the rename button is pressed; while true, back press saves the name
     * instead of leaving.
     */
    private var roomNameEditable = false
    /**
     * Keeps the instance returned by showLoading so that hideLoading dismisses that same dialog.
     */
    private var loadingDialog: LoadingDialog? = null

    lateinit var mRoomViewModel: RoomViewModel

    /**
     * Only RESULT_OK is acted on: it is passed on to this activity's own caller and the member
     * rows are redrawn from the adapter's current list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == AppConstants.RESULT_OK){
            setResult(resultCode)
            memberAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * In rename mode the name is written into the current room object in place and sent to the
     * view model; the screen closes later, when endTransaction fires. An empty name does nothing
     * and the screen stays open.
     */
    override fun onBackPressed() {
        if (roomNameEditable) {
            //update room Name
            if (binding.editRoomName.text.isNotEmpty()){
                mRoomViewModel.roomData.value?.roomName = binding.editRoomName.getText().toString()
                mRoomViewModel.modifyRoomName(mRoomViewModel.roomData.value)
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onPermissionGranted(requestCode: Int) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_partner)
        // The provider is scoped to this activity, so the same RoomViewModel and its LiveData
        // survive configuration changes.
        mRoomViewModel = ViewModelProvider(this, ViewModelFactory())[RoomViewModel::class.java]

        binding.btnBack.setOnClickListener { onBackPressed() }

        // Returns true for the keyboard's search action even when the field is empty, so the
        // keyboard does not apply its default action; every other action returns false.
        binding.editSearchUser.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
                var handled = false
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The check uses the untrimmed text, so input of only spaces passes and is
                    // sent as an empty string after trim.
                    if (binding.editSearchUser.getText().toString().isNotEmpty()) {
                        val imm =
                            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(
                            binding.editSearchUser.getApplicationWindowToken(),
                            0
                        )

                        //findUserFromServer
                        mRoomViewModel.getSearchUser(
                            binding.editSearchUser.getText().toString().trim())
                    }
                    handled = true
                }
                return handled
            }
        })
        // Same flow as the keyboard search action: hide the keyboard, then query with trimmed
        // text.
        binding.btnSearchUser.setOnClickListener {
            if (binding.editSearchUser.getText().toString().isNotEmpty()) {
                val imm =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    binding.editSearchUser.getApplicationWindowToken(),
                    0
                )                //findUserFromServer
                mRoomViewModel.getSearchUser(
                    binding.editSearchUser.getText().toString().trim())
            }
        }
        binding.btnRecommand.setOnClickListener { ActivityNavigator.gotoRecommandApp(this) }
        // Passes a request code so the result comes back to onActivityResult.
        binding.btnMakePartner.setOnClickListener { ActivityNavigator.gotoMakePartnerActivity(this, AppConstants.MAKE_PARTNER_REQUEST_CODE) }

        binding.btnModifyRoomName.setOnClickListener {
            roomNameEditable = true
            TodoHelper.setEditTextFocusable(this, binding.editRoomName)
        }

        // Calls super.onBackPressed directly, skipping this class's override, so the screen closes
        // even while roomNameEditable is still true.
        mRoomViewModel.endTransaction.observe(this) {
            setResult(AppConstants.RESULT_OK)
            super.onBackPressed()
        }

        // The name field stays disabled until the rename button makes it focusable.
        binding.editRoomName.setEnabled(false)

        // -1 marks a missing extra; in that case no room is loaded and the roomData observer never
        // runs.
        var roomID = intent.getLongExtra(AppConstants.INTENT_KEY_ROOM_ID, -1L)
        if (roomID != -1L) {
            mRoomViewModel.getRoomInfo(roomID)
        }

        binding.btnRemoveRoom.setOnClickListener {
            // The room is read when the button is pressed; if it is null then, confirming does
            // nothing.
            val curData = mRoomViewModel.roomData.value
            GamoraDialog.showQuestionDialog(
                this,
                getString(R.string.room_delete_msg),
                getString(R.string.gamora_yes),

                object : PopupDialog.PopupOkListener {
                    override fun onPopupOK() {
                        curData?.let {
                            mRoomViewModel.removeRoom(curData)
                        }
                    }
                },
                getString(R.string.gamora_no),
                object : PopupDialog.PopupCancelListener {
                    override fun onPopupCancel() {

                    }
                }
            )
        }
        // Registering after getRoomInfo still works, because LiveData delivers its latest value
        // once this activity is started.
        setObeserve()
    }

    fun setObeserve() {
        // Each true value shows a new dialog and keeps it; each false value hides the last one
        // kept.
        mRoomViewModel.isLoading.observe(this) {
            if (it) {
                loadingDialog = showLoading()
            } else {
                hideLoading(loadingDialog)
            }
        }

        // Runs on every room update and builds fresh adapters for both lists each time.
        mRoomViewModel.roomData.observe(this) { room ->
            binding.editRoomName.setText(room.roomName)

            val managerData = arrayListOf<UserProfile>()
            // The manager is found by matching uid in userInfo; if there is no match, the manager
            // list stays empty.
            val managerInfo = room.userInfo?.firstOrNull { it.uid == room.manager }

            managerInfo?.let {
                managerData.add(it)
            }

            binding.listManagerInfo.adapter =
                DetailPartnerAdapter(this, managerData, room)

            // Only the room's manager gets the delete and rename buttons.
            if (room.manager == UserSession.instance.authUserData.uid) {
                binding.btnRemoveRoom.visibility = View.VISIBLE
                binding.btnModifyRoomName.visibility = View.VISIBLE
            } else {
                binding.btnRemoveRoom.visibility = View.GONE
                binding.btnModifyRoomName.visibility = View.GONE
            }

            // More than one user means someone besides the manager exists. Example: 3 users gives
            // 1 manager row and 2 member rows.
            if (room.userInfo.size > 1) {
                binding.listMemberInfo.visibility = View.VISIBLE
                binding.tvEmptyMember.visibility = View.GONE

                // filterNot returns a new list, so removals in the adapter do not change
                // room.userInfo by themselves.
                val filteredList = ArrayList(room.userInfo.filterNot { it.uid == managerData[0].uid })
                    memberAdapter = DetailPartnerAdapter(this, filteredList, room, mRoomViewModel)
                    binding.listMemberInfo.adapter = memberAdapter

                // Called after the adapter is set, so the helper works with the new rows.
                TodoHelper.setListViewHeightBasedOnChildren(binding.listMemberInfo)
            } else {
                binding.listMemberInfo.visibility = View.GONE
                binding.tvEmptyMember.visibility = View.VISIBLE
            }
        }

        mRoomViewModel.searchUserData.observe(this) { user ->
            binding.layoutSearchResult.visibility = View.VISIBLE
            // An empty uid means no user was found, so the panel offers app recommendation instead
            // of an invite.
            if (user.uid == "") {
                binding.tvEmptySearch.visibility = View.VISIBLE
                binding.layoutSearchResultComplete.visibility = View.GONE

                //앱설치 추천
                binding.tvRecommendDesc.setText(getString(R.string.make_partner_recommand_msg))
                binding.btnRecommand.setText(getString(R.string.make_partner_recommand_btn))
            } else {
                binding.tvRecommendDesc.setText(getString(R.string.invite_member_app_ask_update_desc))
                binding.btnRecommand.setText(getString(R.string.invite_member_app_ask_update))
                binding.tvEmptySearch.visibility = View.GONE
                binding.layoutSearchResultComplete.visibility = View.VISIBLE
                binding.tvSearchResult.setText(user.nickName)
                // The listener is rebound on each result, so the invite always goes to the latest
                // user found.
                binding.btnInvitePartner.setOnClickListener { onInviteClick(user) }
            }
        }

        // The cast assumes the member list adapter was set by the roomData observer; when no rows
        // remain, the whole member section is hidden.
        mRoomViewModel.isComplete.observe(this) {
            if (it) {
                (binding.listMemberInfo.adapter as DetailPartnerAdapter).notifyDataSetChanged()

                if ((binding.listMemberInfo.adapter as DetailPartnerAdapter).mItems.size == 0) {
                    binding.layoutMemberInfo.visibility = View.GONE
                }
            }
        }

        // After deletion the room is dropped from the session's room list by id, and the caller is
        // told to refresh.
        mRoomViewModel.isRemoveComplete.observe(this) {
            UserSession.instance.authUserData.roomInfo?.let { list ->
                list.removeIf {
                    it.roomID == mRoomViewModel.roomData.value?.roomID
                }
            }

            // Both caches are cleared completely, not just this room's entries.
            TodoDataManager.categoryDatas.clear()
            TodoDataManager.partnerDatas.clear()

            setResult(AppConstants.RESULT_OK)
            finish()
        }

        // Removes the user from the partner cache and from the room's users. The adapter already
        // took the row out of its own list before the request.
        mRoomViewModel.isRemovePartnerComplete.observe(this) { uid ->
            TodoDataManager.partnerDatas.removeIf {
                it.uid == uid
            }

            mRoomViewModel.roomData.value?.userInfo?.let { list ->
                list.removeIf {
                    it.uid == uid
                }
            }

            (binding.listMemberInfo.adapter as DetailPartnerAdapter).notifyDataSetChanged()

            setResult(AppConstants.RESULT_OK)
        }
    }

    /**
     * Clears the search box, shows a toast and sends the invite using the found user's push token.
     */
    private fun onInviteClick(partnerData: UserProfile) {
        binding.editSearchUser.setText("")
        binding.layoutSearchResultComplete.visibility = View.GONE

        val msg = getString(R.string.invite_member_ask_toast_msg)
        CustomToast.showToastMessage(this, msg)

        val receiverPushToken = partnerData.pushToken
        // When roomData is empty, toString on the null id yields the text "null".
        TodoDataManager.sendInvitePartner(this, receiverPushToken, mRoomViewModel.roomData.value?.roomID.toString())
    }

    /**
     * Shows one row per profile. The manager list is built without a view model, so confirming a
     * removal there only drops the row locally; the member list gets the view model and sends the
     * request.
     */
    class DetailPartnerAdapter(val context: Context, val mItems: ArrayList<UserProfile>, val roomData: RoomInfo? = null, val vm:RoomViewModel? = null) :
        BaseAdapter() {

            /**
             * Looked up once per inflated row and stored in the view's tag for reuse.
             */
            private inner class ViewHolder(view: View){
                internal var avatarImg: FrameLayout = view.findViewById(R.id.avartar_img)
                internal var txtNickname: TextView = view.findViewById(R.id.tv_user_name)
                internal var isImgUser: ImageView = view.findViewById(R.id.img_user)
                internal var btnDelPartner: ImageView = view.findViewById(R.id.btn_remove)
            }

        var mLoadingDialog: LoadingDialog? = null

        override fun getCount(): Int {
            return mItems.size
        }

        override fun getItem(position: Int): Any {
            return mItems[position]
        }

        /**
         * Every row reports the same id.
         */
        override fun getItemId(position: Int): Long {
            return 0
        }

        /**
         * Reuses a recycled row when given, otherwise inflates one and attaches a new holder.
         */
        override fun getView(position: Int, takeView: View?, parent: ViewGroup): View {
            var convertView = takeView
            val holder: ViewHolder
            if (convertView == null) {
                val inflater =
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                convertView = inflater.inflate(R.layout.item_room_member_item, parent, false)
                holder = ViewHolder(convertView)
                convertView.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
            }
            val partner = mItems[position]
            // Recycled rows still hold the previous avatar, so it is removed before the new one is
            // added.
            holder.avatarImg.removeAllViews()
            holder.avatarImg.addView(partner.avatar?.makeAvatarLayout(this@DetailPartnerAdapter.context))
            holder.txtNickname.text = partner.nickName

            // Marks the row that belongs to the signed-in user.
            if (partner.uid == UserSession.instance.authUserData.uid){
                holder.isImgUser.visibility = View.VISIBLE
            }else{
                holder.isImgUser.visibility = View.INVISIBLE
            }

            // A manager can remove anyone but themselves; any other user sees the button only on
            // their own row, which means leaving the room.
            if (roomData?.manager == UserSession.instance.authUserData.uid){
                if (partner.uid == UserSession.instance.authUserData.uid){
                    holder. btnDelPartner.visibility = View.GONE
                }else{
                    holder.btnDelPartner.visibility = View.VISIBLE
                }
            }else{
                if (partner.uid == UserSession.instance.authUserData.uid) {
                    holder.btnDelPartner.visibility = View.VISIBLE
                }else{
                    holder.btnDelPartner.visibility = View.GONE
                }
            }
            holder.btnDelPartner.setOnClickListener {
                //해당 사용자 Todo가 존재한다면, 파트너삭제안됨

                if (TodoDataManager.checkExistPartnerTodo(partner.uid)) {
                    //할일정보가 남아있어 파티너삭제가 안될때
                    var title = ""
                    // The message depends on whether the row is the signed-in user or another
                    // member.
                    if (partner.uid == UserSession.instance.authUserData.uid){
                        title =  context.getString(R.string.invite_member_popup_me_out_todo)
                    }else{
                        title = context.getString(R.string.invite_member_popup_exist_todo)
                    }
                    GamoraDialog.showConfirmDialog(
                        this@DetailPartnerAdapter.context,
                        title,
                        object : PopupDialog.PopupOkListener{
                            override fun onPopupOK() {
                            }
                        }
                    )
                } else {
                    //할일정보가 없어서 파티너를 삭제할때
                    var title = ""
                    // Chooses between the "leave room" and "remove member" wording.
                    if (partner.uid == UserSession.instance.authUserData.uid){
                        title =  context.getString(R.string.invite_member_popup_me_out_msg)
                    }else{
                        title = context.getString(R.string.invite_member_popup_del_msg)
                    }
                    GamoraDialog.showQuestionDialog(
                        this@DetailPartnerAdapter.context,
                        title,
                        context.getString(R.string.gamora_yes),
                        object : PopupDialog.PopupOkListener{
                            override fun onPopupOK() {
                                // Without room data the confirmation does nothing. With it, the
                                // row is dropped from mItems before the request is sent, and the
                                // list redraws when isRemovePartnerComplete fires.
                                roomData?.let { room ->
                                    mItems.remove(partner)
                                    vm?.removePartner(room, partner)
                                }
                            }
                        },
                        context.getString(R.string.gamora_no),
                        object : PopupDialog.PopupCancelListener{
                            override fun onPopupCancel() {

                            }
                        }
                    )

                }
            }

            // convertView is set on both branches above, so it is not null here.
            return convertView!!
        }
    }
}
