package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.FileProvider
import adapter.TodoAdapter
import app.account.UserSession
import app.zenrarex.BooleanLoadCallback
import app.dialog2.CustomToast
import app.keys.PointSource
import app.todo2.BaseActivity
import app.todo2.TodoDataManager
import app.todo2.TodoHelper
import todo.ViewIds
import app.todo3.CompleteType
import app.todo3.TodoItem
import com.welvatia.gamora.R
import com.welvatia.gamora.main.MainActivity
import java.util.Calendar

/**
 * mContext must be a BaseActivity, because the save and share handlers cast it without checking;
 * arrData is read to count states and is handed to the adapter.
 */
class ReportDialog(val mContext: Context, val arrData: ArrayList<TodoItem>) : Dialog(mContext) {
    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onSaveClick(view: View) {
        // Saving and sharing need storage permission (REQUEST_CODE_STORAGE). Without it the click
        // does nothing further.
        if ((mContext as BaseActivity).checkStoragePermission(mContext.REQUEST_CODE_STORAGE)) {
            shareReport(mContext)
        }
    }

    /**
     * Uses the same permission check as saving, but passes true so the image is shared instead of
     * saved.
     */
    private fun onShareClick(view: View) {
        if ((mContext as BaseActivity).checkStoragePermission(mContext.REQUEST_CODE_STORAGE)) {
            shareOrSaveReport(mContext, true)
        }
    }

    /**
     * Renders the on-screen capture layout, so it must run after setContentView. Each call writes
     * a new file named by the current time in milliseconds, so repeated clicks make separate
     * files.
     */
    private fun shareOrSaveReport(context: Context, isShare: Boolean) {
        val appUtility = TodoHelper
        val layout = findViewById<LinearLayout>(ViewIds.layout_capture)
        val bmp = appUtility.viewToBitmap(layout)

        val folderPath = context.getExternalFilesDir(null)
        folderPath?.absoluteFile
        val file = appUtility.saveBitmapToFileCache(
            mContext, bmp,
            "GreenRoof/", Calendar.getInstance().timeInMillis.toString()
        )
        if (isShare) {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "image/png"
            // The authority string must match the app's declared FileProvider, or getUriForFile
            // throws and no chooser opens.
            val photoURI: Uri =
                FileProvider.getUriForFile(mContext, "com.welvatia.gamora.provider", file)
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI)
            mContext.startActivity(
                Intent.createChooser(
                    shareIntent,
                    context.getString(R.string.today_report_share_title)
                )
            )
        } else {
            // Scanning makes the saved file visible to gallery apps; the toast appears right after
            // the scan starts, not when it ends.
            MediaScannerConnection.scanFile(
                mContext, arrayOf(file.path), arrayOf("image/*"),
                this::onMediaScanned
            )
            CustomToast.showToastMessage(
                mContext,
                context.getString(R.string.today_report_save_gallery)
            )
        }
    }

    /**
     * Scan completion is ignored; this only fills the callback parameter.
     */
    private fun onMediaScanned(path: String?, uri: Uri?) {
    }

    /**
     * Despite its name, this saves to the gallery (isShare false); sharing goes through
     * onShareClick.
     */
    private fun shareReport(context: Context) {
        shareOrSaveReport(context, false)
    }

    fun initView() {
        findViewById<TextView>(ViewIds.txt_date).text =
            TodoHelper.displayLocaleDateWithDayofWeek(
                context, Calendar.getInstance()
            )
        // Each item adds to at most one counter, and states other than CLEAR, ANOTHER and NOT are
        // not counted. Example: CLEAR, CLEAR, NOT gives 2 complete, 0 postponed, 1 not to do.
        var complete: Int = 0
        var nextTime: Int = 0
        var notToDo: Int = 0

        for (index in 0..<arrData.size) {
            if (arrData[index].complete == CompleteType.CLEAR) complete++
            if (arrData[index].complete == CompleteType.ANOTHER) nextTime++
            if (arrData[index].complete == CompleteType.NOT) notToDo++
        }

        findViewById<TextView>(ViewIds.txt_report_complete).text =
            context.getString(R.string.today_report_complete_todo, complete)
        findViewById<TextView>(ViewIds.txt_report_postpone).text =
            context.getString(R.string.today_report_postpone_todo, nextTime)
        findViewById<TextView>(ViewIds.txt_report_not_to_do).text =
            context.getString(R.string.today_report_not_to_do, notToDo)

        val userProfileModel = UserSession.getInstance().authUserData
        val selectedAvatar = userProfileModel.avatar
        if (selectedAvatar != null) {
            val avartarView = selectedAvatar.makeAvatarLayout(context)
            findViewById<FrameLayout>(ViewIds.avartar_img).addView(avartarView)
        }

        val todoAdapter = TodoAdapter(
            context, Calendar.getInstance(), arrData, true
        )
        findViewById<ListView>(ViewIds.gridview_todo_list).adapter = todoAdapter

        // Both buttons are hidden here, but their listeners are still attached, so they work if
        // the views are made visible.
        findViewById<TextView>(ViewIds.btn_save).visibility = View.GONE
        findViewById<TextView>(ViewIds.btn_save).setOnClickListener { view: View ->
            this.onSaveClick(view)
        }
        findViewById<TextView>(ViewIds.btn_share).visibility = View.GONE
        findViewById<TextView>(ViewIds.btn_share).setOnClickListener { view: View ->
            this.onShareClick(view)
        }

        findViewById<TextView>(ViewIds.btn_close).setOnClickListener { view: View ->
            this.onCloseClick(
                view
            )
        }

        // Points are saved each time initView runs, which is on each onCreate. Success and error
        // take the same path: partner points are saved and, under MainActivity, the profile view
        // is refreshed. isSuccess is not checked.
        TodoDataManager.savePoint(
            mContext, PointSource.REPORT, 10, 0, null,
            object : BooleanLoadCallback {
                override fun onStartTransactionData() {
                }

                override fun onCompleteTransactionData(isSuccess: Boolean) {
                    TodoDataManager.savePartnerPoint(
                        mContext, PointSource.REPORT,
                        10, 0
                    )

                    if (mContext is MainActivity) {
                        mContext.refreshProfileView()
                    }
                }

                override fun onErrorData() {
                    TodoDataManager.savePartnerPoint(
                        mContext, PointSource.REPORT,
                        10, 0
                    )

                    if (mContext is MainActivity) {
                        mContext.refreshProfileView()
                    }
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, so this order is required.
        this.requestWindowFeature(1)
        setContentView(R.layout.dialog_today_report)
        this.initView()
    }
}
