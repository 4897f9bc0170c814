/*
 * Hosts the app's main screen. A bottom menu swaps four fragments into one container, a floating
 * add button opens one of two slide-up panels, and results from child screens are routed back to
 * the fragments kept here. After the view is ready, onCompleteCreated wires the clicks, parks both
 * panels off screen and opens the home tab; for a signed-in user it also starts the yesterday
 * report along with the update check. The yesterday report is a chain of callbacks:
 * getYesterdayData may load categories and call itself again, then fetches completions, marks them
 * on the list and passes the unfinished items to a dialog. A preloaded banner backs the exit
 * dialog, and an interstitial is shown after a video result if one has loaded.
 */
package com.welvatia.gamora.main

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import app.account.UserSession
import app.avatar.Avatar
import app.zenrarex.BooleanLoadCallback
import app.zenrarex.ItemsLoadCallback
import app.zenrarex.HomeFragment
import app.dialog.YesterdayReportDialog
import app.dialog2.CustomToast
import app.dialog2.ExitDialog
import app.dialog2.GamoraDialog
import app.dialog2.LoadingDialog
import popup.PopupDialog
import app.profile.ProfileFragment
import app.storage2.SharedPrefs
import app.tip.HomeTipFragment
import app.todo2.ActivityNavigator
import app.todo2.AppConstants
import app.todo2.BaseActivity
import app.todo2.TodoDataManager
import app.todo2.TodoHelper
import todo.ViewIds
import app.todo3.CompleteData
import app.todo3.RoomInfo
import app.todo3.TodoCategory
import app.todo3.TodoItem
import app.todo.HomeTipFragment as TodoFragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.welvatia.gamora.R
import mealplan.ui.PlanMealFragment
import java.util.Calendar
import ui.tutorial.TutorialDialog

/**
 * Also serves as the BooleanLoadCallback for a data transaction: it shows a loading dialog at the
 * start and, on success, reopens the home tab and runs onLoadedData.
 */
class MainActivity  : BaseActivity(), BooleanLoadCallback {
    /**
     * Fragments are kept once created, so each tab switch reuses the same instance.
     * mHomeMoreFragment is the exception: it is rebuilt on every visit to the profile tab, and
     * onActivityResult updates whichever instance was created last.
     */
    var mHomeFragment: HomeFragment? = null
    var mHomeMoreFragment: ProfileFragment? = null
    var mTodoFragment: TodoFragment? = null
    var mMealPlanFragment: PlanMealFragment? = null

    /**
     * Set only by loadInterstitialAd once an ad loads. It stays null until then, so both show
     * calls do nothing before that.
     */
    var mInterstitialAd: InterstitialAd? = null

    /**
     * Holds the dialog opened by onStartTransactionData, so the completion and error callbacks
     * close that same one.
     */
    var mLoading: LoadingDialog? = null

    /**
     * The endless bobbing animation on the add button. It is kept so each new bob can cancel the
     * last one and onDestroy can stop it.
     */
    var avatarAnimator: ObjectAnimator? = null
    /**
     * Upward offset used by showAvatarAnimation(true). For example, 120 makes the button bob
     * between -120 and -135.
     */
    var mBottomLayoutHeight: Int = 0

    /**
     * Banner built once on create and handed to the exit dialog. It is reloaded after each
     * dismissal, so the next back press has a fresh ad.
     */
    var mExitAd: AdView? = null

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun onInitViews() {

    }

    override fun onCompleteCreated() {
        // Setting a click listener makes the bottom menu clickable, so taps on its background are
        // consumed instead of reaching views behind it.
        findViewById<LinearLayout>(ViewIds.bottom_menu_layout).setOnClickListener {

        }
        findViewById<ImageView>(ViewIds.home_btn).setOnClickListener {
            showHomeFragment()
        }
        findViewById<ImageView>(ViewIds.all_list_btn).setOnClickListener {
            showTodoFragment(null);
        }
        findViewById<ImageView>(ViewIds.my_page_btn).setOnClickListener {
            showMyRecordFragment()
        }
        findViewById<ImageView>(ViewIds.tip_video_btn).setOnClickListener {
            showTipFragment(HomeTipFragment.TIP_TYPE_TALK)
        }
        // Guards the add button. A signed-out user gets the login popup, and a user whose room
        // list is null or empty is offered room creation; only after both checks does a panel
        // slide up.
        findViewById<FrameLayout>(ViewIds.category_add_btn).setOnClickListener {
            if (!UserSession.getInstance().isLogin()) {
                TodoHelper.showLoginPopup(this@MainActivity)
                return@setOnClickListener
            } else if (UserSession.getInstance().getAuthUserData().roomInfo == null || UserSession.getInstance().getAuthUserData().roomInfo?.size == 0) {
                val message: String = getString(R.string.profile_room_list_empty)
                GamoraDialog.showQuestionDialog(
                    this@MainActivity,
                    message,
                    getString(R.string.home_make_room),
                    PopupDialog.PopupOkListener {
                        ActivityNavigator.gotoMakeRoomActivity(this@MainActivity)
                    },
                    getString(R.string.gamora_close),
                    PopupDialog.PopupCancelListener {
                    }
                )
                return@setOnClickListener
            }
            if (findViewById<ImageView>(ViewIds.tip_video_btn).isSelected) {
                val writeTalkLayout: LinearLayout = findViewById<LinearLayout>(ViewIds.layout_write_talk)
                slideInLayout(writeTalkLayout)
            } else {
                val todoLayout: LinearLayout = findViewById<LinearLayout>(ViewIds.layout_add_todo)
                slideInLayout(todoLayout)
            }
        }
        // Tapping the dim backdrop closes whichever panel is visible. Checking both means it works
        // no matter which panel opened it.
        findViewById<View>(ViewIds.layout_dim).setOnClickListener {
            if (findViewById<LinearLayout>(ViewIds.layout_write_talk).getVisibility() === View.VISIBLE) {
                val talkLayout: LinearLayout = findViewById<LinearLayout>(ViewIds.layout_write_talk)
                slideOutLayout(talkLayout)
            }
            if (findViewById<LinearLayout>(ViewIds.layout_add_todo).getVisibility() === View.VISIBLE) {
                val todoLayout: LinearLayout = findViewById<LinearLayout>(ViewIds.layout_add_todo)
                slideOutLayout(todoLayout)
            }
        }
        // Each panel button closes its panel first and then launches the next screen. Screens
        // launched with a request code report back through onActivityResult.
        findViewById<TextView>(ViewIds.btn_edit_category).setOnClickListener {
            val todoLayout: LinearLayout = findViewById<LinearLayout>(ViewIds.layout_add_todo)
            slideOutLayout(todoLayout)
            ActivityNavigator.gotoCategorySettingActivity(this@MainActivity, AppConstants.SETTING_CATEGORY_REQUEST_CODE)
        }
        findViewById<TextView>(ViewIds.btn_add_todo).setOnClickListener {
            val todoLayout: LinearLayout = findViewById<LinearLayout>(ViewIds.layout_add_todo)
            slideOutLayout(todoLayout)
            ActivityNavigator.gotoAddActivity(this@MainActivity, AppConstants.ADDITION_REQUEST_CODE)
        }
        findViewById<TextView>(ViewIds.btn_recommend_add_todo).setOnClickListener {
            val todoLayout: LinearLayout = findViewById<LinearLayout>(ViewIds.layout_add_todo)
            slideOutLayout(todoLayout)
            ActivityNavigator.gotoAddRecommendActivity(this@MainActivity, null)
        }
        findViewById<TextView>(ViewIds.btn_write_talk).setOnClickListener {
            val talkLayout: LinearLayout = findViewById<LinearLayout>(ViewIds.layout_write_talk)
            slideOutLayout(talkLayout)
            ActivityNavigator.gotoWriteTalkActivity(this@MainActivity, AppConstants.WRITE_TALK_REQUEST_CODE, null);
        }

        //추가 Layout 을 숨겨진 위치로 이동한다.
        var anim: ObjectAnimator =
            ObjectAnimator.ofFloat(findViewById<LinearLayout>(ViewIds.layout_write_talk), "translationY", 1000.toFloat())
        // A zero duration moves the panel 1000 px down at once, so it starts off screen;
        // slideInLayout later animates it up from there.
        anim.setDuration(0)
        anim.start()
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                findViewById<LinearLayout>(ViewIds.layout_write_talk).visibility = View.GONE;
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }

        })
        anim = ObjectAnimator.ofFloat(findViewById<LinearLayout>(ViewIds.layout_add_todo), "translationY", 1000.toFloat())
        anim.setDuration(0)
        anim.start()
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                findViewById<LinearLayout>(ViewIds.layout_add_todo).visibility = View.GONE;
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }

        })
        // Both paths open the home tab. Only a signed-in user gets onLoadedData, which adds the
        // yesterday report to the update check that a signed-out user still gets.
        if (UserSession.getInstance().isLogin()) {
            showHomeFragment();
            onLoadedData();
        } else {
            showHomeFragment();
            checkAppUpdate()
        }
        // Runs after showHomeFragment has started hideAvatarLayout's 500 ms slide. When that slide
        // ends, it restarts the bob with the lifted offset, replacing the bob started here.
        showAvatar();
        mExitAd = AdView(this);
        mExitAd!!.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
        mExitAd!!.setAdSize(AdSize.MEDIUM_RECTANGLE);
        // The banner loads now so an ad is ready the first time back is pressed.
        mExitAd!!.loadAd(loadAdRequest());
        // 관리자 팁 (홈과 팁 탭이 읽는다)
        TodoDataManager.loadTipDatas { if (mHomeFragment?.isAdded == true) mHomeFragment!!.setGamoraTipData() }
        showTutorial();
    }

    /**
     * Only the storage request code gets a confirmation toast; any other code is ignored.
     */
    override fun onPermissionGranted(requestCode: Int) {
        when (requestCode) {
            REQUEST_CODE_STORAGE -> {
                val message: String = getString(R.string.permission_storage_complete_msg)
                CustomToast.showToastMessage(this, message)
            }

            else -> {}
        }
    }

    /**
     * Rebuilds the avatar from scratch; removeAllViews keeps repeated calls from stacking layouts.
     * A signed-in user with no avatar gets an empty container and no new bob, while a signed-out
     * user sees a default Avatar.
     */
    fun showAvatar() {
        findViewById<FrameLayout>(ViewIds.avartar_img_home).removeAllViews()
        if (UserSession.getInstance().isLogin()) {
            val avartarLayout: Avatar? = UserSession.getInstance().getAuthUserData().avatar
            if (avartarLayout != null) {
                findViewById<FrameLayout>(ViewIds.avartar_img_home).addView(avartarLayout.makeAvatarLayout(this))
                showAvatarAnimation(false)
            }
        } else {
            val avartarLayout: Avatar = Avatar()
            findViewById<FrameLayout>(ViewIds.avartar_img_home).addView(avartarLayout.makeAvatarLayout(this))
            showAvatarAnimation(false)
        }
    }

    override fun onStartTransactionData() {
        mLoading = showLoading()
    }

    /**
     * On success the home tab is reopened and onLoadedData runs. On failure only the loading
     * dialog is closed.
     */
    override fun onCompleteTransactionData(isComplete: Boolean) {
        if (isComplete) {
            hideLoading(mLoading)
            showHomeFragment()
            onLoadedData()
        } else {
            hideLoading(mLoading)
        }
    }

    /**
     * Closes the loading dialog and shows a network error toast; no retry is started here.
     */
    override fun onErrorData() {
        hideLoading(mLoading)
        val message: String = getString(R.string.networtk_error_msg)
        CustomToast.showToastMessage(this, message)
    }

    /**
     * Runs once data is ready: the update check first, then the yesterday report chain in
     * getYesterdayData.
     */
    fun onLoadedData() {
        // 버전 체크
        checkAppUpdate()
        getYesterdayData()
    }

    /**
     * Back never leaves this screen directly. It opens the exit dialog, whose OK closes every
     * activity in the task and then ends the process.
     */
    override fun onBackPressed() {
        val exitDialog = ExitDialog(this,
            PopupDialog.PopupOkListener { // Gracefully terminate all activities.
                ActivityCompat.finishAffinity(this@MainActivity)
                // Goodbye.
                System.exit(0)
            })
        // The banner is attached only when checkShowAD allows it. The dismiss listener reloads it
        // either way, as long as it exists.
        if (TodoHelper.checkShowAD(this)) {
            exitDialog.setAdview(mExitAd)
        }
        // Avoids showing a dialog over an activity that is already closing.
        if (!isFinishing) {
            exitDialog.show()
        }
        exitDialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface) {
                if (mExitAd != null) {
                    mExitAd!!.loadAd(loadAdRequest());
                }
            }
        });
        val window = exitDialog.window
        val attributes = window?.attributes
        if (attributes != null) {
            attributes.width = (-1) // 따로 설정한 style의 width 속성을 무시하기 위해 ViewGroup.LayoutParams.MATCH_PARENT를 이용
        }
        exitDialog.window?.attributes = attributes
    }

    /**
     * Routes results from the screens launched here. Room and partner results go on to the home
     * fragment, avatar and point results refresh the profile fragment if one exists, and a logout
     * from settings clears the session and closes this screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode === AppConstants.ADDITION_REQUEST_CODE) {
            if (resultCode === AppConstants.RESULT_OK) {
                //추가 성공.
            } else if (resultCode === AppConstants.RESULT_TODO_ADD_OK) {
            }
        } else if (requestCode === AppConstants.MAKE_ROOM_REQUEST_CODE) {
            // Room results reach the home fragment whatever the result code; the partner results
            // below are passed on only with RESULT_OK.
            if (mHomeFragment != null) {
                mHomeFragment!!.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode === AppConstants.MAKE_PARTNER_REQUEST_CODE ||
            requestCode === AppConstants.MY_PARTNER_REQUEST_CODE
        ) {
            if (resultCode === AppConstants.RESULT_OK) {
                if (mHomeFragment != null) {
                    mHomeFragment!!.onActivityResult(requestCode, resultCode, data);
                }
            }
        } else if (requestCode === AppConstants.SHOP_AVATAR_REQUEST_CODE) {
            // A successful shop visit chains straight into the avatar editor, whose result comes
            // back under EDIT_AVATAR_REQUEST_CODE.
            if (resultCode === AppConstants.RESULT_OK) {
                //Gamora 아바타 편집 전달.
                ActivityNavigator.gotoEditAvatarActivity(this, AppConstants.EDIT_AVATAR_REQUEST_CODE);
            }
        } else if (requestCode === AppConstants.EDIT_AVATAR_REQUEST_CODE) {
            // After an edit, the profile fragment's points and avatar are refreshed and this
            // screen's avatar is rebuilt. The !! requires the signed-in user to have an avatar at
            // this point.
            if (resultCode === AppConstants.RESULT_OK) {
                //아바타 정보 변경
                if (mHomeMoreFragment != null) {
                    mHomeMoreFragment!!.updatePointData();
                    (mHomeMoreFragment!!.showAvatar(UserSession.getInstance().getAuthUserData().avatar!!))
                }
                showAvatar();
            }
        } else if (requestCode === AppConstants.CHANGE_POINT_REQUEST_CODE) {
            if (resultCode === AppConstants.RESULT_OK) {
                //Gamora포인트 정보 변경
                if (mHomeMoreFragment != null) {
                    mHomeMoreFragment!!.updatePointData();
                }
            }
        } else if (requestCode === AppConstants.SETTING_CATEGORY_REQUEST_CODE) {
            if (resultCode === AppConstants.RESULT_OK) {
                //카테고리 정보 변경됨
            }
        } else if (requestCode === AppConstants.SETTING_REQUEST_CODE) {
            // Only LOGOUT_RESULT_OK acts: the session is cleared before this screen finishes.
            if (resultCode === AppConstants.LOGOUT_RESULT_OK) {
                TodoDataManager.doLogout(this);
                this.finish();
            }
        } else if (requestCode === AppConstants.SHOW_AD_REQUEST_CODE) {
            if (resultCode === AppConstants.SHOW_AD_POINT_RESULT_OK) {
                //포인트 획득
                if (mHomeMoreFragment != null) {
                    mHomeMoreFragment!!.updatePointData();
                }
            }
        } else if (requestCode === AppConstants.VIDEO_COMPLETE_REQUEST_CODE) {
            // Shows the interstitial only if loadInterstitialAd has already stored one.
            if (mInterstitialAd != null) {
                mInterstitialAd!!.show(this);
            }
        }
    }

    /**
     * Refreshes home only while it is attached; a replaced fragment is still referenced but no
     * longer added.
     */
    fun refreshProfileView() {
        if (mHomeFragment != null && mHomeFragment!!.isAdded()) {
            mHomeFragment!!.dataChanged();
        }
    }

    /**
     * Checked on every resume: an invalid session closes the whole task and restarts from the
     * splash screen.
     */
    override fun onResume() {
        super.onResume()
        // Make sure the session is valid.
        if (!UserSession.getInstance().isSessionAvailable()) {
            ActivityCompat.finishAffinity(this)
            ActivityNavigator.gotoSplashActivity(this)
        }
    }

    /**
     * The bob repeats forever, so it is cancelled here, and the banner destroyed, before the base
     * cleanup runs.
     */
    override fun onDestroy() {
        avatarAnimator?.cancel()
        mExitAd?.destroy()
        super.onDestroy()
    }

    /**
     * Bobs the add button 15 px up and back every 500 ms, forever. With isAfterHideAnim false it
     * moves between 0 and -15; with true it is first raised by mBottomLayoutHeight, so 120 gives
     * -120 to -135. The previous bob is cancelled first so two animators never compete for
     * translationY.
     */
    fun showAvatarAnimation(isAfterHideAnim: Boolean) {
        avatarAnimator?.cancel()
        findViewById<FrameLayout>(ViewIds.category_add_btn).clearAnimation();
        var y: Float = 0.toFloat();
        if (isAfterHideAnim) {
            y = mBottomLayoutHeight.toFloat();
        }
        val mAvatarAnimator = ObjectAnimator.ofFloat(findViewById<FrameLayout>(ViewIds.category_add_btn), "translationY", -y, (-y - 15.toFloat()));
        mAvatarAnimator.setDuration(500);
        mAvatarAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mAvatarAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        mAvatarAnimator.start();
        avatarAnimator = mAvatarAnimator
    }

    fun showAvatarLayout() {
        //아바타가 보이도록 한다.
        val anim = ObjectAnimator.ofFloat(findViewById<FrameLayout>(ViewIds.category_add_btn), "translationX", 0.toFloat())
        anim.setDuration(500)
        anim.start()
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                showAvatarAnimation(false);
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }

        })
    }

    /**
     * Stops the bob, slides the add button 250 px right over 500 ms, then restarts the bob lifted
     * by mBottomLayoutHeight. The home, tip and profile tabs call this.
     */
    fun hideAvatarLayout() {
        if (avatarAnimator != null) {
            avatarAnimator!!.cancel();
        }
        //아바타를 숨겨진 위치로 이동한다.
        val anim = ObjectAnimator.ofFloat(findViewById<FrameLayout>(ViewIds.category_add_btn), "translationX", 250.toFloat())
        anim.setDuration(500)
        anim.start()
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                showAvatarAnimation(true);
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }

        })
    }

    /**
     * Reuses the single home instance. commitAllowingStateLoss lets the switch go through even if
     * it runs after the activity state has been saved, at the cost of that change not being
     * restored.
     */
    fun showHomeFragment() {
        if (mHomeFragment == null) {
            mHomeFragment = HomeFragment.newInstance();
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment, mHomeFragment!!)
            .commitAllowingStateLoss()

        // The selection is cleared and then set, so exactly one tab icon is selected after every
        // switch.
        resetBottomMenuSelection();

        findViewById<ImageView>(ViewIds.home_btn).isSelected = true
        hideAvatarLayout()
    }

    fun showTodoFragment(date: Calendar?) {
        if (mTodoFragment == null) {
            mTodoFragment = TodoFragment.newInstance();
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment, mTodoFragment!!)
            .commitAllowingStateLoss()
        if (date != null) {
            val bundle = Bundle();
            bundle.putLong("yesterday", date.getTimeInMillis());
            mTodoFragment!!.setArguments(bundle);
        }
        resetBottomMenuSelection();

        findViewById<ImageView>(ViewIds.all_list_btn).isSelected = true
        showAvatarLayout()
    }

    /**
     * Puts the meal plan fragment in the tip tab's slot and selects the tip button, which also
     * makes the add button open the write-talk panel.
     */
    fun showTipFragment(tipType: Int) {
        if (mMealPlanFragment == null) {
            mMealPlanFragment = PlanMealFragment.newInstance();
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment, mMealPlanFragment!!)
            .commitAllowingStateLoss()

        resetBottomMenuSelection();

        findViewById<ImageView>(ViewIds.tip_video_btn).isSelected = true
        hideAvatarLayout()
    }

    /**
     * A signed-out user gets the login popup and stays on the current tab. A new profile fragment
     * is built on each visit, so mHomeMoreFragment refers to the latest one shown.
     */
    fun showMyRecordFragment() {
        if (!UserSession.getInstance().isLogin()) {
            TodoHelper.showLoginPopup(this@MainActivity)
            return;
        }
        mHomeMoreFragment = ProfileFragment.newInstance();
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment, mHomeMoreFragment!!)
            .commitAllowingStateLoss()


        resetBottomMenuSelection();

        findViewById<ImageView>(ViewIds.my_page_btn).isSelected = true
        hideAvatarLayout()
    }

    /**
     * Shows the dim backdrop and raises the panel from its parked offset to -10 px over 300 ms.
     * The layout is made visible before the animation starts so the slide can be seen.
     */
    private fun slideInLayout(layout: LinearLayout) {
        findViewById<View>(ViewIds.layout_dim).setVisibility(View.VISIBLE);
        val anim: ObjectAnimator =
            ObjectAnimator.ofFloat(layout, "translationY", -10.toFloat())
        anim.setDuration(300)
        layout.visibility = View.VISIBLE;

        anim.start()
        anim.addListener(SlideInListener(layout))
    }

    private fun resetBottomMenuSelection() {

        findViewById<ImageView>(ViewIds.home_btn).isSelected = false
        findViewById<ImageView>(ViewIds.all_list_btn).isSelected = false
        findViewById<ImageView>(ViewIds.my_page_btn).isSelected = false
        findViewById<ImageView>(ViewIds.tip_video_btn).isSelected = false

    }

    /**
     * Hides the backdrop at once and moves the panel over 30 ms; SlideOutListener sets the panel
     * GONE when that animation ends.
     */
    private fun slideOutLayout(layout: LinearLayout) {
        findViewById<View>(ViewIds.layout_dim).setVisibility(View.GONE);
        val anim: ObjectAnimator =
            ObjectAnimator.ofFloat(layout, "translationY", -30.toFloat())
        anim.setDuration(30)
        anim.start()
        anim.addListener(SlideOutListener(layout))
    }

    fun getYesterdayData() {
        if (isFinishing) return
        val yesterdayDoNotShow: String? =
            SharedPrefs.getStringValuePref(
                this,
                SharedPrefs.getSharedFileName(),
                AppConstants.SHARED_KEY_YESTERDAY_DO_NOT_SHOW
            )
        val todayDate: String =
            TodoHelper.convertDateToStoreData(Calendar.getInstance().getTimeInMillis())
        if (yesterdayDoNotShow == todayDate) {
            return
        }
        val yesterday = Calendar.getInstance()
        yesterday.add(Calendar.DATE, -1)
        val yesterdayTodoList: ArrayList<TodoCategory> =
            TodoDataManager.getTodoDatas(yesterday)
        if (yesterdayTodoList.size == 0) {
            // Nothing is loaded yet on a start: the room's categories load first, then this runs again.
            val room: RoomInfo = TodoHelper.getRoomInfo(this) ?: return
            // YesterdayLoadCallback calls back into this method only when categories have arrived,
            // so a room with no categories ends the chain here.
            TodoDataManager.loadCategoryDatas(this, room.roomID, YesterdayLoadCallback(this))
            return
        }

        // With yesterday's list in hand, its completions are fetched, and
        // YesterdayCompleteCallback marks them and shows the report. A missing room or room ID
        // ends the chain silently.
        val roomInfo: RoomInfo? = TodoHelper.getRoomInfo(this)
        if (roomInfo == null) return
        val roomID = roomInfo.roomID ?: return
        TodoDataManager.getCompleteDate(
            roomID,
            yesterday,
            YesterdayCompleteCallback(yesterdayTodoList,this,roomID, yesterday)
        )
    }

    // Interstitial 광고 로드
    fun loadInterstitialAd() {
        // Loads asynchronously. On success the ad is stored for showInterstitialAd and the video
        // result; a failure leaves mInterstitialAd as it was.
        InterstitialAd.load(
            this,
            "ca-app-pub-0000000000000000/0000000002",
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    mInterstitialAd = ad
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                }
            }
        )
    }

    /**
     * Opens the same tab as the tip button.
     */
    fun showPlanLayout() {
        showTipFragment(0);
    }

    fun showInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd!!.show(this);
        }
    }

    /**
     * The tutorial opens while the stored flag is false, which is also the default when it is
     * unset. The flag is written only in the dismiss listener, so the tutorial keeps appearing
     * until one is dismissed.
     */
    fun showTutorial() {
        var isTutorialShown: Boolean = SharedPrefs.getBooleanValuePref(
            this,
            SharedPrefs.getSharedFileName(), AppConstants.SHARED_KEY_TUTORIAL, false
        )
        if (!isTutorialShown) {
            val tutorialDialog = TutorialDialog(this, TutorialDialog.DismissListener {
                SharedPrefs.addBooleanValuePref(
                    this,
                    SharedPrefs.getSharedFileName(), AppConstants.SHARED_KEY_TUTORIAL, true
                )
            })
            tutorialDialog.show(supportFragmentManager, "")
        }
    }

    fun showYesterdayReport(arrDatas: ArrayList<TodoCategory>) {
        val show: Boolean = SharedPrefs.getBooleanValuePref(
            this,
            SharedPrefs.getSharedFileName(),
            AppConstants.SHARED_KEY_SHOW_YESTERDAY_REPORT, true
        )
        if (!show) {
            return
        }
        val failedList = java.util.ArrayList<TodoItem>()
        for (i in arrDatas.indices) {
            for (j in arrDatas[i].todoList.indices) {
                if (arrDatas[i].todoList[j].complete == null) {
                    failedList.add(arrDatas[i].todoList[j])
                }
            }
        }
        if (failedList.size <= 0) return
        if (!isFinishing) {
            val dialog: YesterdayReportDialog =
                YesterdayReportDialog(this, failedList)
            dialog.show()
            val attributes = dialog.window!!.attributes
            attributes.width = -1
            dialog.window!!.attributes = attributes
            dialog.setOnYesterdayDialogListener(YesterdayDialogListener(dialog, this))
        }
    }

    private class SlideInListener(private val mTargetLayout: LinearLayout) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {}

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
    }

    /**
     * Sets the panel GONE only once its slide-out animation ends, so it stays visible during the
     * 30 ms move.
     */
    private class SlideOutListener(private val mTargetLayout: LinearLayout) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            mTargetLayout.visibility = View.GONE
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
    }

    /**
     * Continues the yesterday chain after categories load. getYesterdayData runs again only when
     * categoryDatas is non-empty, whatever isComplete says; errors end the chain.
     */
    private class YesterdayLoadCallback(val activity: MainActivity) : BooleanLoadCallback {
        override fun onStartTransactionData() {}
        override fun onCompleteTransactionData(isComplete: Boolean) {
            if (TodoDataManager.categoryDatas.size > 0) activity.getYesterdayData()
        }
        override fun onErrorData() {}
    }

    /**
     * The report appears when the fetch ends, with yesterday's completions marked on the list.
     */
    private class YesterdayCompleteCallback(val list: ArrayList<TodoCategory>, val activity: MainActivity, val roomID: Long, val yesterday: Calendar) : ItemsLoadCallback {
        override fun onStartTransactionData() {}
        override fun onCompleteTransactionData(data: ArrayList<CompleteData>) {
            for (complete in data) for (category in list) for (todo in category.todoList) {
                if (complete.cateogoryID == category.categoryID && complete.todoID == todo.id) todo.complete = complete.completeType
            }
            activity.showYesterdayReport(list)
        }

        // the store reports a day without records as an error: nothing was completed
        override fun onErrorData() { activity.showYesterdayReport(list) }
    }

    private class YesterdayDialogListener(val dialog: YesterdayReportDialog, val activity: MainActivity) : app.dialog.YesterdayDialogListener {
        override fun gotoYesterdayTodo(yesterday: Calendar) {
            dialog.dismiss()
            activity.showTodoFragment(yesterday)

            if (activity.mHomeFragment != null && activity.mHomeFragment!!.isAdded) {
                activity.mHomeFragment!!.dataChanged()
            }
            if (activity.mTodoFragment != null && activity.mTodoFragment!!.isAdded) {
                activity.mTodoFragment!!.dataChanged()
            }
        }
    }
}
