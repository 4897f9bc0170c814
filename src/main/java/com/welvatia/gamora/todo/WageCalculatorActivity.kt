package com.welvatia.gamora.todo

import android.os.Handler
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import app.zenrarex.ItemsLoadCallback
import com.welvatia.gamora.R
import app.todo2.AppConstants
import app.todo2.BaseActivity
import app.todo2.TodoDataManager
import app.todo2.TodoHelper
import todo.ViewIds
import app.dialog2.LoadingDialog
import java.util.Calendar
import java.util.Locale
import app.todo3.CompleteData
import app.todo3.TodoCategory
import app.todo3.TodoItem
import app.storage2.SharedPrefs
import app.keys.UserProfile

/**
 * Relies on onCompleteCreated having run to set mUserData and mCurrentDate before any button
 * handler or showView uses them.
 */
class WageCalculatorActivity : BaseActivity() {
    var mLoading: LoadingDialog? = null
    /**
     * Built fresh by showView from tasks whose performer matches the partner's uid; onAddTodoClick
     * appends new items to it.
     */
    var mCurrentTodoDatas: ArrayList<TodoItem>? = null
    var mUserData: UserProfile? = null
    private var mCurrentDate: Calendar = Calendar.getInstance()
    /**
     * Holds one slider per visible row in the order rows were added, and is the only source
     * onCalculateClick reads hours from. The delete button drops a slider whose tag equals the
     * deleted item.
     */
    var mArrSeekBar: ArrayList<SeekBar> = ArrayList()

    override fun initViews() {

    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_wage_calculator
    }

    /**
     * Run when the result is shown, so each row's hour value is fixed and it cannot be removed
     * while the wage text reflects it. showItemControls undoes both loops.
     */
    private fun hideItemControls() {
        for (i in 0 .. findViewById<LinearLayout>(ViewIds.layout_items).childCount-1){
            findViewById<LinearLayout>(ViewIds.layout_items).getChildAt(i).findViewById<ImageView>(R.id.btn_del).visibility = View.GONE
        }
        for (i in 0 .. findViewById<LinearLayout>(ViewIds.layout_items).childCount-1){
            findViewById<LinearLayout>(ViewIds.layout_items).getChildAt(i).findViewById<SeekBar>(R.id.seekbar).isEnabled = false
        }
    }

    /**
     * Tags the row, its slider and its delete button with the same item, so deletion can find the
     * row and the slider by tag. The hour label starts at the literal 1.0 text and is rewritten
     * only when the slider's progress changes.
     */
    private fun addItemView(item: TodoItem){
        val inflater = layoutInflater
        val layoutView = inflater.inflate(R.layout.item_wage_list_layout, null)
        layoutView.findViewById<ImageView>(R.id.todo_icon).setImageResource(item.iconType)
        val tvTitle = layoutView.findViewById<TextView>(R.id.tv_todo_title)
        val edtTitle = layoutView.findViewById<EditText>(R.id.edit_todo_title)
        // An item with empty content gets an editable title field instead of a fixed label.
        if (item.content.isNotEmpty()){
            tvTitle.text = item.content
        }else{
            tvTitle.visibility = View.GONE
            edtTitle.visibility = View.VISIBLE
        }
        val textView = layoutView.findViewById<TextView>(R.id.tv_time)
        textView.text = "1.0" + getString(R.string.gamora_hour)
        val seekBar = layoutView.findViewById<SeekBar>(R.id.seekbar)
        seekBar.setOnSeekBarChangeListener(SeekBarChangeListener(textView, this))
        seekBar.tag = item

        layoutView.tag = item
        val btnDelete = layoutView.findViewById<ImageView>(R.id.btn_del)
        btnDelete.tag = item
        btnDelete.setOnClickListener {
            // findViewWithTag matches by equals, so the first row whose item equals this one is
            // removed. removeIf then drops the matching slider so its hours no longer count.
            findViewById<LinearLayout>(ViewIds.layout_items).removeView(findViewById<LinearLayout>(ViewIds.layout_items).findViewWithTag(it.tag))
            mArrSeekBar.removeIf { seekBar -> seekBar.tag == btnDelete.tag }
        }
        mArrSeekBar.add(seekBar)
        findViewById<LinearLayout>(ViewIds.layout_items).addView(layoutView)
    }

    override fun onCompleteCreated() {
        // The partner is looked up by the uid passed in the intent. If none matches, mUserData
        // stays null and the block below is skipped.
        mUserData = TodoDataManager.partnerDatas.firstOrNull{
            it.uid == intent.getStringExtra(AppConstants.INTENT_KEY_USER_ID)
        }
        // The date arrives as an int extra and is turned into text for parsing. A missing extra
        // gives -1, which is parsed as "-1".
        val selectPartnerDate = TodoHelper.convertStringToCalendar(
            intent.getIntExtra(AppConstants.INTENT_KEY_DATE_ID, -1).toString()
        )
        mCurrentDate = selectPartnerDate
        val todoDatas = TodoDataManager.getTodoDatas(selectPartnerDate)
        val roomID = TodoHelper.getRoomInfo(this)?.roomID
        // Loading and every button listener are set up only when both a room and the partner are
        // known. Otherwise the screen stays empty and inert.
        if (roomID != null && mUserData != null) {
            TodoDataManager.getCompleteDate(roomID,
                mCurrentDate, object : ItemsLoadCallback {
                    override fun onStartTransactionData() {
                        mLoading = showLoading()
                    }

                    override fun onCompleteTransactionData(arrCompleteDatas: ArrayList<CompleteData>) {
                        hideLoading(mLoading)
                        for (i in arrCompleteDatas.indices){
                            for (j in todoDatas.indices){
                                if (arrCompleteDatas[i].cateogoryID == todoDatas[j].categoryID){
                                    for (k in todoDatas[j].todoList.indices){
                                        if(arrCompleteDatas[i].todoID == todoDatas[j].todoList[k].id){
                                            todoDatas[j].todoList[k].complete = arrCompleteDatas[i].completeType
                                            todoDatas[j].todoList[k].performer = arrCompleteDatas[i].performer
                                        }
                                    }
                                }
                            }
                        }
                        showView(todoDatas)
                    }

                    override fun onErrorData() {
                        // Hide loading dialog
                        hideLoading(mLoading)
                        showView(todoDatas)
                    }
                })

            findViewById<TextView>(ViewIds.btn_add_todo).setOnClickListener {
                onAddTodoClick()
            }

            findViewById<TextView>(ViewIds.btn_calculate).setOnClickListener {
                onCalculateClick()
            }

            findViewById<TextView>(ViewIds.btn_re_cal).setOnClickListener {
                onReCalculateClick()
            }

            findViewById<TextView>(ViewIds.btn_share_wage).setOnClickListener {
                onShareWageClick()
            }

            findViewById<FrameLayout>(ViewIds.btn_back).setOnClickListener {
                onBackClick()
            }
        }
    }

    private fun onAddTodoClick() {
        // A new item is added to both the list and the screen, but it is kept only in memory here.
        val item = TodoItem(this, AppConstants.TODO_TYPE_ICON_SYMBOL_DEFAULT)
        mCurrentTodoDatas?.add(item)
        addItemView(item)
    }

    /**
     * Hours come from slider progress in half-hour steps. Sliders at 2, 3 and 4 give 1.0 + 1.5 +
     * 2.0 = 4.5 hours. With a stored minimum wage of 10 that is 45 in local money format, shown
     * with the date, hours and rate.
     */
    private fun onCalculateClick() {
        hideItemControls()
        val listTimeValue: ArrayList<Float> = ArrayList()
        for(seekBar in mArrSeekBar){
            // Each seek bar step is half an hour
            val value: Float = seekBar.progress.toFloat() / 2
            listTimeValue.add(value)
        }
        val sumOfTime = listTimeValue.sum()
        // The hourly rate is read from shared preferences on each calculation, so a changed rate
        // applies the next time.
        val minimumWage = SharedPrefs.getFloatValuePref(this, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_MINIUM_WAGE)
        findViewById<LinearLayout>(ViewIds.layout_calculator).visibility = View.GONE
        findViewById<LinearLayout>(ViewIds.layout_wage_result).visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.tv_wage_result).text = getString(R.string.wage_calculator_msg,
            TodoHelper.displayLocaleDateWithYear(Locale.getDefault(), mCurrentDate.timeInMillis),
            "$sumOfTime",
            TodoHelper.getMoneyLocaleValue(minimumWage),
            TodoHelper.getMoneyLocaleValue(sumOfTime * minimumWage)
        )
    }

    private fun onReCalculateClick() {
        findViewById<LinearLayout>(ViewIds.layout_calculator).visibility = View.VISIBLE
        findViewById<LinearLayout>(ViewIds.layout_wage_result).visibility = View.GONE
        showItemControls()
    }

    private fun onShareWageClick() {
        prepareShare()
    }

    private fun onBackClick() {
        this@WageCalculatorActivity.finish()
    }

    /**
     * Swaps the header and result buttons for their share variants so the captured image shows the
     * share layout.
     */
    private fun prepareShare(){

        findViewById<LinearLayout>(ViewIds.layout_header).visibility = View.GONE
        findViewById<TextView>(ViewIds.btn_result_header).visibility = View.VISIBLE

        findViewById<LinearLayout>(ViewIds.layout_result_btn).visibility = View.GONE
        findViewById<LinearLayout>(ViewIds.layout_result_share).visibility = View.VISIBLE

        // The 300 ms delay gives the visibility changes time to be laid out and drawn before the
        // bitmap is taken. Handler() with no arguments posts to the current thread's looper.
        Handler().postDelayed({
            captureAndShare()
        },300)
    }

    private fun captureAndShare(){
        // Only layout_capture is rendered, so anything outside it never appears in the shared
        // image.
        val bitmap = TodoHelper.viewToBitmap(findViewById<LinearLayout>(ViewIds.layout_capture))
        val title = getString(R.string.today_report_share_title)
        TodoHelper.showShareIntent(this@WageCalculatorActivity, bitmap, title)
        // This runs after the share intent is launched and puts back the normal header and result
        // buttons. The delete buttons stay hidden and the seek bars stay disabled until
        // recalculation.
        findViewById<LinearLayout>(ViewIds.layout_header).visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.btn_result_header).visibility = View.GONE

        findViewById<LinearLayout>(ViewIds.layout_result_btn).visibility = View.VISIBLE
        findViewById<LinearLayout>(ViewIds.layout_result_share).visibility = View.GONE
        for (i in 0 .. findViewById<LinearLayout>(ViewIds.layout_items).childCount-1){
            findViewById<LinearLayout>(ViewIds.layout_items).getChildAt(i).findViewById<ImageView>(R.id.btn_del).visibility = View.GONE
        }
    }

    /**
     * Mirrors hideItemControls, so the rows become editable and removable again after leaving the
     * result view.
     */
    private fun showItemControls() {
        for (i in 0 .. findViewById<LinearLayout>(ViewIds.layout_items).childCount-1){
            findViewById<LinearLayout>(ViewIds.layout_items).getChildAt(i).findViewById<ImageView>(R.id.btn_del).visibility = View.VISIBLE
        }
        for (i in 0 .. findViewById<LinearLayout>(ViewIds.layout_items).childCount-1){
            findViewById<LinearLayout>(ViewIds.layout_items).getChildAt(i).findViewById<SeekBar>(R.id.seekbar).isEnabled = true
        }
    }

    override fun onTabSelected(tabIndex: Int) {
    }

    /**
     * Called once per load from the data callback. It adds the partner's avatar to both the
     * calculator header and the result area, then builds rows only for tasks whose performer
     * equals the partner's uid.
     */
    fun showView(mArrCategoryDatas: ArrayList<TodoCategory>){
        findViewById<FrameLayout>(ViewIds.avartar_img).addView(mUserData?.avatar?.makeAvatarLayout(this))
        findViewById<FrameLayout>(ViewIds.layout_result_avatar).addView(mUserData?.avatar?.makeAvatarLayout(this))
        findViewById<TextView>(ViewIds.tv_wage_title).text = getString(R.string.wage_calculator_title,mUserData?.nickName)

        // Replacing the list means earlier additions are discarded; rows already in layout_items
        // are not cleared here.
        mCurrentTodoDatas = ArrayList()
        for (i in 0 .. mArrCategoryDatas.size-1){
            for(j in 0 .. mArrCategoryDatas[i].todoList.size-1){
                val performerId = mArrCategoryDatas[i].todoList[j].performer
                if (performerId == mUserData?.uid){
                    mCurrentTodoDatas?.add(mArrCategoryDatas[i].todoList[j])
                }
            }
        }
        mCurrentTodoDatas?.forEach { item ->
            addItemView(item)
        }
    }

    /**
     * Keeps a row's hour label in step with its slider. Progress 3 shows "1.5" followed by the
     * hour unit, using the same halving as onCalculateClick.
     */
    private class SeekBarChangeListener(private val textView: TextView, private val activity: WageCalculatorActivity)
        : SeekBar.OnSeekBarChangeListener {

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            val convertedValue: Float = (progress.toFloat()/2)
            textView.text = "$convertedValue" + activity.getString(R.string.gamora_hour)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}

        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }
}
