/*
 * Runs first-time profile setup as a four-page pager (avatar, room and categories, user info,
 * completion), where fragments call back into this activity to store choices and move between
 * pages. Choices are written into userData and, for the room, into roomInfo and categoryDatas.
 * doSave then saves the profile and refreshes the session. If a room was defined, it then saves
 * the room document and each category in turn before opening the main screen. Every failure along
 * that chain only hides the loading dialog. saveNotification is a separate helper that writes one
 * notice under the signed-in user.
 */
package com.welvatia.gamora.auth

import android.net.Uri
import androidx.viewpager.widget.ViewPager
import app.account.UserSession
import app.auth.fragment.InputAvatarFragment
import app.auth.fragment.InputCompleteFragment
import app.auth.fragment.InputMakeCategoryFragment
import app.auth.fragment.UserInfoInputFragment
import app.avatar.Avatar
import app.zenrarex.BooleanLoadCallback
import app.dialog2.FragmentTabAdapter
import app.dialog2.LoadingDialog
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.firestore.FirestoreStore.PutListener
import app.keys.NoticeItem
import app.keys.UserProfile
import log.Logger
import app.todo2.ActivityNavigator
import app.todo2.AppConstants
import app.todo2.BaseActivity
import app.todo2.TodoDataManager
import todo.ViewIds
import app.todo3.RoomInfo
import app.todo3.TodoCategory
import com.welvatia.gamora.R
import com.welvatia.gamora.ui.ControlTouchViewPager
import com.welvatia.thanos.auth.ThanosAuthManager
import java.util.Calendar

class InputUserInfoActivity : BaseActivity() {

    /**
     * Stays null until setCategorySpaceDatas runs, and doSave uses that null check to decide
     * whether a room and its categories are saved after the profile.
     */
    private var roomInfo: RoomInfo? = null
    /**
     * Set by doSave and hidden by whichever callback ends the save chain, whether it succeeds or
     * fails.
     */
    private var loadingDialog: LoadingDialog? = null
    private val pagerAdapter = FragmentTabAdapter(supportFragmentManager, 1)
    /**
     * Taken from UserSession when the activity is constructed; the avatar, image and nickname
     * setters write into this object, and doSave reads from it.
     */
    private val userData: UserProfile = UserSession.getInstance().authUserData
    /**
     * Replaced wholesale by setCategorySpaceDatas; saveCategory walks it by index.
     */
    var categoryDatas = ArrayList<TodoCategory>()
        private set
    /**
     * These indices must match the order of addFragment calls in onCompleteCreated, since
     * onPageSelected casts the adapter item at each index to a specific fragment class.
     */
    val USER_INPUT_AVATAR_PAGE = 0
    val USER_INPUT_MAKE_CATEGORY = 1
    val USER_INPUT_INFO_PAGE = 2
    val USER_INPUT_COMPLETE_PAGE = 3

    protected override fun getLayoutId(): Int = R.layout.activity_agree

    /**
     * On the first page the activity finishes; on any later page doPrev relaunches this activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (findViewById<ControlTouchViewPager>(ViewIds.agree_viewpager).currentItem == 0) {
            finish()
        } else doPrev()
    }

    override fun onRestoreState(savedInstanceState: Int) {}

    override fun releaseResources() {
        UserSession.getInstance().setOnAuthSessionUpdateResultListener(null)
    }

    override fun onCompleteCreated() {
        pagerAdapter.addFragment(InputAvatarFragment())
        pagerAdapter.addFragment(InputMakeCategoryFragment())
        pagerAdapter.addFragment(UserInfoInputFragment())
        pagerAdapter.addFragment(InputCompleteFragment())
        findViewById<ControlTouchViewPager>(ViewIds.agree_viewpager).setAdapter(pagerAdapter)
        // With swiping turned off, pages change only through doNext.
        findViewById<ControlTouchViewPager>(ViewIds.agree_viewpager).setPagingEnabled(false)
        findViewById<ControlTouchViewPager>(ViewIds.agree_viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Each time page 1, 2 or 3 is shown, it is handed the current avatar, so a choice made
            // on the avatar page appears there. Page 0 is left alone.
            override fun onPageSelected(position: Int) {
                if (position == USER_INPUT_MAKE_CATEGORY) {
                    val frag = pagerAdapter.getItem(USER_INPUT_MAKE_CATEGORY) as InputMakeCategoryFragment
                    frag.showAvatar(if (userData.avatar != null) userData.avatar!! else null)
                } else if (position == USER_INPUT_INFO_PAGE) {
                    val frag = pagerAdapter.getItem(USER_INPUT_INFO_PAGE) as UserInfoInputFragment
                    frag.showAvatar(if (userData.avatar != null) userData.avatar!! else null)
                } else if (position == USER_INPUT_COMPLETE_PAGE) {
                    val frag = pagerAdapter.getItem(USER_INPUT_COMPLETE_PAGE) as InputCompleteFragment
                    frag.showAvatar(if (userData.avatar != null) userData.avatar!! else null)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * Jumps straight to the given page index without a scroll animation.
     */
    fun doNext(page: Int) {
        findViewById<ControlTouchViewPager>(ViewIds.agree_viewpager).setCurrentItem(page, false)
    }

    /**
     * Starts a fresh instance of this activity and closes this one, so the flow restarts from the
     * avatar page.
     */
    fun doPrev() {
        ActivityNavigator.gotoInputUserInfoActivity(this)
        finish()
    }

    /**
     * Shows the loading dialog, then chains three asynchronous steps: the profile write, then the
     * session refresh, then the optional room save. Only when no room was defined does it go
     * straight to the main screen.
     */
    fun doSave() {
        loadingDialog = showLoading()
        val data = HashMap<String, Any?>()
        data["nickName"] = userData.nickName
        data["imgUrl"] = userData.imgUrl
        data["termAgree"] = true
        data[UserProfile.IS_ROOM_UPDATE] = true
        // Every profile saved here gets a starting point value of 1000 and the terms-agreed and
        // room-update flags set to true.
        data[UserProfile.POINT] = 1000
        // The avatar map is added only when an avatar was chosen, so without one the AVATAR key is
        // absent from the write.
        if (userData.avatar != null) {
            val avatar: MutableMap<String, Any?> = HashMap()
            avatar[Avatar.BODY] = userData.avatar!!.getBody()
            avatar[Avatar.FACE] = userData.avatar!!.getFace()
            avatar[Avatar.CLOTHES] = userData.avatar!!.getClothes()
            avatar[Avatar.HAIR] = userData.avatar!!.getHair()
            avatar[Avatar.ACCESSORY] = userData.avatar!!.getAccessory()
            data[UserProfile.AVATAR] = avatar
        }
        UserSession.getInstance().updateDefaultUserData(data, object : PutListener {
            override fun onFailPutData(ex: Exception) {
                hideLoading(loadingDialog)
                Logger.d("ThanosAuthManager :: putCollectionData:onFailPutData :" + ex.message)
            }

            override fun onSuccessPutData() {
                // Reloads the session for the current user ID before deciding on the room, so the
                // main screen opens with refreshed user data.
                UserSession.getInstance().doSessionUpdate(this@InputUserInfoActivity, UserSession.getInstance().getUserID(), object : ThanosAuthManager.OnSessionUpdateResultListener {
                    override fun onFailSession(failMessage: String) {
                        hideLoading(loadingDialog)
                    }

                    override fun onSuccessSessionUpdate() {
                        if (roomInfo != null) {
                            saveRoom()
                        } else {
                            hideLoading(loadingDialog)
                            ActivityNavigator.gotoMainActivity(this@InputUserInfoActivity)
                            finish()
                        }
                    }
                })
            }
        })
    }

    fun setAvartar(avatar: Avatar) {
        userData.avatar = avatar
    }

    fun getAvartar(): Avatar? {
        return if (userData.avatar != null) userData.avatar else null
    }

    /**
     * Builds a new RoomInfo owned by the signed-in user and renumbers the given categories. For
     * example, three categories get categoryID 0, 1 and 2 in list order.
     */
    fun setCategorySpaceDatas(roomName: String, arrData: ArrayList<TodoCategory>) {
        roomInfo = RoomInfo()
        roomInfo!!.roomName = roomName
        // The room ID is the current time in milliseconds, and saveRoom also uses it as the room's
        // document ID.
        roomInfo?.roomID = Calendar.getInstance().timeInMillis
        roomInfo?.manager = UserSession.getInstance().authUserData.uid
        categoryDatas = arrData
        for (i in 0 until arrData.size) {
            categoryDatas[i].categoryID = i
        }
    }

    fun setThumbImgUrl(imgUrl: Uri?) {
        userData.imgUrl = imgUrl?.toString()
    }

    fun setUserNickName(nickName: String) {
        userData.nickName = nickName
    }

    /**
     * Writes the room document with its ID, name, manager and a one-element member list holding
     * this user's uid, nickname and avatar. On success it starts saving categories from index 0.
     */
    private fun saveRoom() {
        if (roomInfo != null) {
            val roomData = HashMap<String, Any?>()
            roomData[RoomInfo.ID] = roomInfo!!.roomID
            roomData[RoomInfo.NAME] = roomInfo!!.roomName
            roomData[RoomInfo.MANAGER] = roomInfo!!.manager
            // This local map shadows the userData field, which is why the avatar lines below use
            // this.userData.
            val userData: MutableMap<String, Any?> = HashMap()
            userData["uid"] = UserSession.getInstance().authUserData.uid
            userData["nickName"] = UserSession.getInstance().authUserData.nickName.toString()
            if (this.userData.avatar != null) {
                val avatar: MutableMap<String, Any?> = HashMap()
                avatar[Avatar.BODY] = this.userData.avatar!!.getBody()
                avatar[Avatar.FACE] = this.userData.avatar!!.getFace()
                avatar[Avatar.CLOTHES] = this.userData.avatar!!.getClothes()
                avatar[Avatar.HAIR] = this.userData.avatar!!.getHair()
                avatar[Avatar.ACCESSORY] = this.userData.avatar!!.getAccessory()
                userData[UserProfile.AVATAR] = avatar
            }
            roomData[RoomInfo.USER_INFO] = arrayListOf(userData)
            val paths = ArrayList<PathItem>()
            paths.add(PathItem(AppConstants.COLLECTION_GAMORA_ROOM, roomInfo!!.roomID.toString()))
            FirestoreStore.getInstance().putStoreData(paths, roomData, object : PutListener {
                override fun onFailPutData(ex: Exception) {
                    hideLoading(loadingDialog)
                }

                override fun onSuccessPutData() {
                    saveCategory(roomInfo!!.roomID.toString(), categoryDatas, 0)
                }
            })
        }
    }

    // Saves the categories one after another, then opens the main screen after the last one
    private fun saveCategory(roomOpt: String, arrData: ArrayList<TodoCategory>, index: Int) {
        // index must be a valid position in arrData; each call writes one category, and the
        // success callback calls again with index + 1.
        val categoryData: MutableMap<String, Any?> = HashMap()
        categoryData[TodoCategory.ID] = arrData[index].categoryID
        categoryData[TodoCategory.NAME] = arrData[index].categoryName
        categoryData[TodoCategory.TYPE] = arrData[index].categoryType

        val paths = ArrayList<PathItem>()
        paths.add(PathItem(AppConstants.COLLECTION_GAMORA_ROOM, roomOpt))
        // Each category is stored under the room's document, keyed by its categoryID.
        paths.add(PathItem(AppConstants.COLLECTION_GAMORA_CATEGORY, categoryDatas[index].categoryID.toString()))
        FirestoreStore.getInstance().putStoreData(paths, categoryData, object : PutListener {
            override fun onFailPutData(ex: Exception) {
                hideLoading(loadingDialog)
            }

            override fun onSuccessPutData() {
                if (index == categoryDatas.size - 1) {
                    hideLoading(loadingDialog)
                    TodoDataManager.initCategoryDatas(categoryDatas)
                    ActivityNavigator.gotoMainActivity(this@InputUserInfoActivity)
                    finish()
                } else saveCategory(roomOpt, categoryDatas, index + 1)
            }
        })
    }

    /**
     * Writes one notice, marked unchecked, under the signed-in user's document, keyed by the
     * notice ID. The local notice list is updated and the listener gets true only after the write
     * succeeds; on failure it gets false.
     */
    fun saveNotification(notificationData: NoticeItem, listener: BooleanLoadCallback) {
        val data: MutableMap<String, Any?> = LinkedHashMap()
        data[NoticeItem.ID] = notificationData.id
        data[NoticeItem.CHECK] = false
        // The !! on type and content throws before any write if either is null.
        data[NoticeItem.TYPE] = notificationData.type!!
        data[NoticeItem.CONTENT] = notificationData.content!!
        val paths: ArrayList<PathItem> = java.util.ArrayList()
        paths.add(PathItem(AppConstants.COLLECTION_AUTH, UserSession.getInstance().authUserData.uid))
        paths.add(PathItem(AppConstants.COLLECTION_GAMORA_NOTIFICATON, notificationData.id.toString()))
        FirestoreStore.getInstance().putStoreData(paths, data, object : PutListener {
            override fun onFailPutData(ex: Exception) {
                listener.onCompleteTransactionData(false)
            }

            override fun onSuccessPutData() {
                TodoDataManager.mArrNotiDatas.add(notificationData)
                listener.onCompleteTransactionData(true)
            }
        })
    }
}
