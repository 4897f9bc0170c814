/*
 * Runs a shop screen where the user picks avatar items for four parts, previews them and buys the
 * picks with points. Each of the four tab fragments reports a pick through onSelectItem. That
 * method keeps at most one item per part type in mArrSelectItems, then fetches the image URL and
 * updates mCurrentAvatar and that part's price field. Save checks the summed price against the
 * user's balance and asks for confirmation. doBuyAvatar then deducts the points, writes the new
 * balance, refreshes the session and writes one document per bought item. onCompleteCreated builds
 * pagerAdapter, so it must run before the clear and purchase paths use it.
 */
package com.welvatia.gamora.shop

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.welvatia.gamora.R
import com.welvatia.gamora.ui.ControlTouchViewPager
import com.welvatia.thanos.auth.ThanosAuthManager.OnSessionUpdateResultListener
import app.account.UserSession
import app.avatar.Avatar
import app.avatar.AvatarPart
import app.avatar.ShopItem
import app.avatar2.AvatarShopFragment
import app.avatar2.OnSelectItemListener
import app.dialog2.CustomToast
import app.dialog2.FragmentTabAdapter
import app.dialog2.GamoraDialog
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.keys.UserProfile
import log.Logger
import popup.PopupDialog.PopupCancelListener
import popup.PopupDialog.PopupOkListener
import app.storage2.FirebaseStorageHelper
import app.todo2.ActivityNavigator
import app.todo2.AppConstants
import app.todo2.BaseActivity
import todo.ViewIds

class ShopAvatarActivity : BaseActivity(), OnSelectItemListener {
    /**
     * Holds the four part fragments in the order hair, face, clothes, accessory, and the loops
     * over indices 0 to 3 rely on that order.
     */
    private var pagerAdapter: FragmentTabAdapter? = null
    /**
     * Price of the item picked for each part, with 0 meaning no priced pick. These are set in
     * onSelectItem's download callback and reset on clear or purchase, and their sum is the cost
     * checked in onSaveClick.
     */
    var mHairPoint: Int = 0
    var mFacePoint: Int = 0
    var mCloPoint: Int = 0
    var mAccPoint: Int = 0
    /**
     * The same instance is passed to every fragment, so part fields written here are the ones the
     * fragments see.
     */
    val mCurrentAvatar: Avatar = Avatar()
    /**
     * Cart of picked items, which onSelectItem keeps to at most one entry per AvatarPart type.
     */
    val mArrSelectItems: ArrayList<ShopItem> = ArrayList<ShopItem>()

    private fun onBackClick(view: View?) {
        onBackPressed()
    }

    /**
     * Empties the cart and zeroes the prices, then showAvatar restores the stored avatar, dropping
     * tried-on parts. The fragments are cleared afterwards so they compare against the restored
     * avatar.
     */
    private fun onClearClick(view: View?) {
        this.mArrSelectItems.clear()


        this.mHairPoint = 0
        this.mFacePoint = 0
        this.mCloPoint = 0
        this.mAccPoint = 0

        // Both enabled and selected are reset, so the buttons look and act inactive until the next
        // pick.
        this.findViewById<TextView>(ViewIds.btn_clear).isEnabled = false
        this.findViewById<TextView>(ViewIds.btn_save).isEnabled = false

        this.findViewById<TextView>(ViewIds.btn_clear).isSelected = false
        this.findViewById<TextView>(ViewIds.btn_save).isSelected = false

        showAvatar()
        updatePoint()
        //fragment clear
        pagerAdapter?.let {
            // The cast assumes the adapter holds exactly four AvatarShopFragment pages.
            for (i in 0 until 4) {
                (it.getItem(i) as AvatarShopFragment).clearSelectedIcons(mCurrentAvatar)
            }
        }
    }

    /**
     * An empty cart returns without any dialog. For example, hair 100 plus face 50 gives 150: a
     * balance of 150 passes because the check is >=, while 120 shows the need-more-points toast.
     */
    private fun onSaveClick(view: View?) {
        if (mArrSelectItems.isEmpty()) {
            return
        }
        val needPoint = (this.mHairPoint + this.mFacePoint + this.mCloPoint + this.mAccPoint)
        if (UserSession.instance.authUserData.point >= needPoint) {
            // Yes runs doBuyAvatar with the already summed price, and No does nothing.
            GamoraDialog.showQuestionDialog(this,
                    getString(R.string.shop_avatar_buy_msg, needPoint),
                    getString(R.string.gamora_yes),
                    object : PopupOkListener {
                        override fun onPopupOK() {
                            doBuyAvatar(needPoint)
                        }
                    },
                    getString(R.string.gamora_no),
                    object : PopupCancelListener {
                        override fun onPopupCancel() {
                            //노
                        }
                    }
            )
        } else {
            CustomToast.showToastMessage(this@ShopAvatarActivity, getString(R.string.shop_avatar_need_more_point))
        }
    }

    /**
     * Chain of steps: deduct in memory, write the balance, refresh the session, then write each
     * cart item. Each step starts only from the previous step's success callback.
     */
    fun doBuyAvatar(needPoint: Int) {
        //user point update
        UserSession.instance.authUserData.run {
            point -= needPoint
        }
        // The map carries only the new balance under UserProfile.POINT.
        val map = HashMap<String, Any>().apply {
            put(UserProfile.POINT, UserSession.instance.authUserData.point)
        }

        // This loading handle is hidden on each failure path and on the success branch for the
        // last index.
        val loading = showLoading()
        UserSession.instance.updateDefaultUserData(map, object :
                FirestoreStore.PutListener {
            override fun onSuccessPutData() {
                UserSession.instance.doSessionUpdate(this@ShopAvatarActivity
                        , UserSession.instance.authUserData.uid
                        , object : OnSessionUpdateResultListener {
                    override fun onSuccessSessionUpdate() {
                        // All item writes are started in this loop without waiting. Each callback
                        // captures its own n.
                        for (n in mArrSelectItems.indices) {
                            val item = mArrSelectItems.get(n)
                            // Document body: the item id and type, both as strings.
                            val myAvartar = HashMap<String, String>().apply {
                                put(ShopItem.ID, item.id.toString())
                                put(ShopItem.type, item.type.toString())
                            }

                            // Path is COLLECTION_AUTH / uid / COLLECTION_GAMORA_AVATAR / item id,
                            // so the same item id always maps to the same document.
                            val pathList = ArrayList<PathItem>().apply {
                                add(PathItem(AppConstants.COLLECTION_AUTH, UserSession.instance.authUserData.uid))
                                add(PathItem(AppConstants.COLLECTION_GAMORA_AVATAR, (item.id!!)))
                            }
                            FirestoreStore.instance.putStoreData(pathList, myAvartar, object :
                                    FirestoreStore.PutListener {
                                override fun onSuccessPutData() {
                                    // The size is read when the callback runs. Once this branch
                                    // clears the cart, size - 1 is -1, so no later callback enters
                                    // the branch.
                                    if (n == mArrSelectItems.size - 1) {
                                        hideLoading(loading)
                                        mArrSelectItems.clear()
                                        //갱신
                                        for (i in 0 until 4) {
                                            (pagerAdapter!!.getItem(i) as AvatarShopFragment).dataChanged()
                                        }
                                        // OK finishes the screen, and continue-shopping leaves it
                                        // open.
                                        GamoraDialog.showQuestionDialog(this@ShopAvatarActivity,
                                                getString(R.string.shop_complet_buy_avatar),
                                                getString(R.string.avatar_change_btn),
                                                object : PopupOkListener {
                                                    override fun onPopupOK() {
                                                        finish()
                                                    }
                                                },
                                                getString(R.string.shop_continue_shopping),
                                                object : PopupCancelListener {
                                                    override fun onPopupCancel() {

                                                    }
                                                }
                                        )
                                    }
                                    // These resets run in every item's success callback, not only
                                    // the last one.
                                    mHairPoint = 0
                                    mFacePoint = 0
                                    mCloPoint = 0
                                    mAccPoint = 0

                                    findViewById<TextView>(ViewIds.btn_clear).isEnabled = false
                                    findViewById<TextView>(ViewIds.btn_save).isEnabled = false

                                    findViewById<TextView>(ViewIds.btn_clear).isSelected = false
                                    findViewById<TextView>(ViewIds.btn_save).isSelected = false

                                    updatePoint()

                                    // Shows the balance that doBuyAvatar already reduced in
                                    // memory.
                                    findViewById<TextView>(ViewIds.txt_my_point).text = "${UserSession.instance.authUserData.point} P"

                                    // setResult replaces any earlier result, so the caller gets
                                    // RESULT_OK once any item write succeeds.
                                    setResult(AppConstants.RESULT_OK)
                                }

                                override fun onFailPutData(e: Exception) {
                                    hideLoading(loading)
                                    Logger.d("ThanosAuthManager :: putCollectionData:onFailPutData :" + e.message)
                                    CustomToast.showToastMessage(this@ShopAvatarActivity, e.message!!)
                                }
                            })
                        }
                    }

                    // A session failure only hides the loading indicator; no message is shown.
                    override fun onFailSession(failMessage: String) {
                        hideLoading(loading)
                    }
                })
            }

            // A failed balance write is only logged, and the item writes never start.
            override fun onFailPutData(e: Exception) {
                hideLoading(loading)
                Logger.d("ThanosAuthManager :: putCollectionData:onFailPutData :" + e.message)

            }
        })
    }

    /**
     * The result comes back through onActivityResult under SHOW_AD_REQUEST_CODE.
     */
    private fun onGetPointClick(view: View?) {
        ActivityNavigator.gotoGetPointActivity(this, AppConstants.SHOW_AD_REQUEST_CODE)
    }

    override fun getLayoutResId(): Int {
        return com.welvatia.gamora.R.layout.activity_avatar_shop
    }

    /**
     * Left empty; all view setup happens in onCompleteCreated.
     */
    override fun initViews() {
    }

    /**
     * Wires the buttons and builds the four tabs, then shows the balance, the avatar preview and
     * the zeroed prices.
     */
    override fun onCompleteCreated() {

        this.findViewById<FrameLayout>(ViewIds.btn_back).setOnClickListener { view -> onBackClick(view) }
        this.findViewById<TextView>(ViewIds.btn_clear).setOnClickListener { view -> onClearClick(view) }
        this.findViewById<TextView>(ViewIds.btn_save).setOnClickListener { view -> onSaveClick(view) }
        this.findViewById<TextView>(ViewIds.btn_get_point).setOnClickListener { view -> onGetPointClick(view) }
        val fm: FragmentManager = this.getSupportFragmentManager()
        // With this behavior, only the visible fragment reaches the resumed state.
        pagerAdapter = FragmentTabAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)

        // This order sets the tab order, and it must match tabIcons and the 0 to 3 loops.
        pagerAdapter!!.addFragment(AvatarShopFragment(AvatarPart.HAIR, mCurrentAvatar, this))
        pagerAdapter!!.addFragment(AvatarShopFragment(AvatarPart.FACE, mCurrentAvatar, this))
        pagerAdapter!!.addFragment(AvatarShopFragment(AvatarPart.CLOTHES, mCurrentAvatar, this))
        pagerAdapter!!.addFragment(AvatarShopFragment(AvatarPart.ACCESSORY, mCurrentAvatar, this))

        this.findViewById<ControlTouchViewPager>(ViewIds.viewpager).setAdapter(pagerAdapter)

        val tabIcons = intArrayOf(
                R.drawable.profile_deco_cate_hair,
                R.drawable.profile_deco_cate_face,
                R.drawable.profile_deco_cate_clothe,
                R.drawable.profile_deco_cate_accessory
        )
        // setupWithViewPager creates the tabs from the adapter, so the custom icon views can only
        // be set after it.
        this.findViewById<TabLayout>(ViewIds.tabs).setupWithViewPager(this.findViewById<ControlTouchViewPager>(ViewIds.viewpager))
        // Iterate over all tabs and set the custom view
        for (i in 0 until this.findViewById<TabLayout>(ViewIds.tabs).getTabCount()) {
            val tab: TabLayout.Tab? = this.findViewById<TabLayout>(ViewIds.tabs).getTabAt(i)
            if (tab != null) {
                val tabImageView = ImageView(this)
                tabImageView.scaleType = ImageView.ScaleType.FIT_CENTER

                // tabIcons is indexed by tab position and holds four entries.
                tabImageView.setImageResource(tabIcons[i])

                tab.setCustomView(tabImageView)
            }
        }
        // Balance is shown as "N P", for example 300 gives "300 P".
        this.findViewById<TextView>(ViewIds.txt_my_point).text = "${UserSession.instance.authUserData.point} P"
        showAvatar()
        updatePoint()
    }

    override fun onPageSelected(position: Int) {
    }

    /**
     * Say the cart holds hair item A and hair item B is picked: A is removed and B is appended.
     * The break is enough because there is at most one entry per type. The cart changes at once,
     * but the preview and price change only after the URL resolves.
     */
    override fun onSelectItem(item: ShopItem) {
        //기존에 선택된 것 삭제
        for (i in 0 until mArrSelectItems.size) {
            if (mArrSelectItems.get(i).type == item.type) {
                mArrSelectItems.removeAt(i)
                break
            }
        }
        //기존에 선택된 것 교체
        mArrSelectItems.add(item)

        //update ui
        val downFile = "avatar/${item.id}.png"
        FirebaseStorageHelper.instance?.getDownloadUrl(downFile, object : FirebaseStorageHelper.DownloadListener {
            override fun onSuccessDownloadFile(downloadUri: Uri) {
                // A null type changes no part or price, but the preview is still rebuilt and the
                // buttons enabled.
                when (item.type) {
                    AvatarPart.HAIR -> {
                        mCurrentAvatar.hair = downloadUri.toString()

                        mHairPoint = item.point
                    }
                    AvatarPart.FACE -> {
                        mCurrentAvatar.face = downloadUri.toString()
                        mFacePoint = item.point
                    }
                    AvatarPart.CLOTHES -> {
                        mCurrentAvatar.clothes = downloadUri.toString()
                        mCloPoint = item.point
                    }
                    AvatarPart.ACCESSORY -> {
                        mCurrentAvatar.accessory = downloadUri.toString()
                        mAccPoint = item.point

                    }
                    null -> {}
                }
                updateAvatar()
                updatePoint()

                findViewById<TextView>(ViewIds.btn_clear).isEnabled = true
                findViewById<TextView>(ViewIds.btn_save).isEnabled = true

                findViewById<TextView>(ViewIds.btn_clear).isSelected = true
                findViewById<TextView>(ViewIds.btn_save).isSelected = true
            }

            // On failure the item stays in the cart, with its part's price and the preview
            // unchanged.
            override fun onFailDownloadFile(e: Exception) {

            }
        })
    }

    /**
     * Copies all five parts of the stored avatar over mCurrentAvatar, and does nothing when no
     * avatar is stored. The first call adds the layout; later calls rebuild it through
     * updateAvatar.
     */
    fun showAvatar() {
        var avatar = UserSession.instance.authUserData.avatar

        if (avatar != null) {
            mCurrentAvatar.body = avatar.body
            mCurrentAvatar.hair = avatar.hair
            mCurrentAvatar.accessory = avatar.accessory
            mCurrentAvatar.face = avatar.face
            mCurrentAvatar.clothes = avatar.clothes
            if (this.findViewById<FrameLayout>(ViewIds.avartar_img).childCount > 0) {
                updateAvatar()
            } else {
                this.findViewById<FrameLayout>(ViewIds.avartar_img).addView(mCurrentAvatar.makeAvatarLayout(this))
            }
        }
    }

    /**
     * Drops and recreates the whole avatar layout from mCurrentAvatar instead of changing parts in
     * place.
     */
    fun updateAvatar() {
        this.findViewById<FrameLayout>(ViewIds.avartar_img).removeAllViews()
        this.findViewById<FrameLayout>(ViewIds.avartar_img).addView(mCurrentAvatar.makeAvatarLayout(this))

    }

    /**
     * Writes each part price and their total; for example 100, 50, 0 and 30 show "180 P" as the
     * total.
     */
    fun updatePoint() {
        this.findViewById<TextView>(ViewIds.txt_cart_hair_point).text = "$mHairPoint P"
        this.findViewById<TextView>(ViewIds.txt_cart_face_point).text = "$mFacePoint P"
        this.findViewById<TextView>(ViewIds.txt_cart_cloth_point).text = "$mCloPoint P"
        this.findViewById<TextView>(ViewIds.txt_cart_acc_point).text = "$mAccPoint P"

        val sum = mHairPoint + mFacePoint + mCloPoint + mAccPoint
        this.findViewById<TextView>(ViewIds.txt_cart_all_point).text = "$sum P"
    }

    /**
     * Refreshes only the balance text, and only when the point screen returns
     * SHOW_AD_POINT_RESULT_OK; other results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            AppConstants.SHOW_AD_REQUEST_CODE -> {
                when (resultCode) {
                    AppConstants.SHOW_AD_POINT_RESULT_OK -> {
                        this.findViewById<TextView>(ViewIds.txt_my_point).text = "${UserSession.instance.authUserData.point} P"
                    }
                }
            }
        }

    }
}
