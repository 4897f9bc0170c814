/*
 * Binds user profiles into RecyclerView rows that show an avatar, a nickname and a marker image,
 * and lets the user pick one partner by tapping an avatar. With no selectedPartner, the marker
 * shows on the signed-in user's own row and no click listener is attached. Once selectedPartner
 * holds a uid, the matching row gets the check image and a bold name in the primary color. A tap
 * stores the tapped uid in selectedPartner and rebinds every row, so the selection lives in this
 * one field shared by all holders.
 */
package partner.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.account.UserSession
import app.binding.SelectPartnerItemBinding
import app.keys.UserProfile
import com.welvatia.gamora.R
import consent.BaseRecyclerAdapter
import consent.BaseViewHolder

class PartnerSelectAdapter : BaseRecyclerAdapter {

    val mContext: Context
    /**
     * Uid of the chosen partner, or null; it is public and mutable, so changing it from outside
     * and calling notifyDataSetChanged moves the highlight.
     */
    var selectedPartner: String?

    constructor(context: Context, selectedPartner: String? = null) : super(context) {
        this.selectedPartner = selectedPartner
        this.mContext = context
    }

    /**
     * Every row uses the same view type and layout.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> {

        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.item_select_partner, parent, false)
        // The cast holds only while item_select_partner generates SelectPartnerItemBinding; a
        // layout with another binding class would throw ClassCastException.
        val itemBinding = binding as SelectPartnerItemBinding

        return ViewHolder(itemBinding)
    }


    inner class ViewHolder: BaseViewHolder<Any> {

        var binding: SelectPartnerItemBinding

        constructor(binding: SelectPartnerItemBinding): super(binding.root) {
            this.binding = binding
        }


        override fun onBind(data: Any, position: Int, payloads: List<Any>) {

            val partnerData = data as UserProfile

            // 아바타 등록
            binding.avartarImg.removeAllViews()
            partnerData.avatar?.let {
                binding.avartarImg.addView(it.makeAvatarLayout(context!!))
            }

            binding.txtPartnerNick.text = partnerData.nickName

            binding.imgUser.visibility = View.GONE

            // 선택된 파트너가 없으면 자기 자신을 표시
            if (selectedPartner == null) {

                // Compared with the signed-in user's uid from the UserSession singleton.
                if (partnerData.uid == UserSession.getInstance().authUserData.uid) {
                    binding.imgUser.visibility = View.VISIBLE
                } else {
                    binding.imgUser.visibility = View.GONE
                }

            } else {

                binding.imgUser.setImageResource(R.drawable.check_move)

                if (partnerData.uid == selectedPartner) {

                    // 파트너가 선택햇을 경우
                    binding.imgUser.visibility = View.VISIBLE
                    binding.txtPartnerNick.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                    binding.txtPartnerNick.setTypeface(null, Typeface.BOLD)

                } else {
                    // Color and typeface are reset here so a recycled row drops an earlier bold
                    // highlight.
                    binding.imgUser.visibility = View.GONE
                    binding.txtPartnerNick.setTextColor(ContextCompat.getColor(context, R.color.OnBackground))
                    binding.txtPartnerNick.setTypeface(null, Typeface.NORMAL)
                }

                // 아바트 클릭
                binding.avartarImg.setOnClickListener {
                    // 파트너 선택
                    selectedPartner = partnerData.uid
                    // Rebinds all rows, so the previous choice loses its highlight as the new one
                    // gains it.
                    notifyDataSetChanged()

                }
            }


        }

    }
}
