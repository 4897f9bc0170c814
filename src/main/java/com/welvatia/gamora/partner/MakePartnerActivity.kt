package com.welvatia.gamora.partner

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.welvatia.gamora.R

import app.todo2.AppConstants
import app.todo2.ActivityNavigator
import app.todo2.TodoDataManager
import app.todo2.TodoHelper
import todo.ViewIds
import app.todo2.BaseActivity

import app.dialog2.LoadingDialog
import app.dialog2.CustomToast

import app.filter.ConditionItem
import app.filter.ConditionType
import app.firestore.FirestoreStore
import app.keys.UserProfile
import com.welvatia.thanos.auth.ThanosAuthManager
import com.welvatia.thanos.auth.data.AuthData

class MakePartnerActivity: BaseActivity() {

    var mLoading: LoadingDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_make_partner
    }

    /**
     * Wires every button once the layout is in place; no data is loaded beforehand, so the
     * handlers read the views and helper values only when clicked.
     */
    override fun onCompleteCreated() {
        findViewById<FrameLayout>(ViewIds.btn_back).setOnClickListener {
            onBackPressed()
        }

        // This is the code a partner must type on their own screen.
        findViewById<TextView>(ViewIds.txt_my_id).text = TodoHelper.getEmailID()

        findViewById<TextView>(ViewIds.btn_sns_msg_send).setOnClickListener {
            sendMakePartnerMsg()
        }

        findViewById<TextView>(ViewIds.btn_copy_id).setOnClickListener {
            TodoHelper.copyToClipBoard(this, "", TodoHelper.getEmailID(), getString(R.string.make_partner_clipboard_copy_msg))
        }

        findViewById<TextView>(ViewIds.btn_input_id).setOnClickListener {
            // Only an empty field is rejected here; any other text goes on to the prefix check in
            // applyPartnerCode.
            if(findViewById<EditText>(ViewIds.edit_input_partner_id).text.toString().length > 0) {
                applyPartnerCode(findViewById<EditText>(ViewIds.edit_input_partner_id).text.toString())
            } else {
                CustomToast.showToastMessage(this, getString(R.string.make_partner_empty_code))
            }
        }

        findViewById<TextView>(ViewIds.btn_recommand).setOnClickListener {
            ActivityNavigator.gotoRecommandApp(this)
        }

    }

    /**
     * The code is another user's ID as this screen shows its own: login letter, "/", email. That
     * user is invited to the current room the way the nickname invite of MyPartnerActivity does.
     */
    private fun applyPartnerCode(partnerId: String) {
        // Enum values are tried in declaration order, and the first whose prefix plus "/" starts
        // the code wins.
        val loginType = ThanosAuthManager.LOGIN_TYPE.values().firstOrNull { partnerId.startsWith(TodoHelper.convertLoginTypeToString(it) + "/") }
        if (loginType == null) {
            CustomToast.showToastMessage(this, getString(R.string.make_partner_unknown_code))
            return
        }
        val conditionInfoList = ArrayList<ConditionItem>()
        conditionInfoList.add(ConditionItem(AuthData.LOGIN_TYPE_2, loginType.name, ConditionType.EQUAL))
        // Only the text after the first "/" is matched, so a code "X/name@mail" queries email
        // "name@mail".
        conditionInfoList.add(ConditionItem(AuthData.EMAIL, partnerId.substringAfter("/"), ConditionType.EQUAL))
        // Both conditions are equality filters, so a match needs the same login type and the same
        // email.
        FirestoreStore.instance.getQueryStoreData(null, AppConstants.COLLECTION_AUTH, conditionInfoList, object : FirestoreStore.ListListener {
            override fun onSuccessGetData(data: ArrayList<Map<String, Any>>) {
                findViewById<EditText>(ViewIds.edit_input_partner_id).setText("")
                // The toast appears before the invite is sent and does not depend on its outcome.
                CustomToast.showToastMessage(this@MakePartnerActivity, getString(R.string.invite_member_ask_toast_msg))
                TodoDataManager.sendInvitePartner(this@MakePartnerActivity, data[0][UserProfile.PUSH_TOKEN].toString(), TodoHelper.getRoomInfo(this@MakePartnerActivity)?.roomID.toString())
            }

            // No user has this code (an empty result also lands here).
            override fun onFailGetData(e: Exception) {
                CustomToast.showToastMessage(this@MakePartnerActivity, getString(R.string.make_partner_unknown_code))
            }
        })
    }

    /**
     * No event codes are handled on this screen.
     */
    override fun onEventCode(code: Int) {

    }

    /**
     * Nothing is preloaded here; all setup happens in onCompleteCreated.
     */
    override fun initData() {

    }

    fun getInviteUri(): Uri {
        // With made-up values, this yields "<host><partner path>?<code key>=<own ID>", which the
        // short link built in sendMakePartnerMsg wraps.
        val deepLink = Uri.parse(AppConstants.DYNAMIC_LINK_DEEP_LINK_HOST + AppConstants.DYNAMIC_LINK_PARTNER + "?" + AppConstants.DYNAMIC_LINK_CODE + "=" + TodoHelper.getEmailID())
        return deepLink
    }

    fun sendMakePartnerMsg() {

        // Builds a short link under the app's link domain, with Android parameters for this
        // package and a social title and description for previews.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLink(getInviteUri())
            .setDomainUriPrefix(AppConstants.DYNAMIC_LINK_DOMAIN)
            .setAndroidParameters(
                DynamicLink.AndroidParameters.Builder(this.getPackageName()).build()
            )
            .setAndroidParameters(
                DynamicLink.AndroidParameters.Builder(this.getPackageName()).build()
            )
            .setSocialMetaTagParameters(
                DynamicLink.SocialMetaTagParameters.Builder()
                    .setTitle(getString(R.string.make_partner_send_msg_title))
                    .setDescription(getString(R.string.make_partner_send_msg_description))
                    .build())
            .buildShortDynamicLink().addOnCompleteListener(this, object :
                OnCompleteListener<ShortDynamicLink> {
                override fun onComplete(task: Task<ShortDynamicLink>) {
                    // If link creation fails, nothing is shown to the user.
                    if (task.isSuccessful) {

                        val shortLink = task.result!!.shortLink
                        try {
                            val intent = Intent()
                            intent.action = Intent.ACTION_SEND
                            intent.putExtra(Intent.EXTRA_TEXT, shortLink.toString())
                            intent.type = "text/plain"
                            // Only the short link text is shared, through the system chooser
                            // titled "Share".
                            startActivity(Intent.createChooser(intent, "Share"))
                        } catch (e: ActivityNotFoundException) {
                            // no app available to share the link; ignored
                        }
                    }
                }
            })
    }
}
