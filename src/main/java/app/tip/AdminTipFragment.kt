package app.tip

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.binding.FragmentAdminTipBinding
import app.todo2.TodoDataManager
import app.todo3.TipData
import app.storage2.FirebaseStorageHelper
import com.bumptech.glide.Glide
import com.welvatia.gamora.R
import java.util.Collections

class AdminTipFragment : Fragment() {

    companion object {
        fun newInstance(): AdminTipFragment {
            return AdminTipFragment()
        }
    }

    private lateinit var binding: FragmentAdminTipBinding

    lateinit var mContext: Context

    /**
     * Keeps the attaching context for the adapter and the layout inflation done later.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext =  context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_admin_tip, container, false)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 팁 데이터 셔플하기
        Collections.shuffle(TodoDataManager.mArrTipsDatas)

        binding.gridview.addFooterView(layoutInflater.inflate(R.layout.layout_admin_tip_footer, null, false))
        binding.gridview.adapter = AdminTipAdapter(mContext, TodoDataManager.mArrTipsDatas)
    }

    inner class AdminTipAdapter : BaseAdapter {

        val mContext: Context
        val mItems: ArrayList<TipData>

        constructor(mContext: Context, mItems: ArrayList<TipData>) : super() {
            this.mContext = mContext
            this.mItems = mItems
        }

        override fun getCount(): Int {
            return mItems.size
        }

        override fun getItem(position: Int): Any {
            return mItems[position]
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: View
            val holder: ViewHolder

            // A new cell is inflated only when no recycled view is offered; otherwise the holder
            // stored in its tag is reused.
            if (convertView == null) {
                val vi = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                view = vi.inflate(R.layout.item_admin_tip, parent, false)

                holder = ViewHolder(view)
                view.tag = holder
            } else {
                view = convertView
                holder = view.tag as ViewHolder
            }

            val tipItem = mItems[position]
            // Recorded before the URL request so the callback can compare it with the path that is
            // current when the download finishes.
            holder.mImagePath = getImageUrl(tipItem.image, 0)

            // 팁 이미지 설정하기
            FirebaseStorageHelper.instance.getDownloadUrl(getImageUrl(tipItem.image, 0)
                , AdminTipImageCallback(this@AdminTipFragment, this, holder))

            // 팁 클릭 리스너 설정
            holder.mImgTip.setOnClickListener { showTipDialog(this@AdminTipFragment, tipItem, it) }

            return view
        }

        inner class ViewHolder(view: View) {
            internal var mImgTip: ImageView = view.findViewById(R.id.img_tip)
            internal var mImagePath: String? = null
        }

        fun getImageUrl(tipsData: String, position: Int): String {
            // For an image name "sample" and position 0 this yields "share/tips/sample_0.jpg";
            // getView only ever asks for position 0.
            return "share/tips/${tipsData}_$position.jpg"
        }

        inner class AdminTipImageCallback(private val fragment: AdminTipFragment,
                                    private val adapter: AdminTipAdapter,
                                    private val holder: ViewHolder) : FirebaseStorageHelper.DownloadListener {
            /**
             * Captured at construction, right after getView sets it, so it names the path this
             * callback was made for.
             */
            private val mRequestedPath = holder.mImagePath

            override fun onSuccessDownloadFile(downloadUri: Uri) {
                // A recycled cell may now show another tip, so only the latest request is loaded.
                if (holder.mImagePath != mRequestedPath) return
                // Loading is skipped once the fragment is no longer added, since its views may be
                // gone.
                if(fragment.isAdded) Glide.with(adapter.mContext).asBitmap().load(downloadUri.toString()).into(holder.mImgTip)
            }

            /**
             * A failed URL lookup leaves the cell showing whatever image it already had.
             */
            override fun onFailDownloadFile(e: Exception) {
            }
        }

        private fun showTipDialog(fragment: AdminTipFragment, tipItem: TipData, v: View) {
            // The dialog is shown only when the fragment's context is a FragmentActivity;
            // otherwise the tap does nothing.
            if (fragment.context is FragmentActivity) {
                val dialog = TipDialogFragment(tipItem)
                // Show TipDialog
                dialog.show(fragment.childFragmentManager, "")
            }
        }
    }
}
