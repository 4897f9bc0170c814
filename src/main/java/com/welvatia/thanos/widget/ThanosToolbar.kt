/*
 * A custom toolbar that inflates thanos_toolbar_layout into itself from every constructor. It then
 * exposes its left button and title, centre logo image and text, right button, new-notice image
 * and background through lookups by id. Each accessor calls findViewById on every use instead of
 * caching views, so any of them works right after construction. A lookup that finds nothing leads
 * to a NullPointerException.
 */
package com.welvatia.thanos.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.welvatia.gamora.R
import app.resources.ViewIds

/**
 * description     : Thanos App Toolbar
 */
open class ThanosToolbar : RelativeLayout {

    /* CONSTRUCTORS */
    constructor(context: Context) : super(context) {
        inflateToolbar(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateToolbar(context)
    }

    /**
     * The styled constructor inflates too, so the layout is present whichever constructor creates
     * the view.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflateToolbar(context)
    }

    /*private methods*/
    private fun inflateToolbar(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing this as the root attaches the inflated views as children of the toolbar, which
        // is where every later findViewById searches.
        inflater.inflate(R.layout.thanos_toolbar_layout, this)
    }

    /*public methods*/
    fun getLeftButton(): View {
        // The view is looked up as an ImageView but returned as a plain View.
        return findViewById<ImageView>(ViewIds.toolbar_left_btn)
    }

    fun getLeftTitle(): TextView {
        return findViewById<TextView>(ViewIds.toolbar_left_text_view)
    }

    fun getRightButton(): View {
        return findViewById<ImageView>(ViewIds.toolbar_right_btn)
    }

    /**
     * This colours the inner layout_background view, not the toolbar itself. Its name differs from
     * View.setBackgroundColor, so it does not override that method.
     */
    fun setBackgoundColor(color: Int) {
        findViewById<RelativeLayout>(ViewIds.layout_background).setBackgroundColor(color)
    }

    fun setCenterImageLogoResource(resourceId: Int) {
        findViewById<ImageView>(ViewIds.toolbar_logo_img_view).setImageResource(resourceId)
    }

    /**
     * It takes the text itself rather than a string resource id, as does setLeftTextTitleResource.
     */
    fun setCenterTextLogoResource(title: String) {
        findViewById<TextView>(ViewIds.toolbar_logo_text_view).text = title
    }

    fun setLeftBtnImageResource(resourceId: Int) {
        findViewById<ImageView>(ViewIds.toolbar_left_btn).setImageResource(resourceId)
    }

    fun setLeftTextTitleResource(title: String) {
        findViewById<TextView>(ViewIds.toolbar_left_text_view).setText(title)
    }

    /**
     * This sets the image of the new_notice view, which no other accessor here touches.
     */
    fun setNewNoticeImageResource(resourceId: Int) {
        findViewById<ImageView>(ViewIds.new_notice).setImageResource(resourceId)
    }

    fun setRightBtnImageResource(resourceId: Int) {
        findViewById<ImageView>(ViewIds.toolbar_right_btn).setImageResource(resourceId)
    }

    /**
     * The argument is passed straight to setVisibility, so it should be View.VISIBLE,
     * View.INVISIBLE or View.GONE, as in the other setVisibility methods.
     */
    fun setVisibilityCenterLogoImage(visibility: Int) {
        findViewById<ImageView>(ViewIds.toolbar_logo_img_view).setVisibility(visibility)
    }

    fun setVisibilityCenterLogoText(visibility: Int) {
        findViewById<TextView>(ViewIds.toolbar_logo_text_view).setVisibility(visibility);
    }

    fun setVisibilityLeftBtn(visibility: Int) {
        findViewById<ImageView>(ViewIds.toolbar_left_btn).setVisibility(visibility);
    }

    fun setVisibilityLeftTitleText(visibility: Int) {
        findViewById<TextView>(ViewIds.toolbar_left_text_view).visibility = visibility
    }

    fun setVisibilityRightBtn(visibility: Int) {
        findViewById<ImageView>(ViewIds.toolbar_right_btn).visibility = visibility
    }


}
