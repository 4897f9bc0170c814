/*
 * Builds and shows popup dialogs on top of PopupDialog: a plain message, an image, a message with
 * an image, or a tappable list, with OK and/or Cancel buttons. The companion's show overloads
 * create a GamoraDialog, set its title, message, icon, type, mode and listeners, and show it only
 * when the context is an Activity that is not finishing. After that they set the window width from
 * a dimension resource. The show*Dialog helpers wrap those overloads and relabel the buttons only
 * when the dialog is showing. onCreate then reads the stored type and mode to decide which views
 * and buttons are visible.
 */
package app.dialog2

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ScrollView
import android.widget.TextView
import todo.ViewIds
import com.welvatia.gamora.R
import popup.PopupDialog

class GamoraDialog(context: Context) : PopupDialog(context) {

    companion object {
        /**
         * Message plus OK only: delegates with a null title and a null negative listener, so the
         * general overload picks DialogMode.OK.
         */
        fun show(
            context: Context,
            message: String,
            positive: PopupOkListener
        ): GamoraDialog {
            return this.show(context, null, message, positive, null)
        }

        /**
         * Titled image-message dialog with OK only. Note the argument order changes: it forwards
         * to the icon overload with the title passed last, where that overload's title parameter
         * defaults to null.
         */
        fun show(
            context: Context,
            title: String,
            message: String,
            icon: Int,
            positive: PopupOkListener
        ): GamoraDialog {
            return this.show(context, message, icon, positive, title)
        }

        /**
         * Message with only a Cancel button: a null positive listener makes the general overload
         * fall through to DialogMode.CANCEL.
         */
        fun show(
            context: Context,
            message: String,
            negative: PopupCancelListener
        ): GamoraDialog {
            return this.show(context, null, message, null, negative)
        }

        fun show(
            context: Context,
            title: String,
            message: String,
            negative: PopupCancelListener
        ): GamoraDialog {
            return this.show(context, title, message, null, negative)
        }

        fun show(
            context: Context,
            message: String,
            positive: PopupOkListener,
            negative: PopupCancelListener
        ): GamoraDialog {
            return this.show(context, null, message, positive, negative)
        }

        /**
         * General text dialog that every text-only overload funnels into. Null title or message
         * are skipped rather than set, so the dialog keeps whatever PopupDialog holds by default.
         */
        fun show(
            context: Context,
            title: String?,
            message: String?,
            positive: PopupOkListener?,
            negative: PopupCancelListener?
        ): GamoraDialog {

            val popUpDialog = GamoraDialog(context)

            if (title != null) {
                popUpDialog.setTitle(title)
            }
            if (message != null) {
                popUpDialog.setMessage(message)
            }

            // Mode follows which listeners are given. With both, the mode is OK_CANCEL; with only
            // positive, it is OK. Anything else gives CANCEL, including both null, which still
            // shows a Cancel button with no listener.
            if (positive != null && negative != null) {
                popUpDialog.setDialogMode(DialogMode.OK_CANCEL)
            } else if (positive != null) {
                popUpDialog.setDialogMode(DialogMode.OK)
            } else {
                popUpDialog.setDialogMode(DialogMode.CANCEL)
            }
            if (positive != null) {
                popUpDialog.setOnThanosDialogPositiveListener(positive)
            }
            if (negative != null) {
                popUpDialog.setOnThanosDialogNegativeListener(negative)
            }
            // show() runs only for a live Activity. For any other Context, or for a finishing
            // Activity, the dialog is built but never shown, and onCreate does not run, so
            // isShowing stays false.
            if (context is Activity && !context.isFinishing) {
                popUpDialog.show()
            }
            // The width is applied after show(), from the dialog_width dimension. getDimension
            // returns pixels as a Float, and toInt truncates it, so 280.7 becomes 280. This step
            // runs even when show() was skipped.
            val layoutParams = popUpDialog.window!!.attributes
            layoutParams.width = context.resources.getDimension(R.dimen.dialog_width).toInt()
            popUpDialog.window!!.attributes = layoutParams

            return popUpDialog
        }

        fun show(
            context: Context,
            arrayStringDatas: ArrayList<String>,
            selectListener: ListSelectListener
        ): GamoraDialog {
            return this.show(context, null, arrayStringDatas, selectListener)
        }

        /**
         * List dialog: items are handed over before the LIST type is set, and onCreate later wraps
         * them in a ListDialogArrayAdapter. Tapping a row calls this listener with the row's
         * string.
         */
        fun show(
            context: Context,
            title: String?,
            arrayStringDatas: ArrayList<String>,
            selectListener: ListSelectListener
        ): GamoraDialog {
            val popUpDialog = GamoraDialog(context)

            if (title != null) {
                popUpDialog.setTitle(title)
            }
            popUpDialog.addArrayItems(arrayStringDatas)
            popUpDialog.setDialogType(DialogType.LIST)
            popUpDialog.setOnThanosListDialogSelectListener(selectListener)
            if (context is Activity && !context.isFinishing) {
                popUpDialog.show()
            }
            val layoutParams = popUpDialog.window!!.attributes
            layoutParams.width = context.resources.getDimension(R.dimen.dialog_width).toInt()
            popUpDialog.window!!.attributes = layoutParams

            return popUpDialog
        }

        /**
         * Image dialog with OK only. A null message selects DialogType.IMAGE, and any text selects
         * MESSAGE_IMAGE. The mode is fixed to OK whatever the title.
         */
        fun show(
            context: Context,
            message: String?,
            messageIcon: Int,
            positive: PopupOkListener,
            title: String? = null
        ): GamoraDialog {
            val popUpDialog = GamoraDialog(context)

            if (title != null) {
                popUpDialog.setTitle(title)
            }
            if (message == null) {
                popUpDialog.setDialogType(DialogType.IMAGE)
            } else {
                popUpDialog.setDialogType(DialogType.MESSAGE_IMAGE)
            }
            popUpDialog.setMessageIcon(messageIcon)
            if (message != null) {
                popUpDialog.setMessage(message)
            }
            popUpDialog.setDialogMode(DialogMode.OK)
            popUpDialog.setOnThanosDialogPositiveListener(positive)

            if (context is Activity && !context.isFinishing) {
                popUpDialog.show()
            }
            val layoutParams = popUpDialog.window!!.attributes
            layoutParams.width = context.resources.getDimension(R.dimen.dialog_width).toInt()
            popUpDialog.window!!.attributes = layoutParams

            return popUpDialog
        }

        /**
         * Icon dialog with a button mode chosen like the general overload. Unlike the overload
         * above, the type stays MESSAGE_IMAGE even when the message is null.
         */
        fun show(
            context: Context,
            message: String?,
            messageIcon: Int,
            positive: PopupOkListener?,
            negative: PopupCancelListener?
        ): GamoraDialog {
            val popUpDialog = GamoraDialog(context)

            popUpDialog.setDialogType(DialogType.MESSAGE_IMAGE)
            popUpDialog.setMessageIcon(messageIcon)
            if (message != null) {
                popUpDialog.setMessage(message)
            }

            if (positive != null && negative != null) {
                popUpDialog.setDialogMode(DialogMode.OK_CANCEL)
            } else if (positive != null) {
                popUpDialog.setDialogMode(DialogMode.OK)
            } else {
                popUpDialog.setDialogMode(DialogMode.CANCEL)
            }
            if (positive != null) {
                popUpDialog.setOnThanosDialogPositiveListener(positive)
            }
            if (negative != null) {
                popUpDialog.setOnThanosDialogNegativeListener(negative)
            }

            if (context is Activity && !context.isFinishing) {
                popUpDialog.show()
            }
            val layoutParams = popUpDialog.window!!.attributes
            layoutParams.width = context.resources.getDimension(R.dimen.dialog_width).toInt()
            popUpDialog.window!!.attributes = layoutParams

            return popUpDialog
        }

        /**
         * With a non-null listener and four arguments, this resolves to the OK-only icon overload,
         * with title left at its null default.
         */
        fun showMessageDialog(
            context: Context,
            message: String?,
            icon: Int,
            positiveListener: PopupOkListener
        ) {
            val dialog: GamoraDialog = show(context, message, icon, positiveListener)
            // Button text is set only when showing, because the buttons come from the layout that
            // onCreate installs on show(). The same guard is used by every helper below.
            if (dialog.isShowing) {
                dialog.setPositiveText(context.getString(R.string.gamora_ok))
            }
        }

        /**
         * Resolves to the message-plus-OK overload, so only the OK button is visible; its label
         * becomes gamora_ok.
         */
        fun showConfirmDialog(
            context: Context,
            msg: String,
            positiveListener: PopupOkListener
        ) {
            val dialog: GamoraDialog = show(context, msg, positiveListener)
            if (dialog.isShowing) {
                dialog.setPositiveText(context.getString(R.string.gamora_ok))
            }
        }

        /**
         * Same as showConfirmDialog with a single listener, but returns the dialog so the caller
         * can dismiss it later.
         */
        fun showDismissDialog(
            context: Context,
            msg: String,
            positiveListener: PopupOkListener
        ): Dialog {
            val dialog: GamoraDialog = show(context, msg, positiveListener)
            if (dialog.isShowing) {
                dialog!!.setPositiveText(context.getString(R.string.gamora_ok))
            }
            return dialog
        }

        /**
         * Both listeners select OK_CANCEL, and both buttons get the default gamora_cancel and
         * gamora_ok labels.
         */
        fun showConfirmDialog(
            context: Context,
            msg: String,
            positiveListener: PopupOkListener,
            negativeListener: PopupCancelListener
        ) {
            val dialog: GamoraDialog = show(context, msg, positiveListener, negativeListener)
            if (dialog.isShowing) {
                dialog!!.setNegativeText(context.getString(R.string.gamora_cancel))
                dialog.setPositiveText(context.getString(R.string.gamora_ok))
            }
        }

        /**
         * A null positiveText or negativeText falls back to gamora_ok or gamora_cancel. For
         * example, ("Delete?", "Yes", ok, null, cancel) labels the buttons "Yes" and the cancel
         * string.
         */
        fun showQuestionDialog(
            context: Context,
            msg: String,
            positiveText: String?,
            positiveListener: PopupOkListener,
            negativeText: String?,
            negativeListener: PopupCancelListener
        ): GamoraDialog {
            val dialog: GamoraDialog = show(context, msg, positiveListener, negativeListener)
            if (dialog.isShowing) {
                if (positiveText != null) {
                    dialog.setPositiveText(positiveText)
                } else {
                    dialog.setPositiveText(context.getString(R.string.gamora_ok))
                }
                if (negativeText != null) {
                    dialog.setNegativeText(negativeText)
                } else {
                    dialog.setNegativeText(context.getString(R.string.gamora_cancel))
                }
            }
            return dialog
        }

        /**
         * Icon variant of the question dialog. It routes to the five-argument icon overload, so
         * the type is MESSAGE_IMAGE and, with both listeners, the mode is OK_CANCEL.
         */
        fun showQuestionDialog(
            context: Context,
            msg: String,
            icon: Int,
            positiveText: String?,
            positiveListener: PopupOkListener,
            negativeText: String?,
            negativeListener: PopupCancelListener
        ): GamoraDialog {
            val dialog: GamoraDialog = show(context, msg, icon, positiveListener, negativeListener)
            if (dialog.isShowing) {
                if (positiveText != null) {
                    dialog.setPositiveText(positiveText)
                } else {
                    dialog.setPositiveText(context.getString(R.string.gamora_ok))
                }
                if (negativeText != null) {
                    dialog.setNegativeText(negativeText)
                } else {
                    dialog.setNegativeText(context.getString(R.string.gamora_cancel))
                }
            }
            return dialog
        }
        /**
         * Uses the default labels for both buttons by passing null texts to the seven-argument
         * overload.
         */
        fun showQuestionDialog(
            context: Context,
            msg: String,
            icon: Int,
            positiveListener: PopupOkListener,
            negativeListener: PopupCancelListener
        ) {
            showQuestionDialog(context, msg, icon, null, positiveListener, null, negativeListener)
        }

        /**
         * Copies the array into an ArrayList because the list overload of show takes only
         * ArrayList<String>. An empty array gives an empty list, which still shows the OK button.
         */
        fun showListDialog(
            context: Context,
            stringArrayList: Array<String>,
            listener: ListSelectListener
        ) {
            var list: ArrayList<String> = arrayListOf<String>()
            for (item in stringArrayList) {
                list.add(item)
            }
            var dialog: GamoraDialog = show(context, list, listener)
            if (dialog.isShowing) {
                dialog.setPositiveText(context.getString(R.string.gamora_ok))
            }
        }

        fun showListDialog(
            context: Context,
            stringArrayList: ArrayList<String>,
            listener: ListSelectListener
        ) {

            val dialog: GamoraDialog = show(context, stringArrayList, listener)
            if (dialog.isShowing) {
                dialog!!.setPositiveText(context.getString(R.string.gamora_ok))
            }

        }
    }

    /**
     * Set in onCreate's LIST branch. The adapter's getView dereferences it with !!, so the adapter
     * depends on that branch assigning it before the list is drawn.
     */
    private var inflater: LayoutInflater? = null

    /**
     * Runs once, on the first show(). It reads dialogType, dialogMode, message, messageIcon and
     * mListItems as they were set before show(), so setters called later do not reach these views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The platform title bar is requested off before setContentView, since window features
        // must be requested before content is added. The custom layout supplies its own look on a
        // transparent window background.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.layout_gamora_dialog)
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        // Each type toggles the scroll (text) area and the list. The IMAGE branch hides the
        // message text and the list but leaves the scroll area's visibility as the layout defines
        // it.
        if (dialogType == DialogType.MESSAGE) {
            findViewById<ScrollView>(ViewIds.dialog_scroll_layout).visibility = View.VISIBLE
            findViewById<ListView>(ViewIds.dialog_list_layout).visibility = View.GONE
            if (message != null) {
                findViewById<TextView>(R.id.message_text).text = message
            }
        } else
            if (dialogType == DialogType.LIST) {
                inflater = LayoutInflater.from(getContext())
                val adapter =
                    ListDialogArrayAdapter(
                        context,
                        R.layout.layout_dialog_list_row,
                        mListItems
                    )
                findViewById<ListView>(ViewIds.dialog_list_layout).adapter = adapter
                findViewById<ScrollView>(ViewIds.dialog_scroll_layout).visibility = View.GONE
                findViewById<ListView>(ViewIds.dialog_list_layout).visibility = View.VISIBLE
                // A row tap passes the tapped string to listSelectListener, which must be non-null
                // here or !! throws, and then closes the dialog. The OK button is not needed to
                // pick an item.
                findViewById<ListView>(ViewIds.dialog_list_layout).onItemClickListener = AdapterView.OnItemClickListener {
                    parent, view, position, id ->
                    listSelectListener!!.onPopupItemClick(mListItems.get(position))
                    dismiss()
                }
                // List dialogs are forced to OK mode after the list is set up, overriding the mode
                // chosen earlier. This is why showListDialog can relabel a visible OK button.
                dialogMode = DialogMode.OK
            } else if (dialogType == DialogType.MESSAGE_IMAGE ) {
                findViewById<ScrollView>(ViewIds.dialog_scroll_layout).visibility = View.VISIBLE
                findViewById<ListView>(ViewIds.dialog_list_layout).visibility = View.GONE
                if (message != null) {
                    findViewById<TextView>(R.id.message_text).text = message
                }
                findViewById<ImageView>(ViewIds.message_img).setImageResource(messageIcon)
                findViewById<ImageView>(ViewIds.message_img).visibility = View.VISIBLE
            } else if (dialogType == DialogType.IMAGE ) {
                findViewById<View>(R.id.message_text).visibility = View.GONE
                findViewById<ListView>(ViewIds.dialog_list_layout).visibility = View.GONE
                findViewById<ImageView>(ViewIds.message_img).setImageResource(messageIcon)
                findViewById<ImageView>(ViewIds.message_img).visibility = View.VISIBLE
            }

        // Both click handlers are attached regardless of mode. The when block below only hides the
        // button that the mode does not use.
        findViewById<Button>(ViewIds.button_dialog_ok).setOnClickListener(View.OnClickListener { handleOkClick(it) })
        findViewById<Button>(ViewIds.button_dialog_cancel).setOnClickListener(View.OnClickListener { handleCancelClick(it) })

        when (dialogMode) {
            DialogMode.OK_CANCEL -> {
                findViewById<Button>(ViewIds.button_dialog_ok).visibility = View.VISIBLE
                findViewById<Button>(ViewIds.button_dialog_cancel).visibility = View.VISIBLE
            }
            DialogMode.OK -> {
                findViewById<Button>(ViewIds.button_dialog_ok).visibility = View.VISIBLE
                findViewById<Button>(ViewIds.button_dialog_cancel).visibility = View.GONE
            }
            DialogMode.CANCEL -> {
                findViewById<Button>(ViewIds.button_dialog_ok).visibility = View.GONE
                findViewById<Button>(ViewIds.button_dialog_cancel).visibility = View.VISIBLE
            }
        }

    }

    /**
     * Dismisses first, then notifies, so the OK listener runs with the dialog already closing. A
     * null listener just closes the dialog.
     */
    private fun handleOkClick(view: View?) {
        dismiss()
        popupOkListener?.onPopupOK()
    }

    /**
     * Same order as OK: dismiss, then call the cancel listener if one is set.
     */
    private fun handleCancelClick(view: View?) {
        dismiss()
        popupCancelListener?.onPopupCancel()
    }

    /**
     * Looks up text_dialog_message, not the message_text view that onCreate fills. It sets both
     * the text gravity and the view's LinearLayout gravity; the cast throws ClassCastException if
     * the view's parent is not a LinearLayout.
     */
    fun setMessageTextGravity(gravity: Int) {
        val messageText = findViewById<View>(R.id.text_dialog_message) as TextView
        messageText.gravity = gravity
        val layoutParams = messageText.layoutParams as LinearLayout.LayoutParams
        layoutParams.gravity = gravity
    }

    /**
     * Relabels the cancel button. It needs the layout installed by onCreate, which is why the
     * companion helpers call it only while isShowing.
     */
    fun setNegativeText(mNegativeText: String) {
        val cancelButton = findViewById<View>(ViewIds.button_dialog_cancel) as Button
        cancelButton.text = mNegativeText
    }

    /**
     * Relabels the OK button, under the same precondition as setNegativeText.
     */
    fun setPositiveText(mPositiveText: String) {
        val okButton = findViewById<View>(ViewIds.button_dialog_ok) as Button
        okButton.text = mPositiveText
    }

    /**
     * Renders each list string into a row built from thanos_dialog_list_row, reusing recycled rows
     * through a ViewHolder stored in the row's tag.
     */
    inner class ListDialogArrayAdapter(context: Context, resource: Int, objects: ArrayList<String>) :
        ArrayAdapter<String>(context, resource, objects) {
        /**
         * Holds the same list object passed to the constructor, which is also the backing list
         * given to ArrayAdapter. getItem reads rows from it by position.
         */
        private var items = ArrayList<String>()

        init {
            items = objects
        }

        /**
         * A new row is inflated only when convertView is null, and its TextView is cached in the
         * tag. A recycled row reuses its cached TextView, so each call only rebinds the text for
         * this position.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var row: View? = convertView
            val holder: ViewHolder
            if (row == null) {
                row = inflater!!.inflate(R.layout.thanos_dialog_list_row, null)
                holder = ViewHolder()
                holder.listTitle = row!!.findViewById<View>(R.id.text_value) as TextView
                row.tag = holder
            } else {
                holder = row.tag as ViewHolder
            }
            holder.listTitle!!.text = getItem(position)
            return row
        }

        /**
         * Returns the string at position from the held list. A position outside 0 until size
         * throws IndexOutOfBoundsException.
         */
        override fun getItem(position: Int): String? {
            return if (items != null) {
                items!![position]
            } else null
        }

        // ViewHolder Class
        internal inner class ViewHolder {
            /**
             * Cached text_value TextView of one row, filled once when that row is first inflated.
             */
            var listTitle: TextView? = null
        }

    }
}
