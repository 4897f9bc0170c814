package app.dialog2

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.widget.ProgressBar

/**
 * 작업 중에 띄우는 로딩 표시. 창 배경은 보여주는 쪽(showLoading)이 투명하게 만든다.
 */
class LoadingDialog(context: Context) : Dialog(context) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(ProgressBar(context))
        setCancelable(false)
    }
}
