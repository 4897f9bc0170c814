/*
 * Lets the signed-in user change their avatar's hair, face, clothes and accessory, preview the
 * result and save it. mCurrentAvatar is a working copy of the session avatar; showAvatar creates
 * it, the four pager fragments change it through onSelectItem, and onClearClick rebuilds it from
 * the session to drop unsaved picks. Saving runs a chain of callbacks: getSearchInRoom finds rooms
 * whose user list holds the current entry, changeAvatarInRoom rewrites that entry one room at a
 * time, and doSaveAvatar writes the profile. Every success and failure branch of that chain ends
 * in doSaveAvatar, which hides the loading dialog.
 */
package com.welvatia.gamora.shop

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import log.Logger
import app.account.UserSession
import app.avatar.Avatar
import app.avatar.AvatarPart
import app.avatar2.AvatarItemFragment
import app.avatar.ShopItem
import app.dialog2.FragmentTabAdapter
import app.dialog2.CustomToast
import app.dialog2.LoadingDialog
import app.filter.ConditionItem
import app.filter.ConditionType
import app.firestore.FirestoreStore
import app.todo2.ActivityNavigator
import app.todo2.AppConstants
import app.todo2.BaseActivity
import todo.ViewIds
import app.todo3.RoomInfo
import app.keys.UserProfile
import app.filter.PathItem
import app.avatar2.OnSelectItemListener
import com.google.android.material.tabs.TabLayout
import com.welvatia.gamora.R
import com.welvatia.gamora.ui.ControlTouchViewPager

class EditAvatarActivity : BaseActivity(), OnSelectItemListener {
    /**
     * Working copy of the session avatar being edited; null until showAvatar finds an avatar in
     * the session.
     */
    var mCurrentAvatar: Avatar? = null
    private var avatarPagerAdapter: FragmentTabAdapter? = null
    /**
     * Created by getSearchInRoom and hidden in both callbacks of doSaveAvatar.
     */
    var mLoadingDialog: LoadingDialog? = null
    override fun onPageChanged(position: Int) {}
    override fun initViews() {}
    override fun getLayoutId(): Int = R.layout.activity_edit_avatar

    /**
     * showAvatar must run before the adapter is filled, because the fragments are built from the
     * mCurrentAvatar it creates.
     */
    override fun onCompleteCreated() {
        findViewById<FrameLayout>(ViewIds.btn_back).setOnClickListener { view: View -> onBackClick(view) }
        findViewById<TextView>(ViewIds.btn_clear).setOnClickListener { view: View -> onClearClick(view) }
        findViewById<TextView>(ViewIds.btn_save).setOnClickListener { view: View -> onSaveClick(view) }
        findViewById<ImageView>(ViewIds.btn_goto_shop).setOnClickListener { view: View -> onGotoShopClick(view) }

        showAvatar()

        val fm = supportFragmentManager
        avatarPagerAdapter = FragmentTabAdapter(fm, 1)

        //초기 아바타정보가 없으면 ViewPage를 추가하지 않는다.
        if (mCurrentAvatar != null) {
            // Fragment order here sets the tab order, and categoryicons below follows the same
            // order: hair, face, clothes, accessory.
            avatarPagerAdapter!!.addFragment(AvatarItemFragment(AvatarPart.HAIR, mCurrentAvatar!!, this))
            avatarPagerAdapter!!.addFragment(AvatarItemFragment(AvatarPart.FACE, mCurrentAvatar!!, this))
            avatarPagerAdapter!!.addFragment(AvatarItemFragment(AvatarPart.CLOTHES, mCurrentAvatar!!, this))
            avatarPagerAdapter!!.addFragment(AvatarItemFragment(AvatarPart.ACCESSORY, mCurrentAvatar!!, this))
            val viewPager = findViewById<ControlTouchViewPager>(ViewIds.viewpager)
            viewPager.adapter = avatarPagerAdapter
        }
        // Tab icons are indexed by tab position, so this array must stay in step with the
        // fragments added above.
        val categoryicons = intArrayOf(
            R.drawable.profile_deco_cate_hair,
            R.drawable.profile_deco_cate_face,
            R.drawable.profile_deco_cate_clothe,
            R.drawable.profile_deco_cate_accessory
        )

        findViewById<TabLayout>(ViewIds.tabs).setupWithViewPager(findViewById<ControlTouchViewPager>(ViewIds.viewpager))
        val tabCount = findViewById<TabLayout>(ViewIds.tabs).tabCount
        // The guard skips the icon loop when the tab layout has no tabs.
        if (tabCount > 0) {
            for (i in 0 until tabCount) {
                val tab = findViewById<TabLayout>(ViewIds.tabs).getTabAt(i)
                if (tab != null) {
                    val iv = ImageView(this)
                    iv.scaleType = ImageView.ScaleType.FIT_CENTER
                    val icon = categoryicons[i]
                    iv.setImageResource(icon)
                    tab.setCustomView(iv)
                }
            }
        }
    }

    private fun onBackClick(v: View?) {
        onBackPressed()
    }

    /**
     * Discards unsaved picks by disabling both buttons and rebuilding mCurrentAvatar from the
     * session avatar.
     */
    private fun onClearClick(v: View?) {
        //초기화
        findViewById<TextView>(ViewIds.btn_clear).setEnabled(false)
        findViewById<TextView>(ViewIds.btn_save).isEnabled = false
        findViewById<TextView>(ViewIds.btn_clear).isSelected = false
        findViewById<TextView>(ViewIds.btn_save).isSelected = false

        // showAvatar replaces mCurrentAvatar with a fresh object, so the fragments below are
        // handed the new instance.
        showAvatar()

        avatarPagerAdapter?.let { adapter ->
            for (i in 0..3) {
                val avatarItemFragment = adapter.getItem(i) as AvatarItemFragment
                if (mCurrentAvatar != null) avatarItemFragment.clearSelectedIcons(mCurrentAvatar!!)
            }
        }
    }

    /**
     * Saving begins with the room search; the profile write happens at the end of that chain.
     */
    private fun onSaveClick(v: View?) {
        //저장 변경한다.
        getSearchInRoom()

    }

    private fun onGotoShopClick(v: View?) {
        ActivityNavigator.gotoShopAvatarActivity(this, AppConstants.SHOP_AVATAR_REQUEST_CODE)
    }

    /**
     * Handles the room at arrRoomID[index]; index must be a valid position, and getSearchInRoom
     * only calls this with a non-empty list. Each success calls this method again with index + 1.
     * For three rooms, the calls use index 0, 1 and 2, and at 2 (size - 1) the chain moves on to
     * doSaveAvatar. Any failure ends the chain at doSaveAvatar and leaves the later rooms
     * unchanged.
     */
    fun changeAvatarInRoom(arrRoomID: ArrayList<Long>, index: Int) {
        // Built the same way as in getSearchInRoom, from the session's stored avatar, so it
        // describes the same entry the query matched.
        val userInfo = HashMap<String, Any?>()
        userInfo["nickName"] = UserSession.getInstance().authUserData.nickName
        userInfo["uid"] = UserSession.getInstance().authUserData.uid
        val avatar = UserSession.getInstance().authUserData.avatar

        if (avatar != null) {
            val avatarHashMap = HashMap<String, Any>()
            avatarHashMap[Avatar.BODY] = avatar.body
            avatarHashMap[Avatar.FACE] = avatar.face
            avatarHashMap[Avatar.CLOTHES] = avatar.clothes
            avatarHashMap[Avatar.HAIR] = avatar.hair
            avatarHashMap[Avatar.ACCESSORY] = avatar.accessory
            userInfo[UserProfile.AVATAR] = avatarHashMap
        }

        val pathItems = ArrayList<PathItem>()
        pathItems.add(PathItem(AppConstants.COLLECTION_GAMORA_ROOM, arrRoomID[index].toString()))

        // The entry is first passed to removeArrayFiledStoreData, then the new version is added in
        // the success callback.
        FirestoreStore.getInstance().removeArrayFiledStoreData(pathItems, userInfo, RoomInfo.USER_INFO, object : FirestoreStore.PutListener {
            override fun onSuccessPutData() {
                // This shallow copy keeps the old avatar map, because the next step stores a new
                // map under the key instead of changing the old one.
                val oldUserInfo = HashMap(userInfo)
                // The same user entry is re-added with the newly chosen avatar
                if (mCurrentAvatar != null) {
                    val avatarHashMap = HashMap<String, Any>()
                    avatarHashMap[Avatar.BODY] = mCurrentAvatar!!.body
                    avatarHashMap[Avatar.FACE] = mCurrentAvatar!!.face
                    avatarHashMap[Avatar.CLOTHES] = mCurrentAvatar!!.clothes
                    avatarHashMap[Avatar.HAIR] = mCurrentAvatar!!.hair
                    avatarHashMap[Avatar.ACCESSORY] = mCurrentAvatar!!.accessory
                    userInfo[UserProfile.AVATAR] = avatarHashMap
                }

                val pathItems = ArrayList<PathItem>()
                pathItems.add(PathItem(AppConstants.COLLECTION_GAMORA_ROOM, arrRoomID[index].toString()))

                FirestoreStore.getInstance()
                    .addArrayFiledStoreData(pathItems, userInfo, RoomInfo.USER_INFO, object : FirestoreStore.PutListener {
                        override fun onSuccessPutData() {
                            // After the last room, the profile is saved; otherwise the next room
                            // is processed.
                            if (index == arrRoomID.size - 1) {
                                doSaveAvatar()
                            } else {
                                changeAvatarInRoom(arrRoomID, index + 1)
                            }
                        }

                        override fun onFailPutData(e: Exception) {
                            // The removed entry is put back with the avatar it had before.
                            FirestoreStore.getInstance()
                                .addArrayFiledStoreData(pathItems, oldUserInfo, RoomInfo.USER_INFO, object : FirestoreStore.PutListener {
                                    override fun onSuccessPutData() {
                                        doSaveAvatar()
                                    }

                                    override fun onFailPutData(e: Exception) {
                                        doSaveAvatar()
                                    }
                                })
                        }
                    })
            }

            // If the removal fails, nothing is re-added and the remaining rooms are skipped.
            override fun onFailPutData(e: Exception) {
                doSaveAvatar()
            }
        })
    }

    /**
     * Writes mCurrentAvatar to the user profile; if it is null, an empty map is sent.
     */
    fun doSaveAvatar() {
        val data = HashMap<String, Any>()

        if (mCurrentAvatar != null) {
            val avatarHashMap = HashMap<String, Any>()
            avatarHashMap[Avatar.BODY] = mCurrentAvatar!!.body
            avatarHashMap[Avatar.FACE] = mCurrentAvatar!!.face
            avatarHashMap[Avatar.CLOTHES] = mCurrentAvatar!!.clothes
            avatarHashMap[Avatar.HAIR] = mCurrentAvatar!!.hair
            avatarHashMap[Avatar.ACCESSORY] = mCurrentAvatar!!.accessory
            data[UserProfile.AVATAR] = avatarHashMap
        }

        UserSession.getInstance().updateDefaultUserData(data, object : FirestoreStore.PutListener {
            override fun onSuccessPutData() {
                // The session now holds the very object being edited. The showAvatar call below
                // replaces mCurrentAvatar with a copy, so later picks do not change the session
                // before they are saved.
                UserSession.getInstance().authUserData.avatar = mCurrentAvatar

                hideLoading(mLoadingDialog)
                //UI Refresh.
                findViewById<TextView>(ViewIds.btn_clear).setEnabled(false)
                findViewById<TextView>(ViewIds.btn_save).isEnabled = false
                findViewById<TextView>(ViewIds.btn_clear).isSelected = false
                findViewById<TextView>(ViewIds.btn_save).isSelected = false
                // RESULT_OK is set only after a successful write, so the caller sees a change only
                // when one was stored.
                setResult(AppConstants.RESULT_OK)
                CustomToast.showToastMessage(
                    this@EditAvatarActivity,
                    getString(R.string.avatar_change_complete)
                )

                showAvatar()
            }

            // On failure the buttons stay enabled and the picks stay in place, so the user can try
            // saving again.
            override fun onFailPutData(e: Exception) {
                hideLoading(mLoadingDialog)
                Logger.d("ThanosAuthManager :: putCollectionData:onFailPutData :" + e.message)
            }
        })
    }

    /**
     * Shows the loading dialog and searches for rooms whose USER_INFO array contains this user's
     * entry. That entry is built from the session avatar, which still holds the value from before
     * this save.
     */
    fun getSearchInRoom() {
        mLoadingDialog = showLoading()

        val conditionItems = ArrayList<ConditionItem>()

        val userInfo = HashMap<String, Any?>()
        userInfo["nickName"] = UserSession.getInstance().authUserData.nickName
        userInfo["uid"] = UserSession.getInstance().authUserData.uid
        val avatar = UserSession.getInstance().authUserData.avatar

        if (avatar != null) {
            val avatarHashMap = HashMap<String, Any>()
            avatarHashMap[Avatar.BODY] = avatar.body
            avatarHashMap[Avatar.FACE] = avatar.face
            avatarHashMap[Avatar.CLOTHES] = avatar.clothes
            avatarHashMap[Avatar.HAIR] = avatar.hair
            avatarHashMap[Avatar.ACCESSORY] = avatar.accessory
            userInfo[UserProfile.AVATAR] = avatarHashMap
        }

        conditionItems.add(ConditionItem(RoomInfo.USER_INFO, userInfo, ConditionType.ARRAY_CONTAIN))

        FirestoreStore.getInstance()
            .getQueryStoreData(null, AppConstants.COLLECTION_GAMORA_ROOM, conditionItems, object : FirestoreStore.ListListener {
                override fun onSuccessGetData(results: ArrayList<Map<String, Any>>) {
                    val rooms = ArrayList<Long>()

                    for (data in results) {
                        // Each room document is expected to carry its ID as a Long; that list
                        // feeds the per-room chain.
                        val roomid = data[RoomInfo.ID] as Long
                        rooms.add(roomid)
                    }

                    if (rooms.size > 0) {
                        changeAvatarInRoom(rooms, 0)
                    } else {
                        doSaveAvatar()
                    }
                }

                // A failed search still saves the profile; the room entries are left as they were.
                override fun onFailGetData(e: Exception) {
                    doSaveAvatar()
                }
            })
    }

    /**
     * Applies a picked item to the matching part of the working copy, then redraws and enables
     * Clear and Save.
     */
    override fun onSelectItem(item: ShopItem) {
        if (item.type == AvatarPart.FACE) {
            // showImgUrl is used when present; otherwise id is used and must not be null. An item
            // with no showImgUrl stores its id.
            mCurrentAvatar?.face = item.showImgUrl ?: item.id!!
        } else if (item.type == AvatarPart.HAIR) {
            mCurrentAvatar?.hair = item.showImgUrl ?: item.id!!
        } else if (item.type == AvatarPart.CLOTHES) {
            mCurrentAvatar?.clothes = item.showImgUrl ?: item.id!!
        } else if (item.type == AvatarPart.ACCESSORY) {
            mCurrentAvatar?.accessory = item.showImgUrl ?: item.id!!
        }

        // Any other item type changes no field, but the avatar is still redrawn and the buttons
        // are still enabled.
        updateAvatar()

        findViewById<TextView>(ViewIds.btn_clear).setEnabled(true)
        findViewById<TextView>(ViewIds.btn_save).isEnabled = true
        findViewById<TextView>(ViewIds.btn_clear).isSelected = true
        findViewById<TextView>(ViewIds.btn_save).isSelected = true
    }

    /**
     * Copies the five fields of the session avatar into a new object, so edits never touch the
     * session's own instance.
     */
    fun showAvatar() {
        val avatar = UserSession.getInstance().authUserData.avatar
        if (avatar == null) {
            // With no session avatar, mCurrentAvatar keeps whatever value it had before.
            return
        }
        mCurrentAvatar = Avatar()
        mCurrentAvatar!!.body = avatar!!.body
        mCurrentAvatar!!.hair = avatar.hair
        mCurrentAvatar!!.accessory = avatar.accessory
        mCurrentAvatar!!.face = avatar.face
        mCurrentAvatar!!.clothes = avatar.clothes

        // If an avatar view already exists, it is rebuilt; otherwise the first one is added.
        if (findViewById<FrameLayout>(ViewIds.avartar_img).childCount > 0) {
            updateAvatar()
        } else {
            findViewById<FrameLayout>(ViewIds.avartar_img).addView(mCurrentAvatar!!.makeAvatarLayout(this))
        }
    }

    /**
     * Rebuilds the preview from scratch each time, since makeAvatarLayout returns a whole new
     * layout.
     */
    fun updateAvatar() {
        findViewById<FrameLayout>(ViewIds.avartar_img).removeAllViews()
        findViewById<FrameLayout>(ViewIds.avartar_img).addView(mCurrentAvatar?.makeAvatarLayout(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reacts only to a successful return from the shop screen started by onGotoShopClick, and
        // tells every fragment to refresh its data.
        if (requestCode == AppConstants.SHOP_AVATAR_REQUEST_CODE && resultCode == AppConstants.RESULT_OK) {
            avatarPagerAdapter?.let { adapter ->
                for (i in 0 until adapter.count) {
                    val avatarItemFragment = adapter.getItem(i) as AvatarItemFragment
                    avatarItemFragment.dataChanged()
                }
            }
        }
    }
}
