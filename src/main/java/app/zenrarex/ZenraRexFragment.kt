package app.zenrarex

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.UserSession
import app.binding.FragmentZenraRexBinding
import app.category.CategoryKind
import app.dialog.ReportDialog
import app.dialog2.LoadingDialog
import app.storage2.SharedPrefs
import app.todo2.AppConstants
import app.todo2.TodoDataManager
import app.todo2.TodoHelper
import app.todo3.CompleteData
import app.todo3.CompleteType
import app.todo3.TodoCategory
import app.todo3.TodoItem
import adapter.AllCategoryListAdapter
import app.todo2.BaseActivity
import com.welvatia.gamora.R
import com.welvatia.gamora.main.MainActivity
import java.util.Calendar
import java.util.Locale

/**
 * Passed as the listener to AllCategoryListAdapter, which reaches onClickMore, onCompleteToday and
 * onUpdateRate through it.
 */
class ZenraRexFragment : Fragment(), TodoListListener {

    companion object {
        fun newInstance() = ZenraRexFragment()
    }

    private lateinit var binding: FragmentZenraRexBinding
    /**
     * Assigned in onAttach and later cast to BaseActivity or MainActivity, so the host activity
     * must be one of those.
     */
    lateinit var mContext: Context
    /**
     * Holds the dialog returned when the completion fetch starts; the postpone callbacks hide it.
     */
    var mLoading: LoadingDialog?=null
    /**
     * The day on screen; prev/next shift this instance in place rather than replacing it.
     */
    private var mCurrentDate = Calendar.getInstance()
    /**
     * A day to restore on the next onResume; set by setCalendarDateFromMonth or by onPause during
     * a rebuild.
     */
    private var pendingDate: Calendar? = null
    /**
     * Set only by dataChanged, just before detach/attach, so the following onPause keeps the
     * current day.
     */
    private var keepDateOnPause = false

    /**
     * Replaced by every logged-in setView; after updateCategoryList it also ends with banner and
     * calculator entries.
     */
    var mArrCategoryDatas: ArrayList<TodoCategory> = arrayListOf()
    var mCategoryListAdapter: AllCategoryListAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_daily_todo, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.calendarNextButton.setOnClickListener {
            onNextDayClick(it)
        }

        binding.calendarPrevButton.setOnClickListener {
            onPrevDayClick(it)
        }

        binding.recyclerView.let {
            it.layoutManager =  LinearLayoutManager(this.context)
            // The adapter is only created here; the recycler receives it in updateCategoryList
            // once there is data.
            mCategoryListAdapter = AllCategoryListAdapter(this.context!!, CategoryKind.TODO, this)
        }

        checkCardIcon()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onResume() {
        super.onResume()
        // pendingDate is consumed on resume and cleared on pause unless the view is being rebuilt,
        // so leaving the screen any other way brings it back to today.
        if (pendingDate != null) {
            mCurrentDate = pendingDate!!
        } else {
            mCurrentDate = Calendar.getInstance()
        }

        this.setCalendarDate(mCurrentDate)

        // The callback sets the flag at start and clears it only on success; onErrorData changes
        // nothing, so the flag stays set and the next onResume loads again.
        if (TodoDataManager.needToLoadCategory) {
            val roomInfo = TodoHelper.getRoomInfo(mContext)

            if (roomInfo != null) {
                TodoDataManager.loadCategoryDatas(mContext, roomInfo.roomID, object : BooleanLoadCallback {
                    override fun onStartTransactionData() {
                        TodoDataManager.needToLoadCategory = true
                    }

                    override fun onCompleteTransactionData(done: Boolean) {
                        TodoDataManager.needToLoadCategory = false
                        setView()
                    }

                    override fun onErrorData() {}
                })
            } else {
                // With no room info, setView still runs so the empty state or current list is
                // shown.
                setView()
            }
        } else {
            setView()
        }
    }

    override fun onPause() {
        super.onPause()
        // Any pause other than a dataChanged rebuild drops the saved day, so the next resume shows
        // today.
        pendingDate = if (keepDateOnPause) mCurrentDate else null
        keepDateOnPause = false
    }

    fun checkCardIcon() {
    }

    fun setLayoutBottomMargin(bottomValue: Int) {
        if (!isAdded) {
            return
        }
        // Assumes the layout's parent is a FrameLayout; any other parent type makes this cast
        // throw.
        val params = binding.layoutFragmentTodo.layoutParams as FrameLayout.LayoutParams
        params.bottomMargin = bottomValue
    }


    fun setCalendarDateFromMonth(calendar: Calendar){
        // Only stores the day; it is applied by the next onResume. Because onPause overwrites
        // pendingDate, the call takes effect only between onPause and onResume.
        pendingDate = calendar

        if (context != null) {
            binding.textDate.text = "${TodoHelper.displayLocaleDate(Locale.getDefault(), calendar.timeInMillis)} ${TodoHelper.getDayofWeek(context!!, calendar)}"
        }
    }

    private fun onPrevDayClick(view: View) {
        // Calendar handles rollover, e.g. one day before March 1 gives the last day of February.
        mCurrentDate.add(Calendar.DATE, -1)

        this.setCalendarDate(mCurrentDate)
        this.setView()
    }

    private fun onNextDayClick(view: View) {
        mCurrentDate.add(Calendar.DATE, 1)

        this.setCalendarDate(mCurrentDate)
        this.setView()
    }

    fun setCalendarDate(calendar: Calendar) {
        // Keeps the caller's reference, so later prev/next calls also change the caller's
        // Calendar.
        mCurrentDate = calendar

        if (context != null) {
            binding.textDate.text = "${TodoHelper.displayLocaleDate(Locale.getDefault(), calendar.timeInMillis)} ${TodoHelper.getDayofWeek(context!!, calendar)}"
        }
    }

    fun setView() {
        // Without a login or room the fetch is skipped and updateCategoryList works on whatever
        // mArrCategoryDatas already holds.
        if (UserSession.instance.isLogin() && TodoHelper.getRoomInfo(mContext) != null) {
            mArrCategoryDatas = TodoDataManager.getTodoDatas(mCurrentDate)

            for (todoCategory in mArrCategoryDatas) {
                // Every category is marked open so the adapter shows its items expanded.
                todoCategory.isOpen = true
            }

            binding.recyclerView.visibility = View.VISIBLE
            binding.emptyLayout.visibility = View.GONE

            val roomID = TodoHelper.getRoomInfo(mContext)!!.roomID

            // Load complete data
            TodoDataManager.getCompleteDate(roomID, mCurrentDate, object : ItemsLoadCallback {
                override fun onStartTransactionData() {
                    mLoading = (mContext as BaseActivity).showLoading()
                }

                override fun onCompleteTransactionData(arrCompleteDatas: ArrayList<CompleteData>) {
                    for (i in 0..arrCompleteDatas.size-1) {
                        for (j in 0..mArrCategoryDatas.size-1) {
                            if (arrCompleteDatas[i].cateogoryID == mArrCategoryDatas[j].categoryID) {
                                for (k in 0..mArrCategoryDatas[j].todoList.size-1) {
                                    if (arrCompleteDatas[i].todoID == mArrCategoryDatas[j].todoList[k].id) {
                                        mArrCategoryDatas[j].todoList[k].complete = arrCompleteDatas[i].completeType
                                        mArrCategoryDatas[j].todoList[k].performer = arrCompleteDatas[i].performer
                                    }
                                }
                            }
                        }
                    }

                    // Load postpone data
                    TodoDataManager.getPostponeData(mContext, roomID, mCurrentDate, object :
                        TransactionDataCallback
                    {
                        override fun onStartTransactionData() {}

                        override fun onCompleteTransactionData(arrDatas: ArrayList<TodoItem>) {
                            // When the fragment is no longer added, this returns before hiding the
                            // loading dialog or touching the view.
                            if (!isAdded) return
                            (activity as BaseActivity).hideLoading(mLoading)

                            for (i in 0..arrCompleteDatas.size-1) {
                                for (j in 0..arrDatas.size-1) {
                                    if (arrCompleteDatas[i].cateogoryID == arrDatas[j].categoryID && arrCompleteDatas[i].todoID == arrDatas[j].id) {
                                        arrDatas[j].complete = arrCompleteDatas[i].completeType
                                        arrDatas[j].performer = arrCompleteDatas[i].performer
                                    }
                                }
                            }
                            // Each postponed item goes to index 0 of its category, so postponed
                            // items A then B end up as B, A ahead of that day's items. Items whose
                            // category is not in the list are not added.
                            for (i in 0..mArrCategoryDatas.size-1) {
                                for (j in 0..arrDatas.size-1) {
                                    if (mArrCategoryDatas[i].categoryID == arrDatas[j].categoryID) {
                                        mArrCategoryDatas[i].todoList.add(0, arrDatas[j])
                                    }
                                }
                            }

                            // Regenerate data
                            updateCategoryList()
                        }

                        // If postponed items fail to load, the list is shown with only the
                        // completion data merged.
                        override fun onErrorData() {
                            if (isAdded) {
                                (activity as BaseActivity).hideLoading(mLoading)
                                updateCategoryList()
                            }
                        }
                    })
                }

                // If completion records fail, postponed items are still merged, but nothing
                // carries a completion status from this fetch.
                override fun onErrorData() {
                    // Load postpone data
                    TodoDataManager.getPostponeData(mContext, roomID, mCurrentDate, object :
                        TransactionDataCallback
                    {
                        override fun onStartTransactionData() {}

                        override fun onCompleteTransactionData(arrDatas: ArrayList<TodoItem>) {
                            if (!isAdded) return
                            (activity as BaseActivity).hideLoading(mLoading)

                            for (i in 0..mArrCategoryDatas.size-1) {
                                for (j in 0..arrDatas.size-1) {
                                    if (mArrCategoryDatas[i].categoryID == arrDatas[j].categoryID) {
                                        mArrCategoryDatas[i].todoList.add(0, arrDatas[j])
                                    }
                                }
                            }

                            updateCategoryList()
                        }

                        override fun onErrorData() {
                            if (isAdded) {
                                (activity as BaseActivity).hideLoading(mLoading)
                                updateCategoryList()
                            }
                        }
                    })
                }
            })

        } else {
            updateCategoryList()
        }
    }

    fun updateCategoryList() {
        // Dropping empty categories means every remaining real category has at least one item, so
        // the totals below are never zero.
        mArrCategoryDatas.removeIf { isEmptyCategory(it) }

        if (mArrCategoryDatas.size == 0) {
            // If there is no category here
            binding.recyclerView.visibility = View.GONE
            // Nothing left to show, so the empty layout replaces the list and the adapter is left
            // as it was.
            binding.emptyLayout.visibility = View.VISIBLE
        } else {
            mCategoryListAdapter?.let {
                val bannerCategory = TodoCategory(it.mContext, AppConstants.BANNER_VIEW_TYPE)
                // The banner and calculator are pseudo-categories appended at the end and told
                // apart by their view-type constants.
                mArrCategoryDatas.add(bannerCategory)

                val calculatorCategory = TodoCategory(it.mContext, AppConstants.CALCULATOR_VIEW_TYPE)

                // Count complete rate
                var arrTotalTodoList: ArrayList<TodoItem> = arrayListOf()
                // The banner entry is already in the list here, so any items it holds count toward
                // the total too.
                for (i in 0..mArrCategoryDatas.size-1) {
                    for (j in 0..mArrCategoryDatas[i].todoList.size-1) {
                        arrTotalTodoList.add(mArrCategoryDatas[i].todoList[j])
                    }
                }

                var completedList: ArrayList<TodoItem> = arrayListOf()
                for (todoItem in arrTotalTodoList) {
                    if (todoItem.complete == CompleteType.CLEAR) {
                        completedList.add(todoItem)
                    }
                }
                // Percentage of cleared items over all items, e.g. 3 cleared out of 4 gives 75.0.
                calculatorCategory.completeRate = completedList.size.toFloat() / arrTotalTodoList.size * 100

                // Count partner complete rate
                val partners = TodoDataManager.getPartnerDatas()
                for (partner in partners) {
                    var count = 0
                    for (i in 0..arrTotalTodoList.size-1) {
                        // A partner's share counts only cleared items they performed, divided by
                        // all items, e.g. 2 of 4 gives 50.0, so partner rates add up to at most
                        // the overall rate.
                        if (partner.uid == arrTotalTodoList[i].performer && arrTotalTodoList[i].complete == CompleteType.CLEAR) {
                            count++
                        }
                    }
                    partner.completeRate = count.toFloat() / arrTotalTodoList.size * 100
                }

                calculatorCategory.arrPartners = partners

                mArrCategoryDatas.add(calculatorCategory)
                it.setCurrentDate(mCurrentDate)
                // The category list is passed as a list of Any? through an unchecked cast; the
                // adapter receives the same list instance.
                it.setData(mArrCategoryDatas as ArrayList<Any?>)
                // Reassigning the adapter every time also covers the first call, when the recycler
                // has none yet.
                binding.recyclerView.adapter = it
            }
        }
    }

    private fun isEmptyCategory(category: TodoCategory): Boolean {
        return category.todoList.size == 0
    }

    override fun onClickMore(position: Int) {

    }

    override fun onCompleteToday() {
        // Check if complete today
        val arrTodoDatas : ArrayList<TodoItem> = arrayListOf()
        for (i in 0..mArrCategoryDatas.size-1) {
            if (mArrCategoryDatas[i].categoryType != AppConstants.CATEGORY_TYPE_PARTNER) {
                for (j in 0..mArrCategoryDatas[i].todoList.size-1) {
                    arrTodoDatas.add(mArrCategoryDatas[i].todoList[j])
                }
            }
        }

        if (TodoHelper.checkCompleteToday(arrTodoDatas)) {
            // Reads the counter with a default of 0 and writes back one more, so the first
            // completed day stores 1.
            val nDialogOpenCount = SharedPrefs.getIntValuePref(mContext, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_SHOW_REVIEW_COUNT, 0) + 1
            SharedPrefs.addIntValuePref(mContext, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_SHOW_REVIEW_COUNT, nDialogOpenCount)

            (mContext as MainActivity).loadInterstitialAd()

            val reportDialog = ReportDialog(mContext, arrTodoDatas)
            reportDialog.show()
            // Dismissing the report may show the preloaded ad and then rebuilds the screen.
            reportDialog.setOnDismissListener {
                onDialogDismiss(it)
            }

            // The width is changed after show(), when the dialog's window exists, so the report
            // spans the full screen width.
            val params = reportDialog.window!!.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            reportDialog.window!!.attributes = params
        }
    }

    private fun onDialogDismiss(di: DialogInterface) {
        // The interstitial is shown only when checkShowAD allows it; the refresh runs in either
        // case.
        if (TodoHelper.checkShowAD(mContext)) {
            (mContext as MainActivity).showInterstitialAd()
        }

        dataChanged()
    }

    /**
     * Detaching and reattaching recreates the view and runs onPause/onResume again.
     * keepDateOnPause is set first so onPause saves mCurrentDate into pendingDate and onResume
     * restores the same day. If the transaction throws, the flag is cleared so a later ordinary
     * pause is not taken for a rebuild. With no fragmentManager, nothing happens.
     */
    fun dataChanged() {
        fragmentManager?.let {
            try {
                keepDateOnPause = true
                val ft = it.beginTransaction()
                ft.detach(this).attach(this).commit()
            } catch (e: Exception) {
                keepDateOnPause = false
                e.printStackTrace()
            }
        }
    }

    override fun onUpdateRate() {
        // Recomputes the rates and rebinds the adapter from the list as it currently stands,
        // without fetching again.
        updateCategoryList()
    }
}
