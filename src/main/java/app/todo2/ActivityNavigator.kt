/*
 * Centralizes screen navigation: each goto method builds an explicit Intent for one screen,
 * attaches any ids as extras, and starts it either plainly or for a result on the calling
 * Activity. After starting, most methods call one of the fling helpers, or pass zeros to
 * overridePendingTransition, to pick the slide used for the switch. That call only takes effect
 * when made right after the start call, which is why it always comes last. The object holds no
 * state, so calls are independent, but most paths need the Context to be an Activity.
 */
package app.todo2

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.welvatia.gamora.R
import com.welvatia.gamora.SplashActivity
import com.welvatia.gamora.add.view.AddActivity
import com.welvatia.gamora.add.view.AddRecommendActivity
import com.welvatia.gamora.admin.AdminActivity
import com.welvatia.gamora.auth.AuthActivity
import com.welvatia.gamora.auth.InputUserInfoActivity
import com.welvatia.gamora.auth.MakeRoomActivity
import com.welvatia.gamora.common.AppInfoActivity
import com.welvatia.gamora.common.GetAddressDialogActivity
import com.welvatia.gamora.common.NoticeActivity
import com.welvatia.gamora.common.NotificationEventUserDialogActivity
import com.welvatia.gamora.common.OpenSourceLicenseActivity
import com.welvatia.gamora.common.QuestionActivity
import com.welvatia.gamora.common.RoomListActivity
import com.welvatia.gamora.common.ShowADActivity
import com.welvatia.gamora.common.WebViewActivity
import com.welvatia.gamora.main.MainActivity
import com.welvatia.gamora.main.NotificationActivity
import com.welvatia.gamora.more.GetPointActivity
import com.welvatia.gamora.more.SubscribeActivity
import com.welvatia.gamora.partner.MakePartnerActivity
import com.welvatia.gamora.partner.MyPartnerActivity
import com.welvatia.gamora.setting.CategorySettingActivity
import com.welvatia.gamora.setting.ModifyCategoryNameActivity
import com.welvatia.gamora.setting.SettingActivity
import com.welvatia.gamora.shop.EditAvatarActivity
import com.welvatia.gamora.shop.MyDealListActivity
import com.welvatia.gamora.shop.PointBuyDialogActivity
import com.welvatia.gamora.shop.ShopAvatarActivity
import com.welvatia.gamora.shop.ShopPointMallActivity
import com.welvatia.gamora.tip.view.DetailReviewActivity
import com.welvatia.gamora.tip.view.DetailTalkActivity
import com.welvatia.gamora.tip.view.WriteReviewActivity
import com.welvatia.gamora.tip.view.WriteTalkActivity
import com.welvatia.gamora.todo.WageCalculatorActivity
import com.welvatia.loki.view.YoutubeVideoActivity

/**
 * Stateless singleton, so any caller can reach these helpers without an instance; every method
 * works only on the Context it is given.
 */
object ActivityNavigator {

    /**
     * Uses the enter and exit animations for a vertical slide. The Context is force-cast, so
     * anything other than an Activity throws ClassCastException here.
     */
    fun flingFromDownToUp(context: Context) {
        (context as Activity).overridePendingTransition(R.anim.slide_down_to_up, R.anim.slide_up_to_down)
    }

    /**
     * Horizontal slide used by most forward navigation below; like the other fling helpers it
     * needs an Activity Context or the cast throws.
     */
    fun flingFromLeftToRight(context: Context) {
        (context as Activity).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out)
    }

    /**
     * Opposite horizontal slide to flingFromLeftToRight; none of the goto methods here call it, so
     * it is left to callers, for example when a screen closes.
     */
    fun flingFromRightToLeft(context: Context) {
        (context as Activity).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out)
    }

    /**
     * Starts the add screen for a result: the Activity later gets requestCode back in
     * onActivityResult. If the Context is not an Activity, nothing is started.
     */
    fun gotoAddActivity(context: Context, requestCode: Int) {
        val intent = Intent(context, AddActivity::class.java)
        // FLAG_ACTIVITY_CLEAR_TOP: if this screen already sits in the task, the activities above
        // it are finished and it comes to the front, so repeated taps do not stack copies.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (context is Activity) {
            context.startActivityForResult(intent, requestCode)
        }
        flingFromLeftToRight(context)
    }

    /**
     * A null categoryId adds no extra at all, so the receiver sees the key as absent rather than
     * holding a default; for example, 3 is stored as an Int under the category key.
     */
    fun gotoAddRecommendActivity(context: Context, categoryId: Int?) {
        val intent = Intent(context, AddRecommendActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        categoryId?.let {
            intent.putExtra(AppConstants.INTENT_KEY_CATEGORY_ID, it)
        }
        context.startActivity(intent)
        flingFromDownToUp(context)
    }

    /**
     * Starts with the system default transition, because no animation override follows.
     */
    fun gotoAdminActivity(context: Context) {
        val intent = Intent(context, AdminActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
    }

    fun gotoAppInfoActivity(context: Context) {
        val intent = Intent(context, AppInfoActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
        flingFromLeftToRight(context)
    }

    fun gotoAuthActivity(context: Context) {
        val intent = Intent(context, AuthActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
    }

    /**
     * Result-returning navigation: requestCode comes back to the caller's onActivityResult so it
     * can tell which screen finished.
     */
    fun gotoCategorySettingActivity(context: Context, requestCode: Int) {
        val intent = Intent(context, CategorySettingActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (context is Activity) {
            context.startActivityForResult(intent, requestCode)
        }
        flingFromLeftToRight(context)
    }

    /**
     * The review id travels as a Long extra, so the receiver must read it as a Long under the same
     * key.
     */
    fun gotoDetailReviewActivity(context: Context, reviewId: Long) {
        val intent = Intent(context, DetailReviewActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra(AppConstants.INTENT_KEY_REVIEW_ID, reviewId)
        context.startActivity(intent)
        flingFromDownToUp(context)
    }

    fun gotoDetailTalkActivity(context: Context, talkId: Long) {
        val intent = Intent(context, DetailTalkActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra(AppConstants.INTENT_KEY_TALK_ID, talkId)
        context.startActivity(intent)
        flingFromDownToUp(context)
    }

    /**
     * Only an Activity can start for a result, so a plain Context leads to no launch.
     */
    fun gotoEditAvatarActivity(context: Context, requestCode: Int) {
        val intent = Intent(context, EditAvatarActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (context is Activity) {
            context.startActivityForResult(intent, requestCode)
        }
        flingFromLeftToRight(context)
    }

    /**
     * Unlike the other result launches, the request code is fixed by AppConstants and the Context
     * is force-cast, so a non-Activity Context throws ClassCastException. No transition override
     * follows.
     */
    fun gotoGetAddressDialogActivity(context: Context) {
        val intent = Intent(context, GetAddressDialogActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        (context as Activity).startActivityForResult(
            intent,
            AppConstants.GET_ADDRESS_REQUEST_CODE
        )
    }

    fun gotoGetPointActivity(context: Context, requestCode: Int) {
        val intent = Intent(context, GetPointActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (context is Activity) {
            context.startActivityForResult(intent, requestCode)
        }
        flingFromLeftToRight(context)
    }

    fun gotoInputUserInfoActivity(context: Context) {
        val intent = Intent(context, InputUserInfoActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
        flingFromLeftToRight(context)
    }

    /**
     * Opens firstUrl with whatever app handles it. If no app resolves it, the system throws
     * ActivityNotFoundException and secondUrl is opened instead; if that one has no handler
     * either, the exception reaches the caller.
     */
    fun gotoLaunchApp(context: Context, firstUrl: String, secondUrl: String) {
        // Uri.parse does not validate, so a malformed string only fails at resolution time, where
        // it takes the fallback path.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(firstUrl))
        val backIntent = Intent(Intent.ACTION_VIEW, Uri.parse(secondUrl))
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            context.startActivity(backIntent)
        }
    }

    /**
     * The safe cast skips the zero-animation override when the Context is not an Activity, so this
     * works from any Context that can start activities.
     */
    fun gotoMainActivity(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
        (context as? Activity)?.overridePendingTransition(0, 0)
    }

    fun gotoMakePartnerActivity(context: Context, requestCode: Int) {
        val intent = Intent(context, MakePartnerActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (context is Activity) {
            context.startActivityForResult(intent, requestCode)
        }
        flingFromLeftToRight(context)
    }

    /**
     * Fixed request code from AppConstants; with a non-Activity Context the call does nothing.
     * There is no transition override, so the system default is used.
     */
    fun gotoMakeRoomActivity(context: Context) {
        val intent = Intent(context, MakeRoomActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (context is Activity)
            context.startActivityForResult(intent, AppConstants.MAKE_ROOM_REQUEST_CODE)
    }

    /**
     * Opens the store listing for this app's own package id; no handler is caught, so a missing
     * store app throws ActivityNotFoundException to the caller.
     */
    fun gotoMarketPage(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("market://details?id=${context.packageName}")
        context.startActivity(intent)
    }

    fun gotoModifyActivity(context: Context, categoryId: Int, todoId: Long, requestCode: Int) {
        val intent = Intent(context, AddActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra(AppConstants.INTENT_KEY_CATEGORY_ID, categoryId)
        intent.putExtra(AppConstants.INTENT_KEY_TODO_ID, todoId)
        if (context is Activity) {
            context.startActivityForResult(intent, requestCode)
        }
        flingFromLeftToRight(context)
    }

    /**
     * Passes the category id as an Int extra and expects a result under requestCode.
     */
    fun gotoModifyCategoryNameActivity(context: Context, requestCode: Int, categoryId: Int) {
        val intent = Intent(context, ModifyCategoryNameActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra(AppConstants.INTENT_KEY_CATEGORY_ID, categoryId)
        if (context is Activity) {
            context.startActivityForResult(intent, requestCode)
        }
        flingFromLeftToRight(context)
    }

    fun gotoMyDealListActivity(context: Context) {
        val intent = Intent(context, MyDealListActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
        flingFromLeftToRight(context)
    }

    /**
     * The room id is sent as a Long extra for the partner screen.
     */
    fun gotoMyPartnerActivity(context: Context, roomId: Long, requestCode: Int) {
        val intent = Intent(context, MyPartnerActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra(AppConstants.INTENT_KEY_ROOM_ID, roomId)
        if (context is Activity) {
            context.startActivityForResult(intent, requestCode)
        }
        flingFromLeftToRight(context)
    }

    fun gotoNoticeActivity(context: Context) {
        val intent = Intent(context, NoticeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
        flingFromLeftToRight(context)
    }

    fun gotoNotificationActivity(context: Context) {
        val intent = Intent(context, NotificationActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
        flingFromLeftToRight(context)
    }

    /**
     * Shown without an animation, as the zeros to overridePendingTransition disable both enter and
     * exit slides.
     */
    fun gotoNotificationEventUserDialogActivity(context: Context, notificationId: Long) {
        val intent = Intent(context, NotificationEventUserDialogActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra(AppConstants.INTENT_KEY_NOTIFICATION_ID, notificationId)
        context.startActivity(intent)
        (context as? Activity)?.overridePendingTransition(0, 0)
    }

    fun gotoOpenSourceLicenseActivityActivity(context: Context) {
        val intent = Intent(context, OpenSourceLicenseActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
        flingFromLeftToRight(context)
    }

    /**
     * Both the start and the zero-animation override sit inside the Activity check, so a plain
     * Context does nothing at all here.
     */
    fun gotoPointBuyDialogActivity(context: Context, requestCode: Int) {
        val intent = Intent(context, PointBuyDialogActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (context is Activity) {
            context.startActivityForResult(intent, requestCode)
            context.overridePendingTransition(0, 0)
        }
    }

    /**
     * The key is the literal "TYPE" rather than an AppConstants entry, so the receiving screen
     * must read exactly that string.
     */
    fun gotoQuestionActivity(context: Context, type: String) {
        val intent = Intent(context, QuestionActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("TYPE", type)
        context.startActivity(intent)
        flingFromLeftToRight(context)
    }

    /**
     * Shares plain text holding a store link for this package; createChooser always shows the
     * picker, titled with the app name, instead of using a default app.
     */
    fun gotoRecommandApp(context: Context) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(
            Intent.EXTRA_TEXT,
            "http://play.google.com/store/apps/details?id=${context.packageName}"
        )
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.app_name)))
    }

    fun gotoRoomListActivity(context: Context) {
        val intent = Intent(context, RoomListActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
        flingFromLeftToRight(context)
    }

    /**
     * The caller gets requestCode back when settings closes, so it can react to changes.
     */
    fun gotoSettingActivity(context: Context, requestCode: Int) {
        val intent = Intent(context, SettingActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (context is Activity) {
            context.startActivityForResult(intent, requestCode)
        }
        flingFromLeftToRight(context)
    }

    fun gotoShopAvatarActivity(context: Context, requestCode: Int) {
        val intent = Intent(context, ShopAvatarActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (context is Activity) {
            context.startActivityForResult(intent, requestCode)
        }
        flingFromLeftToRight(context)
    }

    fun gotoShopPointMallActivity(context: Context, requestCode: Int) {
        val intent = Intent(context, ShopPointMallActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (context is Activity) {
            context.startActivityForResult(intent, requestCode)
        }
        flingFromLeftToRight(context)
    }

    /**
     * Starts with the default system transition.
     */
    fun gotoShowADActivity(context: Context) {
        val intent = Intent(context, ShowADActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
    }

    /**
     * Returns to the splash screen without animation; CLEAR_TOP finishes the activities above an
     * existing splash instance in the task.
     */
    fun gotoSplashActivity(context: Context) {
        val intent = Intent(context, SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
        (context as? Activity)?.overridePendingTransition(0, 0)
    }

    fun gotoSubscribeActivity(context: Context) {
        val intent = Intent(context, SubscribeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
    }

    /**
     * -1 means no result is wanted: only an Activity with a requestCode other than -1 uses
     * startActivityForResult, and every other case falls back to startActivity. For example, 7
     * from an Activity expects a result, while -1 does not.
     */
    fun gotoTipVideoPlayerActivity(context: Context, videoID: String, requestCode: Int) {
        val intent = Intent(context, YoutubeVideoActivity::class.java)
        // The key "videoID" is case-sensitive and must match what the player reads.
        intent.putExtra("videoID", videoID)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        if (context is Activity && requestCode != -1) {
            context.startActivityForResult(intent, requestCode)
        } else {
            context.startActivity(intent)
        }
    }

    /**
     * Passes the date id as an Int and the user id as a String; there is no animation override.
     */
    fun gotoWageCalculatorActivity(context: Context, dateId: Int, userID: String) {
        val intent = Intent(context, WageCalculatorActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra(AppConstants.INTENT_KEY_DATE_ID, dateId)
        intent.putExtra(AppConstants.INTENT_KEY_USER_ID, userID)
        context.startActivity(intent)
    }

    /**
     * The literal keys "Title" and "Url" are case-sensitive and must match the WebView screen's
     * reads.
     */
    fun gotoWebViewActivity(context: Context, title: String, url: String) {
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("Title", title)
        intent.putExtra("Url", url)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
        flingFromLeftToRight(context)
    }

    /**
     * Null reviewId leaves the extra out, while a value is sent as a Long; the write screen then
     * opens with a vertical slide.
     */
    fun gotoWriteReviewActivity(context: Context, requestCode: Int, reviewId: Long?) {
        val intent = Intent(context, WriteReviewActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        reviewId?.let {
            intent.putExtra(AppConstants.INTENT_KEY_REVIEW_ID, it)
        }
        if (context is Activity) {
            context.startActivityForResult(intent, requestCode)
        }
        flingFromDownToUp(context)
    }

    /**
     * Same pattern as gotoWriteReviewActivity, with the optional talk id sent under the talk key.
     */
    fun gotoWriteTalkActivity(context: Context, requestCode: Int, talkId: Long?) {
        val intent = Intent(context, WriteTalkActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        talkId?.let {
            intent.putExtra(AppConstants.INTENT_KEY_TALK_ID, it)
        }
        if (context is Activity) {
            context.startActivityForResult(intent, requestCode)
        }
        flingFromDownToUp(context)
    }

    /**
     * Zero for both resources disables the pending enter and exit animations; it must be called
     * right after a start or finish call, and a non-Activity Context throws on the cast.
     */
    fun removeAnimation(context: Context) {
        (context as Activity).overridePendingTransition(0, 0)
    }
}
