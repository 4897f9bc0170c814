/*
 * A title-less dialog that, on creation, has Glide load the image at imgUrl as a bitmap into its
 * image view using default request options. The load is asynchronous, so the image appears only
 * after it has been fetched.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import todo.ViewIds
import com.bumptech.glide.Glide
import com.welvatia.gamora.R
import com.bumptech.glide.request.RequestOptions

class TalkImageDialog(context: Context, val imgUrl: String) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_talk_img_layout)

        val requestOptions = RequestOptions()
        Glide.with(context)
            .asBitmap()
            .load(imgUrl)
            .apply(requestOptions)
            .into(findViewById<ImageView>(ViewIds.img_product))
    }
}
