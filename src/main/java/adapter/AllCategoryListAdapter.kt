package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.zenrarex.TodoListListener
import app.keys.UserProfile
import app.category.CategoryKind
import app.todo2.ActivityNavigator
import app.todo2.AppConstants
import app.todo2.TodoHelper
import app.todo3.TodoCategory
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdView
import com.welvatia.gamora.R
import consent.BaseRecyclerAdapter
import consent.BaseViewHolder
import consent.ConsentActivity
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import java.util.Calendar

class AllCategoryListAdapter(context: Context, listType: CategoryKind = CategoryKind.TODO, todoListListener: TodoListListener?) : BaseRecyclerAdapter(context) {
    var mCalendar: Calendar? = null
    val todoListListener: TodoListListener?
    var listType: CategoryKind = listType
    /**
     * View type ids returned by getItemViewType; createItemViewHolder treats any value other than
     * 1 and 3 as the calculator row.
     */
    val ITEM_LAYOUT_TYPE = 1
    val CALCULATOR_LAYOUT_TYPE = 2
    val BANNER_LAYOUT_TYPE = 3
    /**
     * Mutable, but a change only affects item holders created after it, not rows already inflated.
     */
    var LAYOUT: Int = R.layout.item_all_category_list_layout
    val mContext: Context

    init {
        mContext = context
        this.todoListListener = todoListListener
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> {
        return when (viewType) {
            ITEM_LAYOUT_TYPE -> {
                CategoryViewHolder(inflateLayout(parent, LAYOUT))
            }
            BANNER_LAYOUT_TYPE -> {
                BannerViewHolder(inflateLayout(parent, R.layout.item_banner))
            }
            else -> {
                // Reached for CALCULATOR_LAYOUT_TYPE and for any unexpected view type.
                CalculatorViewHolder(inflateLayout(parent, R.layout.item_calculator))
            }
        }
    }

    // Outside the category list, the last row is the calculator and the one before it the banner
    override fun getItemViewType(position: Int): Int {
        // With CATEGORY every row is an item; otherwise, with 5 items, position 4 is the
        // calculator, 3 the banner and 0 to 2 are categories, and a single item becomes just the
        // calculator.
        if (listType != CategoryKind.CATEGORY) {
            if (allItem != null) {
                if (position == allItem!!.size - 1) {
                    return CALCULATOR_LAYOUT_TYPE
                } else if (position == allItem!!.size - 2) {
                    return BANNER_LAYOUT_TYPE
                }
            }
        }
        return ITEM_LAYOUT_TYPE
    }

    /**
     * Does not notify the adapter, so rows already bound keep the old date until they are bound
     * again.
     */
    fun setCurrentDate(calendar: Calendar?) {
        mCalendar = calendar
    }
    inner class CategoryViewHolder(view: View) : BaseViewHolder<Any>(view) {
        private val layoutItem: LinearLayout = view.findViewById(R.id.layout_item)
        private val imgCategoryTypeBg: ImageView = view.findViewById(R.id.img_category_type_bg)
        private val userThumb: ImageView = view.findViewById(R.id.user_thumb)
        private val txtCategoryTypeTitle: TextView = view.findViewById(R.id.txt_category_type_title)
        private val imgTodoDetailArrow: ImageView = view.findViewById(R.id.img_todo_detail_arrow)
        private val layoutRecyclerTodo: RecyclerView = view.findViewById(R.id.layout_recycler_todo)

        init {
            // The layout manager is set once per holder, while the adapter is replaced on every
            // bind.
            layoutRecyclerTodo.layoutManager = LinearLayoutManager(context)
        }

        override fun onBind(data: Any, position: Int, payloads: List<Any>) {
            val category: TodoCategory = data as TodoCategory
            txtCategoryTypeTitle.text = category.categoryName

            // Partner categories show the partner's photo; other categories hide it and use their
            // own background, where -1 means leave the image as it is.
            if (category.categoryType == AppConstants.CATEGORY_TYPE_PARTNER) {
                userThumb.visibility = View.VISIBLE
                val options: RequestOptions = RequestOptions()
                        .placeholder(R.drawable.pfofile_photo_empty)
                        .transforms(MultiTransformation(CenterCrop(), RoundedCorners(300)))
                Glide.with(mContext).asBitmap().load(category.partnerImgUrl).apply(options).into(userThumb)
            } else {
                userThumb.visibility = View.GONE
                if (category.backgroundImgID != -1) {
                    imgCategoryTypeBg.setImageResource(category.backgroundImgID)
                }
            }
            val todoListAdapter = TodoListAdapter(mContext, listType)
            todoListAdapter.setData(category.todoList)
            if (todoListListener != null) {
                todoListAdapter.setOnTodoListListener(todoListListener!!)
            }
            if (listType == CategoryKind.TODO) {
                todoListAdapter.mCalendar = mCalendar
            }
            layoutRecyclerTodo.adapter = todoListAdapter
            // The open state is stored on the category itself, so it survives scrolling and
            // rebinding; collapsing also refreshes the nested list.
            layoutItem.setOnClickListener {
                if (layoutRecyclerTodo.visibility == View.VISIBLE) {
                    category.isOpen = false
                    imgTodoDetailArrow.setImageResource(R.drawable.drop_down)
                    layoutRecyclerTodo.visibility = View.GONE
                    todoListAdapter.notifyDataSetChanged()
                } else {
                    category.isOpen = true
                    imgTodoDetailArrow.setImageResource(R.drawable.drop_up)
                    layoutRecyclerTodo.visibility = View.VISIBLE
                }
            }
            // Applied on every bind because a recycled holder may still show another category's
            // expanded state.
            if (category.isOpen) {
                imgTodoDetailArrow.setImageResource(R.drawable.drop_up)
                layoutRecyclerTodo.visibility = View.VISIBLE
            } else {
                imgTodoDetailArrow.setImageResource(R.drawable.drop_down)
                layoutRecyclerTodo.visibility = View.GONE
            }
        }
    }
    inner class CalculatorViewHolder(view: View) : BaseViewHolder<Any>(view) {
        private val progressBar: ProgressBar = view.findViewById(R.id.progress_bar)
        private val tvTodoComplete: TextView = view.findViewById(R.id.tv_todo_complete)
        private val listview: ListView = view.findViewById(R.id.listview)

        override fun onBind(data: Any, position: Int, payloads: List<Any>) {
            val category: TodoCategory = data as TodoCategory
            // The rate is truncated, not rounded: 66.7 shows as 66 on the bar and as "66%" in the
            // text.
            progressBar.setProgress(category.completeRate.toInt(), true)
            tvTodoComplete.text = category.completeRate.toInt().toString() + "%"
            val partners = category.arrPartners
            // Without a partner list the ListView is left as it is.
            if (partners != null) {
                listview.adapter = PartnerRateAdapter(context, partners)
                // Gives the ListView room for every row at 80 dp each, so it need not scroll
                // inside the outer list; 3 partners need 240 dp converted to pixels.
                listview.layoutParams.height = partners.size * TodoHelper.dpToPixel(mContext, 80f)
            }
        }


        /**
         * Inner class so that the button can read the outer adapter's mCalendar and mContext.
         */
        inner class PartnerRateAdapter(val context: Context, val mItems: ArrayList<UserProfile>) : BaseAdapter() {

            override fun getCount(): Int {
                return mItems.size
            }

            override fun getItem(position: Int): Any {
                return mItems[position]
            }

            override fun getItemId(position: Int): Long {
                // Every id is 0, so rows cannot be told apart by id.
                return 0
            }

            private inner class ViewHolder(view: View) {
                internal var layoutUserRate: FrameLayout = view.findViewById(R.id.layout_user_rate)
                internal var tvUsername: TextView = view.findViewById(R.id.tv_user_nickname)
                internal var tvUserRate: TextView = view.findViewById(R.id.tv_user_rate)
                internal var btnCalculator: TextView = view.findViewById(R.id.btn_calculate)
                internal var avatarView: FrameLayout = view.findViewById(R.id.avartar_img)
                internal var avatarZeroView: FrameLayout = view.findViewById(R.id.avartar_img_rate_zero)

            }

            /**
             * Reuses convertView when given, finding its views through the ViewHolder stored in
             * the tag instead of looking them up again.
             */
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

                val holder: ViewHolder
                var view = convertView
                if (view == null) {
                    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    view = inflater.inflate(R.layout.item_complete_rate, parent, false)
                    holder = ViewHolder(view)
                    view.tag = holder
                } else {
                    holder = view.tag as ViewHolder
                }
                val user: UserProfile = mItems[position]
                holder.tvUsername.text = user.nickName
                holder.tvUserRate.text = user.completeRate.toInt().toString() + "%"
                // Both containers are emptied first so that a reused row does not stack avatars
                // from earlier users; each container gets its own avatar layout because a view can
                // have only one parent.
                holder.avatarView.removeAllViews()
                holder.avatarZeroView.removeAllViews()
                user.avatar?.makeAvatarLayout(context)?.let { holder.avatarView.addView(it) }
                user.avatar?.makeAvatarLayout(context)?.let { holder.avatarZeroView.addView(it) }
                // At exactly 0 only the zero-rate avatar shows; up to 10 it also shows, and the
                // bar avatar keeps its space but is invisible; above 10 the bar avatar shows
                // alone.
                if (user.completeRate == 0f) {
                    holder.avatarView.visibility = View.GONE
                    holder.avatarZeroView.visibility = View.VISIBLE
                } else if (user.completeRate <= 10f) {
                    holder.avatarView.visibility = View.INVISIBLE
                    holder.avatarZeroView.visibility = View.VISIBLE
                } else {
                    holder.avatarView.visibility = View.VISIBLE
                    holder.avatarZeroView.visibility = View.GONE
                }
                // The rate bar spans up to two thirds of the screen width
                val contentWidth = TodoHelper.getDisplayWidth(context) / 3 * 2
                // The division happens before the multiplication: a 1080 px display gives 720 px,
                // and a rate of 50 gives a 360 px bar.
                val width = (user.completeRate / 100 * contentWidth).toInt()
                holder.layoutUserRate.layoutParams.width = width

                holder.btnCalculator.setOnClickListener {
                    // The selected date is converted to its stored form and passed on as an Int
                    // together with this partner's uid.
                    if (mCalendar != null) {
                        val dateStoreData = TodoHelper.convertDateToStoreData(mCalendar!!.timeInMillis)
                        ActivityNavigator.gotoWageCalculatorActivity(mContext, dateStoreData.toInt(), user.uid)
                    }
                }
                return view
            }

        }
    }
    inner class BannerViewHolder(view: View) : BaseViewHolder<Any>(view) {
        private val adView: AdView = view.findViewById(R.id.adView)
        override fun onBind(data: Any, position: Int, payloads: List<Any>) {
            // Requests a new ad each time the banner row is bound.
            val adRequest = (mContext as ConsentActivity).loadAdRequest()
            adView.loadAd(adRequest)
        }
    }

}
