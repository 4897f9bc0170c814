/*
 * Supplies grid cells for a list of user profiles, each showing an avatar, a nickname and a check
 * image when the profile's isPartnerCheck flag is set. getView recycles a cell through a
 * ViewHolder kept in the view tag and rebuilds all of the cell's content from the profile at that
 * position.
 */
package partner.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.keys.UserProfile
import com.welvatia.gamora.R

class PartnerGridAdapter(val context: Context, val mItems: ArrayList<UserProfile>): BaseAdapter() {


    private inner class ViewHolder(view: View) {
        internal var avatar: FrameLayout = view.findViewById(R.id.avartar_img)
        internal var txtPartner: TextView = view.findViewById(R.id.txt_partner_nick)
        internal var isUserImg: ImageView = view.findViewById(R.id.img_user)

    }

    override fun getItem(position: Int): Any {
        return mItems[position]
    }

    /**
     * Every cell reports id 0.
     */
    override fun getItemId(position: Int): Long {
        return 0L
    }

    override fun getCount(): Int {
        return mItems.size
    }

    override fun getView(position: Int, _convertView: View?, parent: ViewGroup): View {
        var convertView = _convertView
        var holder: ViewHolder

        if (convertView == null) {
            val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = inflater.inflate(R.layout.item_select_partner, parent, false)
            holder = ViewHolder(convertView)
            convertView.run {
                tag = holder
            }
        } else {
            holder = convertView.tag as ViewHolder
        }

        val partnerData = mItems[position]

        // Cleared before adding so a recycled cell never keeps the previous profile's avatar; with
        // a null avatar the frame stays empty.
        holder.avatar.removeAllViews()
        partnerData.avatar?.let {
            holder.avatar.addView(it.makeAvatarLayout(context))
        }

        holder.txtPartner.text = partnerData.nickName

        holder.isUserImg.setImageResource(R.drawable.check_move)

        holder.isUserImg.visibility = View.GONE

        // The check image shows only for profiles whose isPartnerCheck is true.
        if (partnerData.isPartnerCheck) {
            holder.isUserImg.visibility = View.VISIBLE
        } else holder.isUserImg.visibility = View.GONE

        return convertView!!
    }


}
