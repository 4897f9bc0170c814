/*
 * Adapter that shows notice rows. createItemViewHolder inflates the layout held in LAYOUT and
 * wraps it in a NoticeViewHolder. That holder's onBind fills in the date and title from an Inquiry
 * and makes the row open that inquiry's URL in a web view screen.
 */
package app.notice

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.todo2.ActivityNavigator
import com.welvatia.gamora.R
import consent.BaseRecyclerAdapter
import consent.BaseViewHolder
import inquiry.Inquiry

/**
 * Notice List를 위한 커스텀 Adapter
 */
class NoticeAdapter(context: Context) : BaseRecyclerAdapter(context) {

    /**
     * This is mutable, so it can be changed before view holders are created, and every holder
     * created after that inflates the new layout. That layout must still contain the
     * notice_layout, notice_date, notice_title and notice_open IDs that the holder looks up in its
     * init block.
     */
    var LAYOUT = R.layout.item_notice_layout

    fun setTitleBackgroundColor(backgroundColor: Int) {
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> {
        val view: View = inflateLayout(parent, LAYOUT)
        return NoticeViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    inner class NoticeViewHolder(itemView: View) : BaseViewHolder<Any>(itemView) {

        private val noticeLayout: LinearLayout
        private val dateText: TextView
        private val titleText: TextView
        private val openImage: ImageView

        init {
            noticeLayout = itemView.findViewById(R.id.notice_layout)
            val noticeTitleLayout: LinearLayout = itemView.findViewById(R.id.notice_title_layout)
            dateText = itemView.findViewById(R.id.notice_date)
            titleText = itemView.findViewById(R.id.notice_title)
            openImage = itemView.findViewById(R.id.notice_open)
        }

        private fun openWebView(adapter: NoticeAdapter, itemData: Inquiry, v: View) {
            val context = adapter.context
            ActivityNavigator.gotoWebViewActivity(context, itemData.title, itemData.url)
        }

        /**
         * Throws ClassCastException if the item is not an Inquiry. Each bind replaces the row's
         * click listener, so a recycled row always opens the item it currently shows, not an
         * earlier one.
         */
        override fun onBind(data: Any, position: Int, payloads: List<Any>) {
            val itemData = data as Inquiry
            dateText.text = itemData.date
            titleText.text = itemData.title
            noticeLayout.setOnClickListener { v: View -> openWebView(this@NoticeAdapter, itemData, v) }
        }
    }

}
