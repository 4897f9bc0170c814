/*
 * A title-less dialog with OK and Cancel buttons and an optional ad slot. OK only calls the
 * supplied PopupOkListener and leaves closing the dialog to that listener, while Cancel dismisses
 * it. An AdView handed to setAdview is attached to the ad container in onCreate and removed again
 * in onDetachedFromWindow. Call setAdview before the dialog is first shown, because onCreate reads
 * mAdView only once.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import popup.PopupDialog
import todo.ViewIds
import com.google.android.gms.ads.AdView
import com.welvatia.gamora.R

class ExitDialog(val mContext: Context, val positiveListener: PopupDialog.PopupOkListener) : Dialog(mContext) {

    var mAdView: AdView? = null

    private fun onOkClicked(view: View) {
        positiveListener.onPopupOK()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    fun setAdview(adView: AdView?) {
        mAdView = adView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_exit_layout)
        // The container starts hidden, so with no ad set it takes up no space. It becomes visible
        // only when mAdView is non-null.
        findViewById<FrameLayout>(ViewIds.layout_ad).visibility = View.GONE

        mAdView?.let {
            findViewById<FrameLayout>(ViewIds.layout_ad).visibility = View.VISIBLE
            findViewById<FrameLayout>(ViewIds.layout_ad).addView(it)
        }

        findViewById<Button>(ViewIds.button_dialog_ok).setOnClickListener { view -> onOkClicked(view) }
        findViewById<Button>(ViewIds.button_dialog_cancel).setOnClickListener { view -> onCancelClicked(view) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The ad is detached on teardown because an Android View can have only one parent. Adding
        // the same AdView to another container while it is still attached here would throw.
        findViewById<FrameLayout>(ViewIds.layout_ad).removeAllViews()
    }
}
