/*
 * Base view holder whose subclasses fill their view from one item in onBind.
 */
package consent

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<Data>(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun onBind(item: Data, position: Int, payloads: List<Any>)
}
