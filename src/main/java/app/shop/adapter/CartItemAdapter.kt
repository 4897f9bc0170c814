/*
 * Adapter for a list of cart entries that shows each entry's name and count in a reused row. Rows
 * are recycled through a ViewHolder stored in the view tag. With a listener, each row shows a
 * remove button that deletes its entry from the caller's list and then calls onUpdate, leaving any
 * refresh to the listener; without one, the button stays hidden.
 */
package app.shop.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import app.avatar.CartEntry
import cart.CartItemListener
import com.welvatia.gamora.R

class CartItemAdapter(
    val mContext: Context,
    val mItems: ArrayList<CartEntry>,
    val listener: CartItemListener?
) :
    BaseAdapter() {

    override fun getCount(): Int {
        return mItems.size
    }

    override fun getItem(position: Int): Any {
        return mItems!![position]
    }

    override fun getItemId(position: Int): Long {
        // Every row reports id 0, so ids don't tell rows apart.
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View?
        val holder: ViewHolder
        // A new row is inflated and its holder kept in the tag; a recycled row reads its holder
        // back from the tag.
        if (convertView == null) {
            val inflater =
                mContext!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.item_point_mall_cart, parent, false)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }
        val data = mItems!![position]
        holder.tvName.text = data.data.name
        holder.tvCount.text =
            mContext.getString(R.string.point_mall_cart_count, Integer.valueOf(data.count))
        // Hidden by default, so a row bound without a listener shows no remove button.
        holder.btnRemove.visibility = View.GONE
        if (listener != null) {
            holder.btnRemove.visibility = View.VISIBLE
            holder.btnRemove.setOnClickListener {
                // Removes at the position this row was bound with, directly from mItems, the list
                // the caller passed in.
                mItems!!.removeAt(position)
                listener.onUpdate()
            }
        }

        return view!!
    }

    private inner class ViewHolder(view: View) {
        internal var tvName: TextView
        internal var tvCount: TextView
        internal var btnRemove: ImageView

        init {
            tvName = view.findViewById(R.id.txt_name)
            tvCount = view.findViewById(R.id.tv_count)
            btnRemove = view.findViewById(R.id.btn_remove)
        }
    }
}
