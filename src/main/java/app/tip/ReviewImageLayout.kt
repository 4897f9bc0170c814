/*
 * Builds a review photo card that decodes or downloads an image, then fills either a landscape or
 * a portrait part of the inflated layout_review_img, depending on whether the image's width is at
 * least its height. Each constructor routes to one of three initView overloads: a local Uri
 * decoded synchronously with a remove button, remote ReviewImgData shown read-only, or remote data
 * kept editable with a remove callback. The orientation chosen is stored in isHorizontal, which
 * getPhotoDesc later uses to read the matching description field, so callers should read text back
 * only after the image has been set up.
 */
package app.tip

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.talk2.ReviewImgData
import app.todo2.TodoHelper
import todo.ViewIds
import com.bumptech.glide.Glide
import com.welvatia.gamora.R
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.IOException

class ReviewImageLayout : LinearLayout {
    lateinit var mContext: Context
    /**
     * Local image to decode; it must be assigned before initView(Context) runs, otherwise that
     * overload only inflates the layout.
     */
    var mBitmapUri: Uri? = null
    /**
     * Receives this view when a remove button is tapped on the Uri-based path; while it is null,
     * taps do nothing.
     */
    var onRemoveLayoutListener : OnRemoveListener? = null
    /**
     * Records which part of the layout was filled; it starts true, so until an image is decoded or
     * loaded, getPhotoDesc reads the horizontal description field.
     */
    var isHorizontal : Boolean = true

    constructor(context: Context) : super(context) {
        initView(context)
    }

    /**
     * Assigns the Uri and listener before calling initView, because that method reads mBitmapUri
     * to decide whether to decode anything.
     */
    constructor(context: Context, reviewImg: Uri, lis: OnRemoveListener) : super(context) {
        mBitmapUri  = reviewImg
        onRemoveLayoutListener = lis
        initView(context)
    }

    /**
     * Leaves mBitmapUri null, so inflating from XML gives the layout with no image or sizing
     * applied.
     */
    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        initView(context)
    }

    constructor(context: Context, imgData: ReviewImgData) : super(context) {
        initView(context, imgData)
    }

    constructor(context: Context, imgData: ReviewImgData, listener: OnRemoveListener) : super(context) {
        initView(context, imgData, listener)
    }

    /**
     * Decodes the Uri synchronously on the calling thread, using MediaStore below API 28 and
     * ImageDecoder from 28 on, then sizes the chosen part from the screen width.
     */
    fun initView(context: Context) {
        mContext = context
        LayoutInflater.from(context).inflate(R.layout.layout_review_img, this, true)

        try {
            if(mBitmapUri != null) {
                val bitmap  = if (Build.VERSION.SDK_INT < 28) {
                        MediaStore.Images.Media.getBitmap(mContext.contentResolver, mBitmapUri)
                    } else {
                        val mSource = ImageDecoder.createSource(mContext.contentResolver, mBitmapUri!!)
                        ImageDecoder.decodeBitmap(mSource)
                    }
                // Square images count as horizontal, since the test is width >= height.
                if(bitmap.width >= bitmap.height) {
                    isHorizontal = true
                    findViewById<FrameLayout>(ViewIds.layout_horizontal).visibility = View.VISIBLE
                    findViewById<ImageView>(ViewIds.img_review_horizontal).setImageBitmap(bitmap)
                    val frameParam = findViewById<FrameLayout>(ViewIds.layout_frame_horizontal).layoutParams
                    // Frame height is the display width minus four default margins, divided by
                    // 1.5; with a 1080 px screen and a 16 px margin that is (1080 - 64) / 1.5 =
                    // 677 after truncation.
                    frameParam.height = ((TodoHelper.getDisplayWidth(mContext)
                            - mContext.resources.getDimensionPixelSize(R.dimen.default_margin) * 4) / 1.5f).toInt()
                    val startParam = findViewById<ImageView>(ViewIds.start_point).layoutParams as LayoutParams
                    // Moves the start marker down so it sits at the bottom edge of the frame.
                    startParam.topMargin = frameParam.height
                    findViewById<TextView>(ViewIds.btn_remove_horizontal).setOnClickListener {
                        if(onRemoveLayoutListener != null) {
                            onRemoveLayoutListener!!.onRemove(this)
                        }
                    }
                } else {
                    isHorizontal = false
                    findViewById<FrameLayout>(ViewIds.layout_vertical).visibility = View.VISIBLE
                    findViewById<ImageView>(ViewIds.img_review_vertical).setImageBitmap(bitmap)
                    val frameParam = findViewById<FrameLayout>(ViewIds.layout_frame_vertical).layoutParams
                    // The portrait frame is half the screen wide at a 2:3 ratio, so a 1080 px
                    // screen gives 540 x 810.
                    frameParam.width = TodoHelper.getDisplayWidth(mContext) / 2
                    frameParam.height = (frameParam.width * 1.5f).toInt()
                    val textParam = findViewById<FrameLayout>(ViewIds.layout_text_vertical).layoutParams as FrameLayout.LayoutParams
                    // The text column starts a third of the way across (360 px on a 1080 px
                    // screen) and matches the frame height; the start marker sits at half the
                    // frame width, 270 px.
                    textParam.leftMargin = TodoHelper.getDisplayWidth(mContext) / 3
                    textParam.height = (frameParam.width * 1.5f).toInt()
                    val startParam = findViewById<LinearLayout>(ViewIds.layout_start_point).layoutParams as FrameLayout.LayoutParams
                    startParam.leftMargin = frameParam.width / 2
                    findViewById<TextView>(ViewIds.btn_remove_vertical).setOnClickListener {
                        if(onRemoveLayoutListener != null) {
                            onRemoveLayoutListener!!.onRemove(this)
                        }
                    }
                }
            }

        } catch (e: IOException) {
            // Decode failures are only logged, leaving the layout inflated with no image.
            e.printStackTrace()
        }
    }

    /**
     * Shows a remote image read-only: Glide loads the bitmap asynchronously, and orientation and
     * sizing happen only in onResourceReady, so isHorizontal keeps its default until then.
     */
    fun initView(context: Context, reviewImgData: ReviewImgData) {
        mContext = context
        LayoutInflater.from(context).inflate(R.layout.layout_review_img, this, true)

        try {
            val options = RequestOptions()
            Glide.with(context).asBitmap().load(reviewImgData.imgUrl)
                .apply(options)
                .into(object: CustomTarget<Bitmap>() {
                    // Left empty, so the ImageView is not cleared when Glide releases the bitmap.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onResourceReady(mBitmap: Bitmap, transition: Transition<in Bitmap>?) {
                        if(mBitmap.width >= mBitmap.height) {
                            isHorizontal = true
                            findViewById<FrameLayout>(ViewIds.layout_horizontal).visibility = View.VISIBLE
                            findViewById<ImageView>(ViewIds.img_review_horizontal).setImageBitmap(mBitmap)
                            val frameParam = findViewById<FrameLayout>(ViewIds.layout_frame_horizontal).layoutParams
                            frameParam.height = ((TodoHelper.getDisplayWidth(mContext)
                                    - mContext.resources.getDimensionPixelSize(R.dimen.default_margin) * 4) / 1.5f).toInt()
                            val startParam = findViewById<ImageView>(ViewIds.start_point).layoutParams as LayoutParams
                            startParam.topMargin = frameParam.height
                            // The description field is shown only when the text is non-null and
                            // non-empty, and it is disabled so it cannot be edited.
                            findViewById<EditText>(ViewIds.edit_photo_desc_horizontal).apply {
                                visibility = View.INVISIBLE
                                reviewImgData.description?.let {
                                    if(it.isNotEmpty()) {
                                        visibility = View.VISIBLE
                                        setText(reviewImgData.description)
                                    }
                                }
                                isEnabled = false
                            }
                            // The horizontal remove button becomes INVISIBLE and keeps its space,
                            // while the vertical one below is set to GONE.
                            findViewById<TextView>(ViewIds.btn_remove_horizontal).apply {
                                visibility = View.INVISIBLE
                            }
                        } else {
                            isHorizontal = false
                            findViewById<FrameLayout>(ViewIds.layout_vertical).visibility = View.VISIBLE
                            findViewById<ImageView>(ViewIds.img_review_vertical).setImageBitmap(mBitmap)
                            val frameParam = findViewById<FrameLayout>(ViewIds.layout_frame_vertical).layoutParams
                            frameParam.width = TodoHelper.getDisplayWidth(mContext) / 2
                            frameParam.height = (frameParam.width * 1.5f).toInt()
                            val textParam = findViewById<FrameLayout>(ViewIds.layout_text_vertical).layoutParams as FrameLayout.LayoutParams
                            textParam.leftMargin = TodoHelper.getDisplayWidth(mContext) / 3
                            textParam.height = (frameParam.width * 1.5f).toInt()
                            val startParam = findViewById<LinearLayout>(ViewIds.layout_start_point).layoutParams as FrameLayout.LayoutParams
                            startParam.leftMargin = frameParam.width / 2
                            findViewById<EditText>(ViewIds.edit_photo_desc_vertical).apply {
                                visibility = View.INVISIBLE
                                reviewImgData.description?.let {
                                    if(it.isNotEmpty()) {
                                        visibility = View.VISIBLE
                                        setText(reviewImgData.description)
                                    }
                                }
                                isEnabled = false
                            }
                            findViewById<TextView>(ViewIds.btn_remove_vertical).apply {
                                visibility = View.GONE
                            }
                        }
                    }
                })

        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Editable variant: the description goes into the horizontal field at once, before the load
     * finishes, so getPhotoDesc returns it even if the image never arrives, because isHorizontal
     * defaults to true.
     */
    fun initView(context: Context, reviewImgData: ReviewImgData, listener: OnRemoveListener) {
        mContext = context
        LayoutInflater.from(context).inflate(R.layout.layout_review_img, this, true)
        findViewById<EditText>(ViewIds.edit_photo_desc_horizontal).setText(reviewImgData.description)

        try {
            val options = RequestOptions()
            Glide.with(context).asBitmap().load(reviewImgData.imgUrl)
                .apply(options)
                .into(object: CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onResourceReady(mBitmap: Bitmap, transition: Transition<in Bitmap>?) {
                        if(mBitmap.width >= mBitmap.height) {
                            isHorizontal = true
                            findViewById<FrameLayout>(ViewIds.layout_horizontal).visibility = View.VISIBLE
                            findViewById<ImageView>(ViewIds.img_review_horizontal).setImageBitmap(mBitmap)
                            val frameParam = findViewById<FrameLayout>(ViewIds.layout_frame_horizontal).layoutParams
                            frameParam.height = ((TodoHelper.getDisplayWidth(mContext)
                                    - mContext.resources.getDimensionPixelSize(R.dimen.default_margin) * 4) / 1.5f).toInt()
                            val startParam = findViewById<ImageView>(ViewIds.start_point).layoutParams as LayoutParams
                            startParam.topMargin = frameParam.height
                            findViewById<EditText>(ViewIds.edit_photo_desc_horizontal).apply {
                                // The fields stay enabled here, and a null description leaves the
                                // field empty.
                                setText(reviewImgData.description)
                            }
                            findViewById<TextView>(ViewIds.btn_remove_horizontal).apply {
                                // Taps pass the outer layout, qualified as this@ReviewImageLayout
                                // because a plain this inside apply would be the TextView.
                                setOnClickListener {
                                    listener.onRemove(this@ReviewImageLayout)
                                }
                            }
                        } else {
                            isHorizontal = false
                            findViewById<FrameLayout>(ViewIds.layout_vertical).visibility = View.VISIBLE
                            findViewById<ImageView>(ViewIds.img_review_vertical).setImageBitmap(mBitmap)
                            val frameParam = findViewById<FrameLayout>(ViewIds.layout_frame_vertical).layoutParams
                            frameParam.width = TodoHelper.getDisplayWidth(mContext) / 2
                            frameParam.height = (frameParam.width * 1.5f).toInt()
                            val textParam = findViewById<FrameLayout>(ViewIds.layout_text_vertical).layoutParams as FrameLayout.LayoutParams
                            textParam.leftMargin = TodoHelper.getDisplayWidth(mContext) / 3
                            textParam.height = (frameParam.width * 1.5f).toInt()
                            val startParam = findViewById<LinearLayout>(ViewIds.layout_start_point).layoutParams as FrameLayout.LayoutParams
                            startParam.leftMargin = frameParam.width / 2
                            findViewById<EditText>(ViewIds.edit_photo_desc_vertical).apply {
                                setText(reviewImgData.description)
                            }
                            findViewById<TextView>(ViewIds.btn_remove_vertical).apply {
                                setOnClickListener {
                                    listener.onRemove(this@ReviewImageLayout)
                                }
                            }
                        }
                    }
                })

        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the text of the description field that matches isHorizontal; call it after the image
     * has loaded to read the field the user actually saw.
     */
    fun getPhotoDesc(): String {
        return if(isHorizontal) {
            findViewById<EditText>(ViewIds.edit_photo_desc_horizontal).text.toString()
        } else {
            findViewById<EditText>(ViewIds.edit_photo_desc_vertical).text.toString()
        }
    }
}
