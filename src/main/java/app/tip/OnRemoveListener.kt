/*
 * Declares one callback, onRemove, which hands implementers a LinearLayout.
 */
package app.tip

import android.widget.LinearLayout

interface OnRemoveListener {

    fun onRemove(container: LinearLayout)
}
