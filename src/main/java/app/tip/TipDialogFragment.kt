/*
 * Shows a dialog whose ViewPager pages through images in one of two modes, picked by which
 * constructor filled a field: tip mode builds Firebase Storage paths from the tip's image name and
 * page count, and news mode uses a list of NewsData. Each mode sets its own PagerAdapter and a dot
 * indicator with one dot per page, and a page-change listener moves the selected dot as the user
 * swipes. In news mode a blank entry is appended to the caller's list in onCreateDialog and
 * removed in onDestroy, so that list is one item longer while the dialog exists.
 */
package app.tip

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.binding.DialogTipLayoutBinding
import app.storage2.FirebaseStorageHelper
import app.storage2.SharedPrefs
import app.todo2.ActivityNavigator
import app.todo2.AppConstants
import app.todo3.NewsData
import app.todo3.TipData
import com.bumptech.glide.Glide
import com.welvatia.gamora.R

class TipDialogFragment : DialogFragment {
  private lateinit var binding: DialogTipLayoutBinding
  var arrNewsData: ArrayList<NewsData>? = null
  var tipData: TipData? = null

  constructor()

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val builder = AlertDialog.Builder(activity)

    // The parent is null because the AlertDialog builder provides the container for this view.
    binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_tip_layout, null, false)
    builder.setView(binding.root)

    val tip = tipData
    if (tip != null) {
      binding.layoutNewsTitle.visibility = View.GONE

      // The range 0..pageCnt is inclusive, so pageCnt 2 yields three paths with indices 0, 1 and
      // 2, and a negative count yields no pages.
      val pageCnt: Int = tip.pageCnt
      val imageUrls = ArrayList<String>()
      if (pageCnt >= 0) {
        for (i in 0..pageCnt) {
          imageUrls.add(getImageUrl(tip.image, i))
        }
      }

      // A null blog URL becomes an empty string, which is what the last page's click then opens.
      val adapter: TipImagePagerAdapter =
        TipImagePagerAdapter(
          context = context!!,
          arrResourceID = imageUrls,
          blogUrl = tip.blogUrl ?: ""
        )
      binding.viewpager.adapter = adapter

      // The dot count is the page count, so the indicator and pager stay the same length.
      binding.layoutCircleIndicator.createDotPanel(
        imageUrls.size,
        R.drawable.tip_order_com,
        R.drawable.tip_order_sel,
        0
      )
    }

    val newsList = arrNewsData
    if (newsList != null) {
      binding.layoutNewsTitle.visibility = View.VISIBLE

      // trailing empty entry becomes the last page, which links to the news blog
      newsList.add(NewsData("", ""))

      // The adapter receives the list with the blank entry already appended, which makes it the
      // last page.
      val adapter: TipNewsPagerAdapter =
        TipNewsPagerAdapter(context = context!!, newsList = newsList)
      binding.viewpager.adapter = adapter

      // This size includes the appended blank entry, so there is one dot for the extra end page.
      binding.layoutCircleIndicator.createDotPanel(
        newsList.size,
        R.drawable.tip_order_com,
        R.drawable.tip_order_sel,
        0
      )

      // The first entry is the caller's first item, unless the caller's list was empty, in which
      // case it is the appended blank entry.
      SharedPrefs.addIntValuePref(context!!,
        SharedPrefs.sharedFileName,
      AppConstants.SHARED_KEY_NEW_NEWS_DATE,
        newsList[0].updateDate.toInt()
      )
    }

    // Only onPageSelected does anything, keeping the highlighted dot on the current page index.
    binding.viewpager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
      override fun onPageSelected(position: Int) {
        binding.layoutCircleIndicator.selectDot(position)
      }

      override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
      ) {
      }
      override fun onPageScrollStateChanged(state: Int) {

      }

    })
    return builder.create()
  }

  /**
   * Dropping the last element undoes the append from onCreateDialog, returning the caller's list
   * to its prior size.
   */
  override fun onDestroy() {
    super.onDestroy()

    // remove the trailing entry added in onCreateDialog
    val newsList = arrNewsData
    if (newsList != null) {
      newsList.removeAt(newsList.size - 1)
    }
  }


  override fun onResume() {
    super.onResume()
    // The window background becomes transparent so only the inflated layout is drawn. The !!
    // throws if the dialog has no window.
    dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

  }

  constructor(arrData: ArrayList<NewsData>) {
    this.arrNewsData = arrData
  }

  constructor(data: TipData) {
    this.tipData = data
  }

  /**
   * Builds a storage path from the name and index, for example name "a" and index 1 give
   * "share/tips/a_1.jpg".
   */
  fun getImageUrl(tipsData: String, idx: Int): String {
    val imageUrl = "share/tips/" + tipsData + "_" + idx + ".jpg"
    return imageUrl
  }

  /**
   * Creates one page per storage path, loading each image after its download URL resolves.
   */
  class TipImagePagerAdapter : PagerAdapter {
    private lateinit var mContext: Context
    private lateinit var mArrResourceID: List<String>
    private lateinit var mBlogUrl: String

    constructor()

    constructor(context: Context, arrResourceID: List<String>, blogUrl: String) {
      this.mContext = context
      this.mArrResourceID = arrResourceID
      this.mBlogUrl = blogUrl
    }

    /**
     * The download URL arrives through a callback, and Glide loads it into the ImageView on
     * success. On failure the callback does nothing, so the page stays without a downloaded image.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
      val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
      val view = inflater.inflate(R.layout.item_image_pager, container, false)
      val imageView = view.findViewById<ImageView>(R.id.image)

      FirebaseStorageHelper.getInstance().getDownloadUrl(mArrResourceID.get(position), object : FirebaseStorageHelper.DownloadListener {
        override fun onSuccessDownloadFile(downloadUri: Uri) {
          Glide.with(mContext)
            .asBitmap()
            .load(downloadUri.toString())
            .into(imageView)
        }

        override fun onFailDownloadFile(e: Exception) {
        }
      })

      // The last index gets the tip_end drawable and is the only page that opens the blog when
      // tapped.
      if (position == mArrResourceID.size - 1) {
        imageView.setImageResource(R.drawable.tip_end)

        imageView.setOnClickListener { v -> onBlogClick(v) }
      }

      container.addView(view)
      return view
    }

    private fun onBlogClick(v: View) {
      ActivityNavigator.gotoWebViewActivity(mContext, mContext.getString(R.string.tip_title), mBlogUrl)
    }

    /**
     * The page view itself is the key object returned by instantiateItem, so it is removed
     * directly, and isViewFromObject compares by identity.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
      container.removeView(`object` as View)
    }

    override fun getCount(): Int {
      return mArrResourceID.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
      return view === `object` as View
    }
  }

  /**
   * Pages through news images, with the list's final entry acting as the end page that links to
   * the news blog.
   */
  class TipNewsPagerAdapter : PagerAdapter {
    private lateinit var mContext: Context
    private var newsList: ArrayList<NewsData>? = null

    constructor()

    constructor(context: Context, newsList: ArrayList<NewsData>?) {
      this.mContext = context
      this.newsList = newsList
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
      val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
      val view = inflater.inflate(R.layout.item_image_pager, container, false)
      val imageView = view.findViewById<ImageView>(R.id.image)

      newsList?.let {
        // The storage path comes from the entry's id, as in "share/news/<id>.jpg".
        FirebaseStorageHelper.getInstance().getDownloadUrl(getImageUrl(it[position]), object : FirebaseStorageHelper.DownloadListener {
          override fun onSuccessDownloadFile(downloadUri: Uri) {

            Glide.with(mContext)
              .asBitmap()
              .load(downloadUri.toString())
              .into(imageView)

          }

          override fun onFailDownloadFile(e: Exception) {
          }
        })

        if (position == it.size - 1) {
          imageView.setImageResource(R.drawable.news_end)

          imageView.setOnClickListener { v -> onNewsImageClick(v) }
        }
      }

      container.addView(view)
      return view
    }

    private fun onNewsImageClick(v: View) {
      // The blog address comes from a string resource, not from any NewsData entry.
      val newsUrl = mContext.getString(R.string.html_card_news_blog)
      ActivityNavigator.gotoWebViewActivity(mContext, mContext.getString(R.string.tip_news_title), newsUrl)
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
      container.removeView(`object` as View)
    }

    override fun getCount(): Int {
      // The !! throws if this adapter was built with a null list.
      return newsList!!.size
    }

    fun getImageUrl(newsData: NewsData): String {
      val imageUrl = "share/news/" + newsData.id + ".jpg"
      return imageUrl
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
      return view === `object` as View
    }
  }
}
