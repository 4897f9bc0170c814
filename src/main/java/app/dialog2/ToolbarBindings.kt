/*
 * Lets layouts bind a string to a GamoraToolbar through the titleString attribute, which passes it
 * to setTitleText.
 */
package app.dialog2

import androidx.databinding.BindingAdapter
import com.welvatia.gamora.ui.GamoraToolbar

@BindingAdapter("titleString")
fun setBindTitle(toolbar: GamoraToolbar, titleText: String) {
    toolbar.setTitleText(titleText)
}
