/*
 * Shows a six-page image tutorial in a full-screen dialog fragment and tells a caller-supplied
 * listener when it closes. onCreateDialog inflates the bound layout and fills a ViewPager through
 * the nested adapter with one drawable per page. It links page changes to a dot indicator and to
 * the two buttons' captions. onResume stretches the window to the display size, and onDismiss
 * passes the closing on to the listener.
 */
package ui.tutorial

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.welvatia.gamora.R

import app.binding.DialogTutorialBinding
import app.todo2.TodoHelper as DisplayHelper

/**
 * Context and listener are lateinit and set only by the two-argument constructor; on an instance
 * made by the empty one, the first read of either throws UninitializedPropertyAccessException.
 */
class TutorialDialog() : DialogFragment() {
    lateinit var mContext: Context
    lateinit var mOnDismissListener: DismissListener

    constructor(mContext: Context, mOnDismissListener: DismissListener) : this() {
        this.mContext = mContext
        this.mOnDismissListener = mOnDismissListener
    }

    private lateinit var binding: DialogTutorialBinding

    /**
     * After a rotation or a restart the system rebuilds a shown dialog through the no-argument
     * constructor, without its context and listener: that copy closes. The first copy's closing
     * was already told to the listener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!::mOnDismissListener.isInitialized) {
            showsDialog = false
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)

        // Inflated with no parent and not attached, since AlertDialog.Builder.setView takes the
        // root and places it itself.
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.dialog_tutorial, null, false)
        builder.setView(binding.root)

        // Page order comes from this list: index 0 shows tuto_01, index 5 shows tuto_06.
        // onPageSelected below handles exactly indices 0 to 5, so a new page needs a new branch
        // there too.
        val items: MutableList<Int> = ArrayList()

        items.add(R.drawable.tuto_01)
        items.add(R.drawable.tuto_02)
        items.add(R.drawable.tuto_03)
        items.add(R.drawable.tuto_04)
        items.add(R.drawable.tuto_05)
        items.add(R.drawable.tuto_06)

        val tutorialPagerAdapter = TutorialPagerAdapter(mContext, items)
        binding.viewpager.adapter = tutorialPagerAdapter

        // One dot per list entry keeps the indicator matched to the page count.
        binding.layoutCircleIndicator.createDotPanel(items.size, R.drawable.indicator_nor, R.drawable.indicator_sel, 0)

        binding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}

            // Moves the selected dot, then sets btnCancel to that page's caption. Only index 5,
            // the last page, relabels btnSkip from skip to close; an index outside 0 to 5 leaves
            // both captions unchanged.
            override fun onPageSelected(i: Int) {
                binding.layoutCircleIndicator.selectDot(i)
                when (i) {
                    0 -> {
                        binding.btnCancel.text = mContext.getString(R.string.tutorial_01)
                        binding.btnSkip.text = mContext.getString(R.string.gamora_skip)
                    }
                    1 -> {
                        binding.btnCancel.text = mContext.getString(R.string.tutorial_02)
                        binding.btnSkip.text = mContext.getString(R.string.gamora_skip)
                    }
                    2 -> {
                        binding.btnCancel.text = mContext.getString(R.string.tutorial_03)
                        binding.btnSkip.text = mContext.getString(R.string.gamora_skip)
                    }
                    3 -> {
                        binding.btnCancel.text = mContext.getString(R.string.tutorial_04)
                        binding.btnSkip.text = mContext.getString(R.string.gamora_skip)
                    }
                    4 -> {
                        binding.btnCancel.text = mContext.getString(R.string.tutorial_05)
                        binding.btnSkip.text = mContext.getString(R.string.gamora_skip)
                    }
                    5 -> {
                        binding.btnCancel.text = mContext.getString(R.string.tutorial_06)
                        binding.btnSkip.text = mContext.getString(R.string.gamora_close)
                    }
                }
            }

            override fun onPageScrollStateChanged(i: Int) {}
        })

        // Skip closes the dialog from any page; dismissOnSkip ignores the clicked view.
        binding.btnSkip.setOnClickListener {dismissOnSkip(it)}

        return builder.create()
    }

    private fun dismissOnSkip(view: View) {
        dismiss()
    }

    /**
     * The dialog's dismissal arrives here, so a skip click and any other closing of the dialog
     * both reach the listener once super has run.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mOnDismissListener.onDismiss()
    }

    override fun onResume() {
        super.onResume()

        // Sizes are read on each resume and applied to the dialog's window, which exists once the
        // dialog has been created. The transparent background lets the inflated layout's own look
        // show in place of the default dialog frame.
        val mWidth = DisplayHelper.getDisplayWidth(mContext)
        val mHeight = DisplayHelper.getDisplayHeight(mContext)
        dialog?.window?.setLayout(mWidth, mHeight)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Declared as a fun interface so callers may pass a lambda.
     */
    fun interface DismissListener {
        fun onDismiss()
    }

    /**
     * Serves one page per resource id. Each page view is its own key object, so isViewFromObject
     * compares identity and destroyItem removes that same view.
     */
    class TutorialPagerAdapter() : PagerAdapter() {
        private lateinit var mContext: Context
        private lateinit var mArrResourceID: List<Int>

        constructor(context: Context, arrResourceID: List<Int>) : this() {
            this.mContext = context
            this.mArrResourceID = arrResourceID
        }

        override fun getCount(): Int {
            return mArrResourceID.size
        }

        override fun isViewFromObject(view: View, o: Any): Boolean {
            return view === o
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val layoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = layoutInflater.inflate(R.layout.item_image_pager, container, false)
            val resourceImage = view.findViewById<ImageView>(R.id.image)
            resourceImage.setImageResource(mArrResourceID.get(position))
            // inflate was called with attachToRoot false, so the view must be added to the
            // container here before it is returned.
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }
}
