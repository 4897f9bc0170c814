@file:JvmName("ImageViewBindingKt")

package app.talk

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * 이미지 리소스 바인딩
 * @param imageView
 * @param resId
 */
fun setImageViewResource(imageView: ImageView, resId: Int) {
    imageView.setImageResource(resId)
}

/**
 * 이미지 Url을 가지고 미리보기 바인딩
 * @param imageView
 * @param imageUrl
 */
fun setImageViewResource(imageView: ImageView, imageUrl: String?) {
    // Hidden first, so a null or empty URL leaves the view hidden; only non-empty URLs load.
    imageView.visibility = View.GONE
    if (null != imageUrl && imageUrl.length > 0) {
        imageView.visibility = View.VISIBLE
        Glide.with(imageView.context).asBitmap().load(imageUrl).into(imageView)
    }
}
