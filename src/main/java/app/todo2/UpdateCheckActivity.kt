/*
 * Base activity that gives its subclasses runtime permission requests, a loading dialog and a
 * startup check of a remote document. checkAppUpdate shows the loading dialog, asks FirestoreStore
 * for one document, and hides the dialog in either callback before doing anything else. On success
 * it compares the stored version code with the installed one. A higher stored code offers an
 * update in the device language; otherwise a SharedPrefs counter and flag decide whether to ask
 * for a review. The permission checks request whatever is missing and return false, and the answer
 * later reaches onRequestPermissionsResult, which passes a storage grant to the subclass's
 * onPermissionGranted.
 */
package app.todo2

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import app.dialog2.CustomToast
import app.dialog2.GamoraDialog
import app.dialog2.LoadingDialog
import app.filter.PathItem
import app.firestore.FirestoreStore
import log.Logger
import popup.PopupDialog
import app.storage2.SharedPrefs
import com.welvatia.gamora.R
import consent.SimpleConsentActivity
import java.util.Locale

/**
 * Abstract so each screen supplies onPermissionGranted. Every dialog here uses this activity as
 * its context, so a subclass gets the update and review prompts just by calling checkAppUpdate.
 */
abstract class UpdateCheckActivity : SimpleConsentActivity() {
    /**
     * Request code compared in onRequestPermissionsResult; only requests made with this code lead
     * to onPermissionGranted or the denial toast.
     */
    val REQUEST_CODE_STORAGE: Int = 2002

    // Called when the storage permission request was granted.
    protected abstract fun onPermissionGranted(requestCode: Int)

    /**
     * Returns true only when write storage, read storage and camera are all already granted. If
     * any one is missing, it asks for all three at once with the caller's requestCode and returns
     * false. The caller must then wait for onRequestPermissionsResult instead of acting on the
     * return value.
     */
    fun checkCameraPermission(requestCode: Int): Boolean {
        return if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val permissionArray = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
            requestPermissions(permissionArray, requestCode)
            false
        } else {
            true
        }
    }

    /**
     * Same pattern as checkCameraPermission, limited to the two storage permissions; pass
     * REQUEST_CODE_STORAGE if the grant should reach onPermissionGranted.
     */
    fun checkStoragePermission(requestCode: Int): Boolean {
        return if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val permissionArray = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            requestPermissions(permissionArray, requestCode)
            false
        } else {
            true
        }
    }

    /**
     * Calls super first, then handles only REQUEST_CODE_STORAGE, so other request codes get
     * nothing here. The outcome rests on grantResults[0] alone, and an empty result array counts
     * as a denial.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE_STORAGE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted(REQUEST_CODE_STORAGE)
            } else {
                CustomToast.showToastMessage(this, "Temp")
            }
        }
    }

    /**
     * The same dialog reference is captured by both callbacks below, so whichever one fires
     * dismisses it.
     */
    fun checkAppUpdate() {
        val dialog: LoadingDialog? = showLoading()
        val arrPaths: ArrayList<PathItem> = arrayListOf<PathItem>().apply {
            add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_APP,
                    AppConstants.COLLECTION_GAMORA_INFO
                )
            )
        }
        FirestoreStore.getInstance().getDocumentStoreData(
            arrPaths,
            object : FirestoreStore.DocumentListener {
                override fun onSuccessGetData(data: Map<String, Any>) {
                    // Hidden before any prompt is built, so the loading dialog never sits over the
                    // update or review dialog.
                    hideLoading(dialog)

                    // versionCode is read through toString().toInt(), so a stored value whose
                    // string form is not a plain integer throws here; a missing field becomes
                    // "null". For example, a stored 12 against an installed 11 takes the update
                    // branch, while 11 or lower falls to the review check.
                    if (data["versionCode"].toString().toInt() > TodoHelper.getVersionCode(
                            this@UpdateCheckActivity
                        )
                    ) {
                        // versionMsg must be a map from language code to message text; a value
                        // that is not a HashMap fails at this cast.
                        @Suppress("UNCHECKED_CAST")
                        val msgHash: HashMap<String, String> =
                            data["versionMsg"] as HashMap<String, String>
                        // The lookup uses only the device's language code, e.g. "en" for both
                        // en-US and en-GB. When there is no entry for it, no update dialog appears
                        // at all.
                        val updateMsg: String? = msgHash[Locale.getDefault().language]
                        if (updateMsg != null) {
                            // The stored message contains literal "\n" sequences as line breaks
                            val messages: List<String> = updateMsg.split("\\n")
                            val msg: String = buildString {
                                for (str: String in messages) {
                                    append(str)
                                    append("\n")
                                }
                            }

                            // OK opens the store page; Close does nothing. The prompt therefore
                            // returns on every later call while the stored version stays higher.
                            GamoraDialog.showQuestionDialog(
                                this@UpdateCheckActivity,
                                msg,
                                this@UpdateCheckActivity.getString(R.string.gamora_update),
                                object : PopupDialog.PopupOkListener {
                                    override fun onPopupOK() {
                                        ActivityNavigator.gotoMarketPage(
                                            this@UpdateCheckActivity
                                        )
                                    }
                                },
                                getString(R.string.gamora_close),
                                object : PopupDialog.PopupCancelListener {
                                    override fun onPopupCancel() {}
                                })
                        }
                    } else {
                        // Only reached when no update is pending. The counter is read with default
                        // 0, and this method only reads it, never raises it.
                        val reviewShow: Int = SharedPrefs.getIntValuePref(
                            this@UpdateCheckActivity, SharedPrefs.getSharedFileName(),
                            AppConstants.SHARED_KEY_SHOW_REVIEW_COUNT, 0
                        )

                        // Ask for a review once the counter passes 6 and no review was handled yet
                        if (reviewShow > 6 && !SharedPrefs.getBooleanValuePref(
                                this@UpdateCheckActivity, SharedPrefs.getSharedFileName(),
                                AppConstants.SHARED_KEY_SHOW_REVIEW_COMPLETE, false
                            )
                        ) {
                            // Reached with a count of 7 or more while the complete flag is still
                            // false.
                            val msg: String =
                                this@UpdateCheckActivity.getString(R.string.app_review_msg)
                            // Both buttons store SHARED_KEY_SHOW_REVIEW_COMPLETE as true, so after
                            // either is pressed the check above stays false and this prompt does
                            // not return.
                            GamoraDialog.showQuestionDialog(
                                this@UpdateCheckActivity, msg,
                                R.drawable.popup_img_askreview,
                                getString(R.string.app_review_yes),
                                object : PopupDialog.PopupOkListener {
                                    override fun onPopupOK() {
                                        SharedPrefs.addBooleanValuePref(
                                            this@UpdateCheckActivity,
                                            SharedPrefs.getSharedFileName(),
                                            AppConstants.SHARED_KEY_SHOW_REVIEW_COMPLETE, true
                                        )
                                        // The flag is written before navigating away, so it is
                                        // already stored when the store page opens.
                                        ActivityNavigator.gotoMarketPage(
                                            this@UpdateCheckActivity
                                        )
                                    }
                                },
                                getString(R.string.gamora_close),
                                object : PopupDialog.PopupCancelListener {
                                    override fun onPopupCancel() {
                                        SharedPrefs.addBooleanValuePref(
                                            this@UpdateCheckActivity,
                                            SharedPrefs.getSharedFileName(),
                                            AppConstants.SHARED_KEY_SHOW_REVIEW_COMPLETE, true
                                        )
                                    }
                                }
                            )
                        }
                    }

                    val lastNotice: String = data["noticeUpdate"].toString()
                    val lastNoticeDate: Int = lastNotice.toInt()
                    val currentNoticeDate: Int = SharedPrefs.getIntValuePref(
                        this@UpdateCheckActivity,
                        SharedPrefs.getSharedFileName(),
                        AppConstants.SHARED_KEY_LAST_NOTICE_DATE, 0
                    )
                }

                // Failure only dismisses the loading dialog; no message is shown, and neither the
                // update nor the review prompt appears.
                override fun onFailGetData(exception: java.lang.Exception) {
                    hideLoading(dialog)
                }
            })
    }

    /**
     * Returns null instead of a dialog when the activity is finishing, so callers must accept
     * null; hideLoading takes it as is.
     */
    fun showLoading(): LoadingDialog? {
        Logger.d("Called Show Loading!")
        return if (this.isFinishing) {
            null
        } else {
            Logger.d("Show Loading!")
            val dialog = LoadingDialog(this@UpdateCheckActivity)
            // Clears the window background so only the dialog's own layout shows; window is
            // asserted non-null with !!.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.show()
            dialog
        }
    }

    /**
     * Accepts null or an already hidden dialog. When the activity is finishing, it returns without
     * dismissing, and any exception raised inside is logged through Logger.e and swallowed.
     */
    fun hideLoading(dialog: LoadingDialog?) {
        try {
            Logger.d("Called Hide Loading!")
            if (this.isFinishing) {
                Logger.d("Hide Loading isFinishing true return")
                return
            }
            if (dialog != null) {
                if (dialog.isShowing) {
                    Logger.d("Dismiss Loading!")
                    dialog.dismiss()
                }
            }
        } catch (e: java.lang.Exception) {
            Logger.e(e.message)
        }
    }
}
