/*
 * Shows the signed-in user's profile screen, which has the nickname, avatar, ID, points and a set
 * of links to other screens, plus a banner ad that is rebuilt on every resume. Two edit flows run
 * through asynchronous callbacks. The photo flow goes picker or camera, then crop, then
 * onActivityResult shows a preview, then uploadProfileImage and doSaveProfileName, with imageUri
 * carrying the current image from step to step. The nickname flow goes onNickNameEditClick,
 * doSaveNickName, getSearchInRoom, then changeAvatarInRoom and continueNickNameInRoom, one room at
 * a time. mContext is set in onAttach, and it is cast to BaseActivity, MainActivity and
 * ConsentActivity, so the host has to be castable to each.
 */
package app.profile

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.fragment.app.Fragment
import app.text.ByteLengthFilter
import app.todo2.ActivityNavigator
import app.todo2.AppConstants
import app.todo2.BaseActivity
import app.todo2.TodoDataManager
import app.todo2.TodoHelper
import todo.ViewIds
import app.todo3.RoomInfo
import app.dialog2.CustomToast
import app.dialog2.GamoraDialog
import app.dialog2.LoadingDialog
import app.dialog2.ListDialogFragment
import app.account.UserSession
import app.avatar.Avatar
import app.filter.ConditionItem
import app.filter.ConditionType
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.keys.UserProfile
import app.storage2.FirebaseStorageHelper
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.welvatia.gamora.R
import com.welvatia.gamora.main.MainActivity
import com.welvatia.thanos.auth.ThanosAuthManager
import consent.ConsentActivity
import popup.PopupDialog
import log.Logger
import java.io.IOException
import kotlin.math.max

class ProfileFragment : Fragment(){

    // 편집 결과 액티비티 처리 값
    private val pickImageRequestCode = 71
    private val cropRequestCode = 72
    /**
     * cameraRequestCode is also the request code for the CAMERA permission, so
     * onRequestPermissionsResult and onActivityResult both test it; the three codes must stay
     * distinct, because onActivityResult picks its branch by value alone.
     */
    private val cameraRequestCode = 73

    // 편집할 이미지
    private var imageUri: Uri? = null

    // 제한할 닉네임 바이트
    private val nickNameMaxBytes = 30

    /**
     * Holds the loading dialog that doSaveNickName opens; getSearchInRoom hides this same field
     * later, so the dialog spans the query, the write and the room search.
     */
    var mLoadingDialog: LoadingDialog? = null


    // context 객체
    lateinit var mContext: Context


    /**
     * 생성된 view 에 아이템들을 바인딩한다
     */
    private fun bindProfileViews() {
        // 로그인 하지 않았다면 로그인 팝업 표시
        if( UserSession.instance.isLogin() ) {

            // Profile fields are filled only for a logged-in session; otherwise the login popup is
            // shown and the fields keep their layout values, but every click listener below is
            // still attached.
            val nickName = UserSession.instance.authUserData.nickName
            val name = UserSession.instance.authUserData.name

            var showName = when {
                    nickName != null && nickName.isNotEmpty() -> {
                        TodoHelper.subStrByte(nickName, nickNameMaxBytes)
                    }
                    name != null && name.isNotEmpty() -> {
                        TodoHelper.subStrByte(name, nickNameMaxBytes)
                    }
                    else -> {
                        "Guest"
                    }
                }

            // The field starts disabled, so it stays read-only until onNickNameEditClick enables
            // it; its enabled state is the edit-mode flag that handler tests, and the cursor is
            // placed after the shown text.
            val txtNickName = requireView().findViewById<EditText>(ViewIds.nickName_edit)
            txtNickName.isEnabled = false
            txtNickName.setText(showName)
            txtNickName.setSelection(txtNickName.length())
            // 닉네임 길이제한
            txtNickName.filters = arrayOf<InputFilter>(ByteLengthFilter(context, nickNameMaxBytes))

            showAvatar(UserSession.instance.authUserData.avatar)

            requireView().findViewById<TextView>(ViewIds.txt_user_email).text =  "ID" + " : " + TodoHelper.getEmailID()
            requireView().findViewById<TextView>(ViewIds.txt_user_point).text = getString(R.string.profile_my_point, UserSession.instance.authUserData.point)
        } else {
            TodoHelper.showLoginPopup(mContext)
        }
        // Each row's listener forwards this fragment and the clicked view to its handler; the
        // handlers below open their screens through fm.mContext.
        requireView().findViewById<LinearLayout>(ViewIds.btn_goto_shop).setOnClickListener {
            onShopClick(this@ProfileFragment, it)
        }
        requireView().findViewById<LinearLayout>(ViewIds.navigation_bar_app_info).setOnClickListener {
            onAppInfoClick(this@ProfileFragment, it)
        }
        requireView().findViewById<LinearLayout>(ViewIds.navigation_bar_question).setOnClickListener {
            onQuestionClick(this@ProfileFragment, it)
        }
        requireView().findViewById<LinearLayout>(ViewIds.navigation_bar_collabo).setOnClickListener {
            onCollaboClick(this@ProfileFragment, it)
        }
        requireView().findViewById<LinearLayout>(ViewIds.navigation_bar_app_recommend).setOnClickListener {
            onRecommendClick(this@ProfileFragment, it)
        }
        requireView().findViewById<LinearLayout>(ViewIds.navigation_bar_setting_default_setting).setOnClickListener {
            onSettingClick(this@ProfileFragment, it)
        }
        requireView().findViewById<LinearLayout>(ViewIds.btn_get_point).setOnClickListener {
            onGetPointClick(this@ProfileFragment, it)
        }
        requireView().findViewById<LinearLayout>(ViewIds.navigation_bar_setting_room_edit).setOnClickListener {
            onRoomEditClick(this@ProfileFragment, it)
        }
        requireView().findViewById<LinearLayout>(ViewIds.btn_point_mall).setOnClickListener {
            onPointMallClick(this@ProfileFragment, it)
        }
        requireView().findViewById<LinearLayout>(ViewIds.navigation_bar_notice).setOnClickListener {
            onNoticeClick(this@ProfileFragment, it)
        }
        requireView().findViewById<LinearLayout>(ViewIds.navigation_bar_profile).setOnClickListener {
            onProfileImageClick(this@ProfileFragment, it)
        }
        requireView().findViewById<LinearLayout>(ViewIds.navigation_bar_instagram).setOnClickListener {
            // The app_name string is used as the Instagram user name.
            launchInstagram(mContext, getString(R.string.app_name))
        }
    }

    /**
     * 포인트몰 페이지 이동
     */
    private fun onPointMallClick(fm: ProfileFragment, v: View){
        // Opens the point mall with CHANGE_POINT_REQUEST_CODE so a result can be matched by that
        // code.
        ActivityNavigator.gotoShopPointMallActivity(fm.mContext, AppConstants.CHANGE_POINT_REQUEST_CODE)
    }

    /**
     * 공지사항 페이지 이동
     */
    private fun onNoticeClick(fm: ProfileFragment, v: View){
        ActivityNavigator.gotoNoticeActivity(fm.mContext)
    }

    /**
     * 프로필 이미지 선택 (갤러리 / 카메라). 카메라 권한이 없으면 먼저 요청한다
     */
    private fun onProfileImageClick(fm: ProfileFragment, v: View){
        // Both choices, gallery and camera, sit behind the CAMERA permission: without it the
        // permission is requested and the list is not shown; onRequestPermissionsResult calls back
        // into this method when the grant arrives.
        if (ContextCompat.checkSelfPermission(fm.mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), cameraRequestCode)
            return
        }
        // The choice is made by comparing the tapped text with the first array entry: a match
        // opens the gallery, and any other entry starts the camera.
        val options = resources.getStringArray(R.array.setting_profile_image_noimage)
        val dialog = ListDialogFragment()
        dialog.arguments = Bundle().apply { putStringArray("DATA", options) }
        dialog.setOnListDialogClickListener(object : ListDialogFragment.OnItemClickListener {
            override fun onClick(text: String) {
                if (options[0] == text) { // 갤러리
                    val intent = Intent(Intent.ACTION_PICK)
                    // Asks ACTION_PICK for images; the result comes back under
                    // pickImageRequestCode and is sent on to the crop screen.
                    intent.type = "vnd.android.cursor.dir/image"
                    startActivityForResult(intent, pickImageRequestCode)
                } else { // 카메라: 촬영 결과는 imageUri 에 저장된다
                    // The camera writes into the Uri given as EXTRA_OUTPUT and may return no data
                    // Uri of its own, so a new app file's FileProvider Uri is kept in imageUri
                    // first; the camera branch of onActivityResult then crops that same Uri.
                    imageUri = FileProvider.getUriForFile(fm.mContext, "com.welvatia.gamora.provider", TodoHelper.createImageFile(fm.mContext)!!)
                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                    startActivityForResult(intent, cameraRequestCode)
                }
            }
        })
        // Shows the list in the parent fragment manager; taps return through the listener set
        // above.
        dialog.show(parentFragmentManager, "GrootListDialog")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // grantResults can be empty when the request is interrupted, so its size is checked before
        // index 0 is read; only one permission is requested, so only the first result matters.
        if (requestCode == cameraRequestCode && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // On grant, the same handler runs again, and this time the permission check passes
                // and the image source list is shown.
                onProfileImageClick(this, requireView())
            } else {
                // On denial, only a toast explains the camera permission; nothing else changes.
                CustomToast.showToastMessage(mContext, getString(R.string.permission_request_dialog_camera))
            }
        }
    }

    /**
     * 방 편집 페이지
     */
    private fun onRoomEditClick(fm: ProfileFragment, v: View){
        // Opens the room list, where rooms are edited.
        ActivityNavigator.gotoRoomListActivity(fm.mContext)
    }

    /**
     * 앱 설정 페이지 이동
     */
    private fun onSettingClick(fm: ProfileFragment, v: View){
        ActivityNavigator.gotoSettingActivity(fm.mContext, AppConstants.SETTING_REQUEST_CODE)
    }

    /**
     * 샵 페이지 이동
     */
    private fun onShopClick(fm: ProfileFragment, v: View){
        ActivityNavigator.gotoShopAvatarActivity(fm.mContext, AppConstants.SHOP_AVATAR_REQUEST_CODE)
    }

    /**
     * 앱 정보 페이지 이동
     */
    private fun onAppInfoClick(fm: ProfileFragment, v: View){
        ActivityNavigator.gotoAppInfoActivity(fm.mContext)
    }

    /**
     * 질문 페이지 이동
     */
    private fun onQuestionClick(fm: ProfileFragment, v: View){
        // Opens the question screen with TYPE_QUESTION; onCollaboClick opens the same screen, and
        // only the type constant differs.
        ActivityNavigator.gotoQuestionActivity(fm.mContext,AppConstants.TYPE_QUESTION)
    }

    /**
     * 서비스 제휴 안내 페이지 이동
     */
    private fun onCollaboClick(fm: ProfileFragment, v: View){
        ActivityNavigator.gotoQuestionActivity(fm.mContext,AppConstants.TYPE_COLLABORATION)
    }

    /**
     * 추천하기 페이지 이동
     */
    private fun onRecommendClick(fm: ProfileFragment, v: View){
        // Opens the recommend-app screen; ActivityNavigator decides what is launched.
        ActivityNavigator.gotoRecommandApp(fm.mContext)
    }

    /**
     * 포인트 획득 옵션 선택 페이지 이동
     */
    private fun onGetPointClick(fm: ProfileFragment, v: View){
        ActivityNavigator.gotoGetPointActivity(fm.mContext, AppConstants.SHOW_AD_REQUEST_CODE)
    }

    /**
     * 아바타 편집 페이지 이동
     */
    private fun onEditAvatarClick(fm: ProfileFragment, v: View){
        // Avatar editing returns under EDIT_AVATAR_REQUEST_CODE; showAvatar can redraw the frame
        // once the session avatar changes.
        ActivityNavigator.gotoEditAvatarActivity(fm.mContext,AppConstants.EDIT_AVATAR_REQUEST_CODE)
    }


    /**
     * edittext 를 다음 메시지 루프에서 활성화하고 키보드를 보여준다
     */
    private fun setEditTextFocusable(eText : EditText) {
        // The enabling, focusing and keyboard call run in a later message-loop pass, after the
        // click that started edit mode has been handled.
        eText.post {
            focusEditTextAndShowKeyboard(eText, this)
        }
    }

    /**
     * 활성 상태의 edittext 를 포커싱하고 키보드를 보여준다
     */
    private fun focusEditTextAndShowKeyboard(eText : EditText, fm: ProfileFragment) {

        eText.run {
            // The field is enabled and made focusable in touch mode before requestFocus; in touch
            // mode, a view that is not focusable in touch mode does not take focus, and then the
            // keyboard would have no target.
            isEnabled = true

            // 터치 모드에서도 포커스 가능하도록 한다
            isFocusableInTouchMode = true
            requestFocus()

            val inputMethod = fm.mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Asks the input method to show the keyboard for this field, with no flags.
            inputMethod.showSoftInput(this, 0)
        }
    }

    /**
     * 닉네임 편집 모드와 저장을 전환한다
     */
    private fun onNickNameEditClick(fm: ProfileFragment, v: View) {
        // The field's enabled state is the mode: enabled means the user was editing, so this click
        // saves; disabled means this click starts editing. The icon and label swap to match each
        // mode.
        if(requireView().findViewById<EditText>(ViewIds.nickName_edit).isEnabled) {

            requireView().findViewById<ImageView>(ViewIds.nickName_edit_btn).setImageResource(R.drawable.ic_tip_modify)
            requireView().findViewById<TextView>(ViewIds.btn_edit_nickname).setText(R.string.gamora_modify)
            requireView().findViewById<EditText>(ViewIds.nickName_edit).isEnabled  = false
            // doSaveNickName reads the typed text from the field; disabling the field does not
            // clear it, so the value is still there to save.
            doSaveNickName()
        } else {

            requireView().findViewById<ImageView>(ViewIds.nickName_edit_btn).setImageResource(R.drawable.check_move)
            // While editing, the button shows the save icon and label; the next click takes the
            // branch above.
            requireView().findViewById<TextView>(ViewIds.btn_edit_nickname).setText(R.string.modify_save_btn)
            // 닉네임 수정 처리
            setEditTextFocusable(requireView().findViewById<EditText>(ViewIds.nickName_edit))
        }
    }

    /**
     * 서브 스크라이버 페이지 이동
     */
    private fun onSubscribeClick(fm: ProfileFragment, v: View){
        ActivityNavigator.gotoSubscribeActivity(fm.mContext)
    }

    /**
     * 프로필 이미지 업로드
     */
    private fun uploadProfileImage(){
        // The handle returned by MainActivity.showLoading is kept locally and passed back to
        // hideLoading in the failure and success callbacks; onProgress only logs and leaves the
        // dialog showing.
        val hideLoadingloadingDialog = (activity as MainActivity).showLoading()
        Logger.d("ThanosAuthManager :: saveUserData mUserFilePath = ${imageUri!!}")
        // imageUri must hold the cropped or captured image here, and the session uid must be set;
        // the upload reports through the listener below.
        UserSession.instance.doSaveProfileImage(mContext, imageUri!!, UserSession.instance.authUserData.uid!!, object :
            FirebaseStorageHelper.UploadListener {
            override fun onFailUploadFile(e: Exception) {
                Logger.d("onFailUploadFile =" + e.message)
                (activity as MainActivity).hideLoading(hideLoadingloadingDialog)
            }

            override fun onProgress(progress: Int) {
                Logger.d("progress =$progress")
            }

            override fun onSuccessUploadFile(downloadUrl: Uri) {
                (activity as MainActivity).hideLoading(hideLoadingloadingDialog)
                // imageUri is replaced by the download Uri before doSaveProfileName runs, because
                // that method stores imageUri.toString() as imgUrl; in the other order, the local
                // content Uri would be stored instead.
                imageUri = downloadUrl
                doSaveProfileName()

            }
        })
    }

    // index 번째 방의 유저 정보에서 이전 정보를 제거하고 새 정보를 추가한 뒤 다음 방으로 진행한다
    fun changeAvatarInRoom(nickName: String?, arrRoomID: ArrayList<Long>, index: Int){
        // Builds the entry to remove from the room: nickName from the parameter, the session uid
        // and, when an avatar exists, its five parts. This is the same shape getSearchInRoom
        // searched with.
        val user = HashMap<String, Any?>()
        user["nickName"] = nickName
        user["uid"] = UserSession.instance.authUserData.uid

        UserSession.instance.authUserData.avatar?.let{
            val avatarMap = HashMap<String, Any?>()
            avatarMap[Avatar.BODY] = it.body
            avatarMap[Avatar.FACE] = it.face
            avatarMap[Avatar.CLOTHES] = it.clothes
            avatarMap[Avatar.HAIR] = it.hair
            avatarMap[Avatar.ACCESSORY] = it.accessory
            user[UserProfile.AVATAR] = avatarMap
        }

        val listPathItem = ArrayList<PathItem>()
        // Each call handles exactly one room, arrRoomID[index]; the index must be in range, which
        // getSearchInRoom meets by starting at 0 only for a non-empty list.
        listPathItem.add(PathItem(AppConstants.COLLECTION_GAMORA_ROOM,  arrRoomID[index].toString()))

        // 이전 정보 UserProfile remove
        FirestoreStore.instance.removeArrayFiledStoreData(
            listPathItem,
            user ,
            RoomInfo.USER_INFO ,
            object : FirestoreStore.PutListener {
                override fun onSuccessPutData() {
                    // 새로운 정보로 변경할 UserProfile add
                    user["nickName"] =
                        requireView().findViewById<EditText>(ViewIds.nickName_edit).text.toString()
                    UserSession.instance.authUserData.avatar?.let {
                        val avatarMap = HashMap<String, Any?>()
                        avatarMap[Avatar.BODY] = it.body
                        avatarMap[Avatar.FACE] = it.face
                        avatarMap[Avatar.CLOTHES] = it.clothes
                        avatarMap[Avatar.HAIR] = it.hair
                        avatarMap[Avatar.ACCESSORY] = it.accessory
                        user[UserProfile.AVATAR] = avatarMap
                    }

                    val newPathItem = ArrayList<PathItem>()
                    newPathItem.add(PathItem(AppConstants.COLLECTION_GAMORA_ROOM,  arrRoomID[index].toString()))

                    FirestoreStore.instance.addArrayFiledStoreData(
                        newPathItem,
                        user ,
                        RoomInfo.USER_INFO ,
                        object : FirestoreStore.PutListener {
                            override fun onSuccessPutData() {
                                // The local session nickname and the matching entry in the current
                                // room are updated once the last room is done.
                                if (index == arrRoomID.size - 1) {
                                    // 방의 처리가 모두 완료된 시점, 로컬 닉네임 정보 update
                                    UserSession.instance.authUserData.nickName = requireView().findViewById<EditText>(ViewIds.nickName_edit).text.toString()

                                    // Finds the current room's own copy of this user by uid and
                                    // sets its nickname, so the open room shows the new name;
                                    // nothing happens when there is no current room or no match.
                                    TodoDataManager.mCurrentRoomData?.userInfo?.find {
                                        (it as UserProfile).uid == UserSession.instance.authUserData.uid
                                    }?.let {
                                        (it as UserProfile).run {
                                            this.nickName = UserSession.instance.authUserData.nickName
                                        }
                                    }


                                } else {
                                    // Rooms are handled strictly one after another, each started
                                    // from the previous room's callback; e.g. with IDs [5, 9, 12]
                                    // the calls run for index 0, 1 and 2, and only index 2, which
                                    // equals size - 1, updates the session.
                                    changeAvatarInRoom(nickName, arrRoomID, index + 1)
                                }
                            }

                            override fun onFailPutData(e: Exception) {
                                Logger.d("addArrayFiledStoreData:onFailPutData :" + e.message)
                                // A failed add is logged, and the chain still moves on to the next
                                // room or to the final update.
                                continueNickNameInRoom(nickName, arrRoomID, index)
                            }
                        }
                    )

                }

                override fun onFailPutData(e: Exception) {
                    Logger.d("removeArrayFiledStoreData:onFailPutData :" + e.message)
                    // A failed remove skips the add for this room; continueNickNameInRoom then
                    // moves on just as after a success.
                    continueNickNameInRoom(nickName, arrRoomID, index)
                }

            }
        )

    }

    // 다음 방으로 진행하거나, 마지막 방이면 로컬 닉네임 정보를 갱신한다
    private fun continueNickNameInRoom(nickName: String?, arrRoomID: ArrayList<Long>, index: Int) {
        // This is the shared end step for the failure callbacks, using the same last-index test as
        // the success path, so the session is updated exactly once per chain, whichever way the
        // last room ends.
        if (index == arrRoomID.size - 1) {
            // The session nickname comes from the field text, not from the nickName parameter,
            // which names the entry being removed.
            UserSession.instance.authUserData.nickName = requireView().findViewById<EditText>(ViewIds.nickName_edit).text.toString()
            TodoDataManager.mCurrentRoomData?.userInfo?.find {
                (it as UserProfile).uid == UserSession.instance.authUserData.uid
            }?.let { (it as UserProfile).nickName = UserSession.instance.authUserData.nickName }
        } else {
            changeAvatarInRoom(nickName, arrRoomID, index + 1)
        }
    }

    /**
     * 닉네임 중복 여부를 확인한 후 저장하고, 유저가 속한 방의 정보도 갱신한다
     */
    fun doSaveNickName(){
        // The field's text is used both as the new nickName value and as the equality condition of
        // the query below.
        val user = HashMap<String, Any?>()
        user["nickName"] = requireView().findViewById<EditText>(ViewIds.nickName_edit).text.toString()
        // Stored in mLoadingDialog, not in a local, because getSearchInRoom, reached later through
        // the callbacks, hides the same dialog.
        mLoadingDialog = (mContext as BaseActivity).showLoading()

        val listConditionItem = ArrayList<ConditionItem>()
        listConditionItem.add(ConditionItem("nickName", requireView().findViewById<EditText>(ViewIds.nickName_edit).text.toString(), ConditionType.EQUAL))
        // Queries the auth collection for documents whose nickName equals the typed text. The save
        // and the room updates run from onFailGetData; onSuccessGetData shows the nickname warning
        // instead.
        FirestoreStore.instance.getQueryStoreData(
            null,
            AppConstants.COLLECTION_AUTH,
            listConditionItem,
            object : FirestoreStore.ListListener {
                override fun onFailGetData(e: Exception) {
                    UserSession.instance.updateDefaultUserData(user, object : FirestoreStore.PutListener {
                        override fun onFailPutData(e: Exception) {
                            (mContext as BaseActivity).hideLoading(mLoadingDialog)
                            Logger.d("ThanosAuthManager :: putCollectionData:onFailPutData :" + e.message)
                        }

                        override fun onSuccessPutData() {
                            (mContext as BaseActivity).hideLoading(mLoadingDialog)
                            CustomToast.showToastMessage(mContext , mContext.getString(R.string.profile_complete_edit_nickname))
                            // Starts the room search with UserSession's current nickName, which
                            // getSearchInRoom matches inside each room's USER_INFO array.
                            getSearchInRoom(UserSession.instance.authUserData.nickName)
                        }
                    })
                }
                override fun onSuccessGetData(data: java.util.ArrayList<Map<String, Any>>) {
                    GamoraDialog.showConfirmDialog(mContext, getString(R.string.nickname_already_warning), object: PopupDialog.PopupOkListener {
                        override fun onPopupOK() {
                            // After the warning is confirmed, the field is reset to the session
                            // nickname; it stays disabled, as onNickNameEditClick left it.
                            requireView().findViewById<EditText>(ViewIds.nickName_edit).setText(UserSession.instance.authUserData.nickName)
                            (mContext as BaseActivity).hideLoading(mLoadingDialog)
                        }
                    })

                }
            })


    }

    /**
     * 프로필 이미지 url 을 저장하고 세션을 갱신한다
     */
    fun doSaveProfileName(){
        val user = HashMap<String, Any?>()
        // By now imageUri is the download Uri set in uploadProfileImage; its string form is
        // written as imgUrl.
        user["imgUrl"] = imageUri.toString()

        val showLoading = (mContext as BaseActivity).showLoading()
        UserSession.instance.updateDefaultUserData(user, object : FirestoreStore.PutListener {
            override fun onFailPutData(e: Exception) {
                (mContext as BaseActivity).hideLoading(showLoading)
                Logger.d("ThanosAuthManager :: putCollectionData:onFailPutData :" + e.message)
            }

            override fun onSuccessPutData() {

                // After the write, the session is reloaded for the uid. Only a successful reload
                // refreshes MainActivity's profile view and shows the toast; a failure just hides
                // the loading dialog.
                UserSession.instance.doSessionUpdate(mContext, UserSession.instance.authUserData.uid,  object: ThanosAuthManager.OnSessionUpdateResultListener{
                    override fun onSuccessSessionUpdate() {
                        (mContext as BaseActivity).hideLoading(showLoading)
                        (mContext as MainActivity).refreshProfileView()
                        CustomToast.showToastMessage(mContext, getString(R.string.profile_complete_edit_thumb))
                    }

                    override fun onFailSession(failMessage: String) {
                        (mContext as BaseActivity).hideLoading(showLoading)
                    }

                })

            }
        })
    }


    /**
     *  변경 정보를 반영할 유저가 존재하는 방을 탐색한다
     */
    fun getSearchInRoom(nickName: String?){

        // 유저 정보를 포함하는 방 조건
        val listConditionItem = ArrayList<ConditionItem>()
        // The condition is ARRAY_CONTAIN with a full entry map (nickName, uid, avatar parts), in
        // the same layout changeAvatarInRoom builds for removal.
        listConditionItem.add(
            ConditionItem(RoomInfo.USER_INFO, HashMap<String, Any?>().apply {
                put("nickName", nickName)
                put("uid",  UserSession.instance.authUserData.uid)
                UserSession.instance.authUserData.avatar?.let{
                    val avatarMap = HashMap<String, Any?>()
                    avatarMap[Avatar.BODY] = it.body
                    avatarMap[Avatar.FACE] = it.face
                    avatarMap[Avatar.CLOTHES] = it.clothes
                    avatarMap[Avatar.HAIR] = it.hair
                    avatarMap[Avatar.ACCESSORY] = it.accessory
                    this[UserProfile.AVATAR] = avatarMap
                }
            }, ConditionType.ARRAY_CONTAIN)
        )
        // 유저 정보가 포함된 방 목록을 가져온다
        FirestoreStore.instance.getQueryStoreData(
            null,
            AppConstants.COLLECTION_GAMORA_ROOM,
            listConditionItem,
            object : FirestoreStore.ListListener {
                // On a failed search, only the loading dialog is hidden; no room or session data
                // changes.
                override fun onFailGetData(e: Exception) {
                    (mContext as BaseActivity).hideLoading(mLoadingDialog)
                }
                override fun onSuccessGetData(data: java.util.ArrayList<Map<String, Any>>) {
                    val arrRoomID = ArrayList<Long>()
                    for(dic in data) {
                        // Each returned document's RoomInfo.ID is read as a Long, and the list
                        // keeps the query's order, which is the order the rooms are updated in.
                        arrRoomID.add( dic[RoomInfo.ID] as Long)
                    }

                    // An empty result ends the flow here with the dialog hidden; otherwise the
                    // chain starts at index 0.
                    if( arrRoomID.size > 0 ) {
                        changeAvatarInRoom(nickName, arrRoomID, 0)
                    }  else {
                        (mContext as BaseActivity).hideLoading(mLoadingDialog)
                    }
                }
            })
    }



    /**
     * 인스타그램 유저 페이지를 연다
     */
    fun launchInstagram(context: Context, userName:String) {
        // Passes two profile URLs for the same user name, the "_u/" form first and the plain web
        // form second; ActivityNavigator.gotoLaunchApp chooses between them.
        ActivityNavigator.gotoLaunchApp(context,  "http://instagram.com/_u/$userName", "http://instagram.com/$userName")
    }

    /**
     * 선택/촬영한 이미지를 크롭하고, 크롭 결과를 프로필 이미지로 표시 후 업로드한다
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

           // Only successful results go on; a cancel at any step uploads nothing and leaves
           // imageUri as it was last set.
           if( resultCode == Activity.RESULT_OK ) {
                if (requestCode == pickImageRequestCode) { // 갤러리 진입 결과(크롭 전)

                    intent?.let {
                        // The picked image is only read: imageUri is a new file of this app that
                        // is passed as the crop output, so the picked image is left as it is.
                        val pickedUri = it.data
                        // The elvis return leaves onActivityResult when no file can be created, so
                        // no crop is started.
                        imageUri = FileProvider.getUriForFile(mContext, "com.welvatia.gamora.provider", TodoHelper.createImageFile(mContext) ?: return)
                        val intent = Intent("com.android.camera.action.CROP")
                        intent.setDataAndType(pickedUri, "image/*")

                        // Every activity that can handle the crop action may read the input and
                        // write to the output Uri.
                        val list = mContext.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                        for (resolveInfo in list) {
                            val packageName = resolveInfo.activityInfo.packageName
                            // Crop handlers get read access to the picked image, and read and
                            // write access to the output file in imageUri.
                            mContext.grantUriPermission(packageName, pickedUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            mContext.grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }
                        // These extras ask the crop screen for a square result with scaling and
                        // name imageUri as its output file.
                        intent.putExtra("aspectX", 1)
                        intent.putExtra("aspectY", 1)
                        intent.putExtra("scale", 1)
                        intent.putExtra("output", imageUri)
                        // A device without a crop screen takes the picture uncropped.
                        try {
                            startActivityForResult(intent, cropRequestCode)
                        } catch (e: ActivityNotFoundException) {
                            // Example: with no crop activity, this method is called again as a
                            // crop result whose data is the picked Uri; the crop branch then sets
                            // imageUri to that Uri, shows it and uploads it.
                            onActivityResult(cropRequestCode, Activity.RESULT_OK, Intent().setData(pickedUri))
                        }


                    }



                } else if (requestCode == cameraRequestCode ) { // 카메라 진입 결과(크롭 전)
                    // The photo already sits in imageUri, so that one Uri is both the crop's input
                    // and its output, and only write and read grants on it are needed.
                    val intent = Intent("com.android.camera.action.CROP")
                    intent.setDataAndType(imageUri, "image/*")

                    val list = requireActivity().packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                    for (resolveInfo in list) {
                        val packageName = resolveInfo.activityInfo.packageName
                        mContext.grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    intent.putExtra("aspectX", 1)
                    intent.putExtra("aspectY", 1)
                    intent.putExtra("scale", 1)
                    intent.putExtra("output", imageUri)
                    try {
                        startActivityForResult(intent, cropRequestCode)
                    } catch (e: ActivityNotFoundException) {
                        // Without a crop screen, the captured file in imageUri goes to the crop
                        // branch unchanged.
                        onActivityResult(cropRequestCode, Activity.RESULT_OK, Intent().setData(imageUri))
                    }
                } else if (requestCode == cropRequestCode) { // 크롭 결과

                    // Without a data Uri in the result, the output Uri passed to the crop is used.
                    val data = intent?.data ?: imageUri
                    // Example: a crop that returns no data Uri leaves imageUri as the output file
                    // passed in the "output" extra, and that file is shown and uploaded.
                    imageUri = data
                    Logger.d("UserFilePath = " + data!!)


                    // On SDK 29 and above the bitmap is decoded with ImageDecoder; below that, the
                    // older MediaStore.Images.Media.getBitmap call is used.
                    if ( Build.VERSION.SDK_INT >= 29) {

                        imageUri?.let { it ->
                            val source: ImageDecoder.Source = ImageDecoder.createSource(requireActivity().contentResolver, it)
                            try {
                                val bitmap = ImageDecoder.decodeBitmap(source)
                                val drawable = RoundedBitmapDrawableFactory.create(resources, bitmap).apply {
                                    // cornerRadius is half the longer side: a 512x512 crop gets
                                    // 256, a full circle, while a 600x400 image gets 300, which
                                    // rounds off the short sides.
                                    cornerRadius = max(bitmap.width, bitmap.height) / 2.0f
                                    setAntiAlias(true)
                                }

                                requireView().findViewById<ImageView>(ViewIds.user_thumb).setImageDrawable(drawable)
                            } catch (e: IOException) {
                                // A decode failure is only printed; the preview stays as it was
                                // and the upload below still runs.
                                e.printStackTrace()
                            }
                        }


                    } else {
                        try {
                            val bitmap = MediaStore.Images.Media.getBitmap(requireActivity().contentResolver, imageUri)
                            val drawable = RoundedBitmapDrawableFactory.create(resources, bitmap).apply {
                                cornerRadius = max(bitmap.width, bitmap.height) / 2.0f
                                setAntiAlias(true)
                            }
                            requireView().findViewById<ImageView>(ViewIds.user_thumb).setImageDrawable(drawable)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                    // The upload starts whether or not the preview was drawn, and it uses the
                    // final imageUri.
                    uploadProfileImage()

                }
            }
    }



    /*
     * 안드로이드 자신의 앱의 context 를 받음
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // mContext is lateinit and first set here; any code path that reads it before attach
        // throws.
        mContext = context
    }
    /*
    * layout init setting
    */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only inflates the layout; views are looked up and bound in onViewCreated.
        return inflater.inflate(R.layout.fragment_my_main, container, false)
    }


    /*
     * 화면 재개 시 배너를 갱신한다
     */
    override fun onResume() {
        super.onResume()
        // The banner is rebuilt on every resume, which is why setBanner clears old ad views first.
        setBanner()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The watcher below only warns; the byte limit itself is the ByteLengthFilter that
        // bindProfileViews sets on this field.
        val etNickName = requireView().findViewById<EditText>(ViewIds.nickName_edit)
        etNickName.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            internal var strCur = ""
            override fun afterTextChanged(s: Editable) {
                var str = s.toString()
                var startIndex = 0
                // For empty text, endIndex is -1, so the loop is skipped and substring(0, 0)
                // yields "".
                var endIndex = str.length - 1
                var strTrim = ""
                var isLoopEnd = false
                // 앞뒤 공백(제어문자 포함) 제거
                while( startIndex <= endIndex  ) {
                    // Trim runs in two phases: startIndex moves over leading chars with code ≤ 32
                    // until a visible one sets isLoopEnd, then endIndex moves back over trailing
                    // ones until a visible char breaks. E.g. "  ab \n" stops at startIndex 2 and
                    // endIndex 3, giving "ab"; "   " ends with startIndex 3 past endIndex 2,
                    // giving "".
                    var checkIndex = startIndex
                    if( isLoopEnd ) {
                        checkIndex = endIndex
                    }
                    val isSpace = str[checkIndex].toInt() <= 32
                    if( !isLoopEnd ) {
                        if( !isSpace ) {
                            isLoopEnd = true
                        } else {
                            startIndex++
                        }
                    } else {
                        if( !isSpace ) {
                            break
                        }
                        endIndex--
                    }
                }
                strTrim = str.substring(startIndex, endIndex+1)
                // The toast shows only when the trimmed UTF-8 size equals nickNameMaxBytes
                // exactly, e.g. ten 3-byte Hangul syllables make 30, and it repeats on each change
                // that leaves that size.
                if( strTrim.toByteArray(Charsets.UTF_8).size == nickNameMaxBytes ) {
                    CustomToast.showToastLongMessage(context, getString(R.string.profile_nickname_limit_msg))
                }
            }
        })

        requireView().findViewById<ImageView>(ViewIds.nickName_edit_btn).setOnClickListener {
            // The edit button toggles between edit and save through onNickNameEditClick.
            onNickNameEditClick(this, it)
        }
        requireView().findViewById<TextView>(ViewIds.btn_edit_avatar).setOnClickListener {
            onEditAvatarClick(this, it)
        }

        requireView().findViewById<Button>(ViewIds.btn_subscribe).setOnClickListener {
            onSubscribeClick(this, it)
        }

        this.bindProfileViews() // 이 작업을 하기 위해서는 onCreateView 가 선행되어야 한다
    }


    /**
     * 광고 표시 여부
     */
    fun setBanner(){
        val isLimit = TodoHelper.checkShowAD(mContext)
        if( isLimit ) {
            requireView().findViewById<FrameLayout>(ViewIds.layout_banner).visibility = View.VISIBLE
            // Old ad views are destroyed and cleared first so repeated resumes do not stack banners.
            val bannerLayout = requireView().findViewById<FrameLayout>(ViewIds.layout_banner)
            for (i in 0 until bannerLayout.childCount) (bannerLayout.getChildAt(i) as? AdView)?.destroy()
            requireView().findViewById<FrameLayout>(ViewIds.layout_banner).removeAllViews()

            // A new AdView is created on each call; its size and unit ID are set before loadAd, as
            // the Mobile Ads SDK needs, and the request comes from the host cast to
            // ConsentActivity.
            var adView = AdView(mContext)
            requireView().findViewById<FrameLayout>(ViewIds.layout_banner).addView(adView)
            adView.setAdSize(AdSize.LARGE_BANNER)
            adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
            adView.loadAd((mContext as ConsentActivity).loadAdRequest())

        } else {
            // GONE collapses the banner area; any ad view already in it is left in place.
            requireView().findViewById<FrameLayout>(ViewIds.layout_banner).visibility = View.GONE
        }
    }

    /**
     * 아바타 데이터 UI 변환
     */
    fun showAvatar(avatar:Avatar?){
        // The view? check makes this a no-op when the fragment has no view. The frame is cleared
        // before adding, so repeated calls do not stack layouts, and a null avatar leaves it
        // empty.
        if (view?.findViewById<FrameLayout>(ViewIds.avartar_img) != null) {
            requireView().findViewById<FrameLayout>(ViewIds.avartar_img).removeAllViews()
            if (avatar != null) {
                requireView().findViewById<FrameLayout>(ViewIds.avartar_img).addView(avatar.makeAvatarLayout(mContext))
            }

        }
    }


    /**
     * 업데이트 된 사용자 포인트정보
     */
    fun updatePointData() {
        // Rereads the point value from the session on each call; the fragment must have a view, or
        // requireView throws.
        requireView().findViewById<TextView>(ViewIds.txt_user_point).text = getString(R.string.profile_my_point, UserSession.instance.authUserData.point)
    }


    companion object {
        /**
         * Creates the fragment with no arguments; all data comes from UserSession once the view
         * exists.
         */
        fun newInstance(): ProfileFragment {
            return ProfileFragment()
        }
    }

}
