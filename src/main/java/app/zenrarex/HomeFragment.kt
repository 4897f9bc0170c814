package app.zenrarex

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.UserSession
import app.binding.HomeFragmentBinding
import app.dialog2.GamoraDialog
import app.dialog2.LoadingDialog
import app.dialog2.RoomSelectListener
import app.dialog2.SelectRoomDialog
import app.keys.NoticeItem
import app.storage2.FirebaseStorageHelper
import app.storage2.SharedPrefs
import app.talk2.TipVideoData
import app.tip.HomeTipFragment
import app.tip.TipDialogFragment
import app.todo2.ActivityNavigator
import app.todo2.AppConstants
import app.todo2.TodoDataManager
import app.todo2.TodoHelper
import app.todo3.CompleteData
import app.todo3.CompleteType
import app.todo3.TipData
import app.todo3.TodoCategory
import app.todo3.TodoItem
import adapter.HomeTodoAdapter
import partner.RoomViewModel
import partner.adapter.PartnerSelectAdapter
import viewmodel.ViewModelFactory
import com.bumptech.glide.Glide
import com.welvatia.gamora.R
import com.welvatia.gamora.main.MainActivity
import popup.PopupDialog
import app.meal.MealPlan
import app.repository.LokiRepository
import app.talk.ReviewRepositoryViewModelFactory
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.youtube.YouTube
import talk.viewmodel.TipViewModel
import java.util.Calendar
import java.util.Locale

/**
 * Asynchronous callbacks that may arrive after the fragment is gone check isAdded before they
 * touch the binding.
 */
class HomeFragment : Fragment() {
    private lateinit var binding: HomeFragmentBinding

    var mArrTodoDatas: ArrayList<TodoItem> = ArrayList()
    internal var mCurrentDate: Calendar
    lateinit var mHeaderHandler: Handler
    lateinit var mRunnable: Runnable
    lateinit var mContext: Context
    var mPartnerAdapter: PartnerSelectAdapter? = null
    var mLoading: LoadingDialog? = null
    /**
     * Supplies the room list. Its roomListData observer in onViewCreated stores the list in the
     * session and redraws the room.
     */
    lateinit var mRoomViewModel: RoomViewModel


    init {
        mCurrentDate = Calendar.getInstance()
    }

    internal fun updateTodoList(arrCategory: ArrayList<TodoCategory>?) {
        // Returns early once the fragment is detached, because the callbacks that end here can
        // finish after the view is gone.
        if (!isAdded) {
            return
        }

        binding.pBar.visibility = View.GONE
        binding.listview.visibility = View.VISIBLE
        // Clears the list first so that a null or empty category list leaves no stale rows behind.
        mArrTodoDatas.clear()

        if (arrCategory != null) {
            for (i in arrCategory.indices) {
                for (x in arrCategory[i].todoList.indices) {
                    mArrTodoDatas.add(arrCategory[i].todoList[x])
                }

            }
        }

        if (mArrTodoDatas.size > 0) {
            val arrCompleteTodo = ArrayList<TodoItem>()
            for (todo in mArrTodoDatas) {
                if (todo.complete == CompleteType.CLEAR) {
                    arrCompleteTodo.add(todo)
                }
            }
            val percent = arrCompleteTodo.size.toFloat() / mArrTodoDatas.size * 100
            binding.progressBar.setProgress(percent.toInt(), true)
            binding.tvTodoComplete.text = getString(R.string.home_todo_complete_rate, TodoHelper.roundString(percent))
            binding.listview.adapter = HomeTodoAdapter(mContext, mArrTodoDatas)
            binding.layoutTodayTodo.visibility = View.VISIBLE
            binding.tvEmpty.visibility = View.GONE
        } else {
            binding.tvTodoComplete.text = getString(R.string.home_todo_complete_rate, "0")
            binding.layoutTodayTodo.visibility = View.GONE
            binding.tvEmpty.visibility = View.VISIBLE

            if (TodoHelper.getRoomInfo(mContext) == null) {
                binding.tvEmpty.text = mContext.getString(R.string.profile_room_list_empty)
            } else {
                binding.tvEmpty.text = mContext.getString(R.string.daily_todo_empty_msg)
            }
        }
    }

    /**
     * Forces the fragment to rebuild its view. Detaching and then reattaching runs onCreateView
     * and onViewCreated again, which reloads everything. A fragment that is not added is only
     * attached.
     */
    fun dataChanged() {
        val f_Home = parentFragmentManager
        if (isAdded) {
            val ft = f_Home.beginTransaction()
            ft.detach(this).attach(this).commit()
        } else {
            f_Home.beginTransaction().attach(this).commit()
        }
    }

    /**
     * Requests the meal plan for the current date and fills the breakfast, lunch, dinner and
     * shopping rows from it.
     */
    fun makePlanLayout() {
        val date = Calendar.getInstance()
        TodoDataManager.getPlanData(date, object : ObjectLoadCallback {

            override fun onStartTransactionData() {

            }

            // A field equal to "-" means there is no entry. Such a row is hidden instead of being
            // labelled with a dash.
            override fun onCompleteTransactionData(mealPlan: MealPlan) {
                if (!isAdded) {
                    return
                }

                binding.tvBreakfast.visibility = View.VISIBLE
                binding.tvLunch.visibility = View.VISIBLE
                binding.tvDinner.visibility = View.VISIBLE
                binding.tvEmptyPlan.visibility = View.GONE

                if (mealPlan.breakfast != "-") {
                    binding.tvBreakfast.text = getString(R.string.plan_meal_breakfast) + " > " + mealPlan.breakfast
                } else {
                    binding.tvBreakfast.visibility = View.GONE
                }

                if (mealPlan.lunch != "-") {
                    binding.tvLunch.text = getString(R.string.plan_meal_lunch) + " > " + mealPlan.lunch
                } else {
                    binding.tvLunch.visibility = View.GONE
                }
                if (mealPlan.dinner != "-") {
                    binding.tvDinner.text = getString(R.string.plan_meal_dinner) + " > " + mealPlan.dinner
                } else {
                    binding.tvDinner.visibility = View.GONE
                }
                // The empty-plan message appears only when all three meal rows were hidden above.
                // For example, breakfast "-", lunch "-" and dinner "-" gives the message, while
                // any one real meal suppresses it.
                if (binding.tvBreakfast.visibility == View.GONE) {
                    if (binding.tvLunch.visibility == View.GONE) {
                        if (binding.tvDinner.visibility == View.GONE) {
                            binding.tvEmptyPlan.visibility = View.VISIBLE
                        }
                    }
                }

                // 장보기.
                if (mealPlan.shopping != "-") {
                    binding.tvShopping.text = mealPlan.shopping
                    binding.tvEmptyShop.visibility = View.GONE
                    binding.tvShopping.visibility = View.VISIBLE
                } else {
                    binding.tvEmptyShop.visibility = View.VISIBLE
                    binding.tvShopping.visibility = View.GONE
                }
            }

            // When the breakfast view is absent, the activity is closed and the splash screen is
            // opened. Otherwise the plan is shown as empty.
            override fun onErrorData() {
                if (binding.tvBreakfast == null) {
                    activity?.finish()
                    ActivityNavigator.gotoSplashActivity(mContext)
                } else {
                    binding.tvBreakfast.visibility = View.GONE
                    binding.tvLunch.visibility = View.GONE
                    binding.tvDinner.visibility = View.GONE
                    binding.tvEmptyPlan.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Redraws the room after a room was made or a partner was added and the screen reported
     * AppConstants.RESULT_OK. Any other request or result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((requestCode == AppConstants.MAKE_ROOM_REQUEST_CODE || requestCode == AppConstants.MAKE_PARTNER_REQUEST_CODE) && resultCode == AppConstants.RESULT_OK) {
            setRoomInfo()
        }
    }

    /**
     * mContext is stored here because the adapters and the data callbacks use it instead of
     * requireContext.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context


        mCurrentDate = Calendar.getInstance()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil
                .inflate(inflater, R.layout.fragment_home, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Wires every control and starts the loads. The login branch near the end decides between a
     * full room-list fetch and rendering from cached data.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val factory = ViewModelFactory()
        mRoomViewModel = ViewModelProvider(this, factory).get(RoomViewModel::class.java)
        binding.listview.setOnTouchListener { _, _ ->
            binding.listview.requestDisallowInterceptTouchEvent(true)
            false
        }
        // The admin button does nothing for users who are not admins.
        binding.btnAmdin.setOnClickListener {
            if (UserSession.instance.authUserData.isAdmin) {
                ActivityNavigator.gotoAdminActivity(mContext)
            }
        }
        binding.btnTipAndTalkMore.setOnClickListener {
            showTipFragment(HomeTipFragment.TIP_TYPE_TALK)
        }
        binding.btnAdminTipMore.setOnClickListener {
            showTipFragment(HomeTipFragment.TIP_TYPE_ADMIN)
        }
        binding.btnVideoTipMore.setOnClickListener {
            showTipFragment(HomeTipFragment.TIP_TYPE_VIDEO)
        }
        // the admin tips page is Korean only (app.tip.HomeTipFragment), and so is its button
        binding.btnAdminTipMore.visibility = if (Locale.getDefault().language == Locale.KOREA.language) View.VISIBLE else View.GONE
        // tips loaded before this view (MainActivity's loadTipDatas calls again when they arrive later)
        setGamoraTipData()
        // Builds a YouTube Data API client that uses the root URL from resources. The repository
        // below receives the API key string resource.
        val youTube = YouTube.Builder(AndroidHttp.newCompatibleTransport(), GsonFactory(), null)
                .setRootUrl(getString(R.string.youtube_root_url)).setApplicationName(getString(R.string.app_name)).build()
        val tipViewModel = ViewModelProvider(this, ReviewRepositoryViewModelFactory(LokiRepository(getString(R.string.youtube_apk_key), youTube))).get(TipViewModel::class.java)
        // Each recommended video is wrapped as an item-layout TipVideoData before setVideoData
        // rotates it into the three visible slots. The observer is tied to the view lifecycle, so
        // it stops when the view is destroyed.
        tipViewModel.arrRecommendData.observe(viewLifecycleOwner, Observer { videos ->
            setVideoData(videos.map { TipVideoData(TipVideoData.ITEM_LAYOUT_TYPE, it) })
        })
        tipViewModel.getRecommendVideoData()
        // the review section's control: a new review (no id, as WriteTalk's new post)
        binding.btnReviewMore.setOnClickListener {
            ActivityNavigator.gotoWriteReviewActivity(mContext, AppConstants.WRITE_REVIEW_REQUEST_CODE, null)
        }
        // 눌렀을때 투두관련 프래그먼트로 이동
        binding.btnGotoTodo.setOnClickListener {
            (activity as MainActivity).showTodoFragment(null)
        }
        // 눌렀을때 식사관련 프래그먼트로 이동
        binding.btnGotoPlan.setOnClickListener {
            (activity as MainActivity).showPlanLayout()
        }
        // 눌렀을때 식사관련 프래그먼트로 이동 - 장보기
        binding.btnGotoShopPlan.setOnClickListener {
            (activity as MainActivity).showPlanLayout()
        }

        // Partner invitations need a room. Without one, the tap is ignored.
        binding.btnMakePartner.setOnClickListener {
            val roomInfo = TodoHelper.getRoomInfo(mContext)
            if (roomInfo != null) {
                val roomId = roomInfo.roomID
                ActivityNavigator.gotoMyPartnerActivity(mContext, roomId, AppConstants.MAKE_PARTNER_REQUEST_CODE)
            }
        }
        binding.btnNotification.setOnClickListener {
            if (UserSession.instance.isLogin()) {
                TodoDataManager.checkNotification()
                binding.tvNotiCnt.visibility = View.INVISIBLE
                ActivityNavigator.gotoNotificationActivity(mContext)
            } else {
                TodoHelper.showLoginPopup(mContext)
            }
        }
        // The badge counts only notices whose check flag is false, and it stays invisible when
        // that count is zero.
        val arrNotiDatas = TodoDataManager.mArrNotiDatas
        val arrFilter = ArrayList<NoticeItem>()
        for (notice in arrNotiDatas) {
            if (!notice.check) {
                arrFilter.add(notice)
            }
        }
        binding.tvNotiCnt.visibility = View.INVISIBLE
        if (arrFilter.size > 0) {
            binding.tvNotiCnt.visibility = View.VISIBLE
            binding.tvNotiCnt.text = arrFilter.size.toString() + ""
        }
        // Opens the room picker over the session's room list. The list may be null, in which case
        // it is treated as having length 0.
        binding.btnChoiceRoom.setOnClickListener {
            val dialog = SelectRoomDialog(mContext, UserSession.instance.authUserData.roomInfo, object : RoomSelectListener {
                override fun onSelectRoom(position: Int) {
                    val length = if (UserSession.instance.authUserData.roomInfo == null) 0
                        else UserSession.instance.authUserData.roomInfo!!.size
                    // A position equal to the room count is one past the last room. It means a new
                    // room, which is allowed only while roomMaxCount exceeds the current count;
                    // otherwise a notice about the limit is shown. For example, with 2 rooms and a
                    // maximum of 2, position 2 shows the notice.
                    if (length == position) {
                        if (UserSession.instance.authUserData.roomMaxCount > length) {
                            ActivityNavigator.gotoMakeRoomActivity(mContext)
                        } else {
                            GamoraDialog.showConfirmDialog(mContext, getString(R.string.home_dialog_make_room_max_msg), object : PopupDialog.PopupOkListener {
                                override fun onPopupOK() {
                                }
                            })
                        }
                    } else {
                        SharedPrefs.addIntValuePref(mContext, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_HOME_ROOM_IDX, position)
                        setRoomInfo()
                    }
                }
            })
            dialog.show()
        }
        binding.toolbarNoAdBtn.setOnClickListener {
            ActivityNavigator.gotoShowADActivity(mContext)
        }


        // Signed-in users get the meal plan and room data. Guests get an empty plan and
        // setRoomInfo, which with no room shows the make-room state.
        if (UserSession.instance.isLogin()) {
            makePlanLayout()

            if (TodoDataManager.categoryDatas.size == 0) {
                mRoomViewModel.getMyRoomListData()
            } else {
                if (TodoHelper.getRoomInfo(mContext) == null || TodoDataManager.needToLoadCategory) {
                    mRoomViewModel.getMyRoomListData()
                } else {
                    val roomInfo = TodoHelper.getRoomInfo(mContext)
                    if (roomInfo != null) {
                        setTodayTodo()
                        updatePartnerData(roomInfo.roomID)
                    }
                }
            }
        } else {
            binding.tvBreakfast.visibility = View.GONE
            binding.tvLunch.visibility = View.GONE
            binding.tvDinner.visibility = View.GONE
            binding.tvEmptyPlan.visibility = View.VISIBLE
            setRoomInfo()
        }

        // LiveData delivers its latest value when observed, so the room list fetched above still
        // reaches this observer even though it is registered afterwards.
        mRoomViewModel.roomListData.observe(viewLifecycleOwner, Observer { roomListData ->
            UserSession.instance.authUserData.roomInfo = roomListData
            setRoomInfo()
        })
    }

    // the tips host, opened at the given page in the main screen's fragment area
    private fun showTipFragment(tipType: Int) {
        // Replaces this fragment in the main container with the tips host opened at the requested
        // page. commitAllowingStateLoss lets the switch go through even after state was saved.
        val tipFragment = HomeTipFragment.newInstance()
        tipFragment.showTipFragment(tipType)
        parentFragmentManager.beginTransaction().replace(R.id.fragment, tipFragment).commitAllowingStateLoss()
    }

    /**
     * Shows only the clock time for a timestamp from today and a locale date for any other day.
     */
    fun setDate(textView: TextView, time: Long) {
        if (TodoHelper.isToday(TodoHelper.convertLongToCalendar(time))) {
            textView.text = TodoHelper.getTime(Locale.getDefault(), time)
        } else {
            textView.text = TodoHelper.displayLocaleDate(Locale.getDefault(), time)
        }
    }

    /**
     * Shows three tips from the rotation and advances the saved position. With no tips loaded it
     * returns without touching the grid.
     */
    fun setGamoraTipData() {
        if (TodoDataManager.mArrTipsDatas.size == 0) {
            return
        }

        // 저장된 위치부터 팁 3개를 보여주고 다음 위치를 저장한다.
        val arrTips = ArrayList<TipData>()
        // A saved index past the last tip restarts at 0.
        var index = SharedPrefs.getIntValuePref(mContext, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_TIP_INDEX, 0)
        if (index > TodoDataManager.mArrTipsDatas.size - 1) {
            index = 0
        }
        // Takes three tips from the start index, e.g. with 10 tips and index 4 it shows tips 4, 5
        // and 6. A step past the end wraps to the first tip; fewer than three tips are shown once.
        for (i in 0 until minOf(3, TodoDataManager.mArrTipsDatas.size)) {
            arrTips.add(TodoDataManager.mArrTipsDatas[(index + i) % TodoDataManager.mArrTipsDatas.size])
        }
        // Stores index + 3 without wrapping. With 10 tips and index 8, for example, it shows tips
        // 8, 9 and 0 and stores 11; the next call finds 11 past the end and starts again at 0.
        SharedPrefs.addIntValuePref(context!!, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_TIP_INDEX, index + 3)

        binding.layoutAdminTip.adapter = AdminTipAdapter(mContext, arrTips)
        // Resizes the grid for three items, presumably so it can sit inside the scrolling home
        // layout.
        TodoHelper.resizeGridView(binding.layoutAdminTip, 3)
    }

    fun setRoomInfo() {
        val room = TodoHelper.getRoomInfo(mContext)
        if (room == null) {
            binding.tvRoomName.text = mContext.getText(R.string.home_make_room)
            binding.recyclerViewMember.visibility = View.GONE
            binding.tvEmptyMsg.visibility = View.VISIBLE
            updateTodoList(null)
        } else {
            TodoDataManager.loadCategoryDatas(mContext, room.roomID, object : BooleanLoadCallback {
                override fun onStartTransactionData() {

                }

                override fun onCompleteTransactionData(result: Boolean) {
                    // Clears the reload flag that updatePartnerData sets at the start of its own
                    // request.
                    TodoDataManager.needToLoadCategory = false
                    setTodayTodo()
                }

                override fun onErrorData() {

                }
            })
            // Starts the partner load without waiting for the category load.
            updatePartnerData(room.roomID)

        }
    }

    fun setTodayTodo() {
        binding.pBar.visibility = View.VISIBLE
        binding.listview.visibility = View.GONE
        val arrData = TodoDataManager.getTodoDatas(mCurrentDate)
        val roomId = TodoHelper.getRoomInfo(mContext)!!.roomID
        TodoDataManager.getCompleteDate(roomId, mCurrentDate, object : ItemsLoadCallback {
            override fun onStartTransactionData() {

            }

            override fun onCompleteTransactionData(arrCompleteDatas: ArrayList<CompleteData>) {
                for (x in arrCompleteDatas.indices) {
                    for (cate in arrData.indices) {
                        if (arrCompleteDatas[x].cateogoryID == arrData[cate].categoryID) {
                            for (i in arrData[cate].todoList.indices) {
                                if (arrCompleteDatas[x].todoID == arrData[cate].todoList[i].id) {
                                    arrData[cate].todoList[i].complete = arrCompleteDatas[x].completeType
                                    arrData[cate].todoList[i].performer = arrCompleteDatas[x].performer
                                }
                            }
                        }
                    }
                }
                TodoDataManager.getPostponeData(mContext, roomId, mCurrentDate, object : TransactionDataCallback {
                    override fun onStartTransactionData() {

                    }

                    override fun onCompleteTransactionData(arrTodo: ArrayList<TodoItem>) {
                        for (x in arrCompleteDatas.indices) {
                            for (i in arrTodo.indices) {
                                if (arrCompleteDatas[x].cateogoryID == arrTodo[i].categoryID) {
                                    if (arrCompleteDatas[x].todoID == arrTodo[i].id) {
                                        arrTodo[i].complete = arrCompleteDatas[x].completeType
                                    }
                                }
                            }
                        }
                        for (x in arrData.indices) {
                            for (i in arrTodo.indices) {
                                if (arrData[x].categoryID == arrTodo[i].categoryID) {
                                    arrData[x].todoList.add(0, arrTodo[i])
                                }
                            }
                        }
                        updateTodoList(arrData)
                    }

                    override fun onErrorData() {
                        updateTodoList(arrData)
                    }
                })
            }

            override fun onErrorData() {
                TodoDataManager.getPostponeData(mContext, roomId, mCurrentDate, object : TransactionDataCallback {
                    override fun onStartTransactionData() {

                    }

                    override fun onCompleteTransactionData(arrTodo: ArrayList<TodoItem>) {
                        for (x in arrData.indices) {
                            for (i in arrTodo.indices) {
                                if (arrData[x].categoryID == arrTodo[i].categoryID) {
                                    arrData[x].todoList.add(0, arrTodo[i])
                                }
                            }
                        }
                        updateTodoList(arrData)
                    }

                    override fun onErrorData() {
                        updateTodoList(arrData)
                    }
                })
            }
        })
    }

    /**
     * 저장된 위치부터 영상 3개를 보여주고 다음 위치를 저장한다.
     */
    fun setVideoData(arrDatas: List<TipVideoData>) {
        val arrVideos = ArrayList<TipVideoData>()
        // Same rotation as the tips: a saved index past the end restarts at 0, and three videos
        // are taken from it, wrapping past the end.
        var index = SharedPrefs.getIntValuePref(mContext, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_VIDEO_INDEX, 0)
        if (index > arrDatas.size - 1) {
            index = 0
        }
        for (i in 0 until minOf(3, arrDatas.size)) {
            arrVideos.add(arrDatas[(index + i) % arrDatas.size])
        }
        SharedPrefs.addIntValuePref(context!!, SharedPrefs.sharedFileName, AppConstants.SHARED_KEY_VIDEO_INDEX, index + 3)
        binding.layoutHomeVideo.adapter = AdminVideoAdapter(mContext, arrVideos)
        TodoHelper.resizeGridView(binding.layoutHomeVideo, 3)
    }

    /**
     * Loads the room's partners, then sets the room name and the horizontal member list. A null
     * room id does nothing.
     */
    fun updatePartnerData(roomId: Long?) {
        if (roomId == null) {
            return
        }
        TodoDataManager.getPartnerServerDatas(roomId, object : BooleanLoadCallback {
            override fun onStartTransactionData() {
                // Marks the categories as needing a reload as soon as the partner request starts.
                // The category load in setRoomInfo clears the flag again.
                TodoDataManager.needToLoadCategory = true
            }

            override fun onCompleteTransactionData(result: Boolean) {
                val roomData = TodoDataManager.mCurrentRoomData
                if (roomData != null) {
                    binding.tvRoomName.text = roomData.roomName
                }

                // With no partners, the empty message replaces the member list.
                if (TodoDataManager.partnerDatas.size > 0) {
                    binding.tvEmptyMsg.visibility = View.GONE
                    binding.recyclerViewMember.visibility = View.VISIBLE
                    val mLayoutManager = LinearLayoutManager(mContext)
                    mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                    binding.recyclerViewMember.layoutManager = mLayoutManager
                    binding.recyclerViewMember.itemAnimator = DefaultItemAnimator()

                    // A fresh adapter, layout manager and animator are set on every successful
                    // load.
                    mPartnerAdapter = PartnerSelectAdapter(mContext)
                    mPartnerAdapter?.setData(TodoDataManager.partnerDatas)

                    binding.recyclerViewMember.adapter = mPartnerAdapter

                } else {
                    binding.recyclerViewMember.visibility = View.GONE
                    binding.tvEmptyMsg.visibility = View.VISIBLE
                }
            }

            override fun onErrorData() {

            }
        })
    }

    /**
     * Feeds the tip grid. Each cell downloads the tip's first image from Firebase Storage and
     * opens the tip in a dialog when tapped.
     */
    internal inner class AdminTipAdapter constructor(
            val mContext: Context,
            val mItems: ArrayList<TipData>
    ) : BaseAdapter() {
        override fun getCount(): Int {
            return mItems.size
        }

        override fun getItem(position: Int): Any {
            return mItems[position]
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        /**
         * Builds the storage path of one tip image. For example, image "abc" at position 0 gives
         * "share/tips/abc_0.jpg".
         */
        fun getImageUrl(tipsData: String, position: Int): String {
            return StringBuilder().apply {
                append("share/tips/")
                append(tipsData)
                append("_")
                append(position)
                append(".jpg")
            }.toString()
        }

        /**
         * Reuses the row view and its holder when one is passed in. Otherwise it inflates the row
         * and stores a new holder in the view's tag.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            val holder: ViewHolder
            if (view == null) {
                val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                view = inflater.inflate(R.layout.item_admin_tip, parent, false)
                holder = ViewHolder(view)
                view.tag = holder
            } else {
                holder = view.tag as ViewHolder
            }
            val item: TipData = mItems[position]
            val fileHelper = FirebaseStorageHelper.getInstance()
            // Only image 0 of each tip is requested for the grid cell.
            fileHelper?.getDownloadUrl(getImageUrl(item.image, 0), object : FirebaseStorageHelper.DownloadListener {
                override fun onSuccessDownloadFile(downloadUri: Uri) {
                    // The download URL arrives asynchronously, so Glide runs only while the
                    // fragment is still added.
                    if (isAdded) {
                        Glide.with(mContext)
                                .asBitmap()
                                .load(downloadUri.toString())
                                .into(holder.mImgTip)
                    }
                }

                override fun onFailDownloadFile(e: Exception) {

                }
            })
            // The dialog is hosted by this fragment's child fragment manager, and it opens only
            // when the fragment's context is a FragmentActivity.
            holder.mImgTip.setOnClickListener {
                if (context is FragmentActivity) {
                    val dialog = TipDialogFragment(item)
                    dialog.show(childFragmentManager, "")
                }
            }

            return view!!
        }

        internal inner class ViewHolder(item: View) {
            internal var mImgTip: ImageView = item.findViewById(R.id.img_tip)

        }
    }


    /**
     * Feeds the recommended video grid with a thumbnail, duration and title, and opens the player
     * when a cell is tapped.
     */
    internal inner class AdminVideoAdapter constructor(
            val mContext: Context,
            val mItems: ArrayList<TipVideoData>
    ) : BaseAdapter() {
        override fun getCount(): Int {
            return mItems.size
        }

        override fun getItem(position: Int): Any {
            return mItems[position]
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        /**
         * Uses the same view-reuse pattern as the tip adapter.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            val holder: ViewHolder
            if (view == null) {
                val vi = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                view = vi.inflate(R.layout.item_admin_video, parent, false)
                holder = ViewHolder(view)
                if (view != null) {
                    view.tag = holder
                }
            } else {
                holder = view.tag as ViewHolder
            }

            val item = mItems[position]
            // A detached fragment gets its row back with no content bound and no click handler.
            if (isAdded) {
                Glide.with(mContext)
                        .asBitmap()
                        .load(item.video?.thumbUrl)
                        .into(holder.thumb)
                TodoHelper.resizeVideoThumbView(holder.thumb)
                // A missing video or duration is passed to convertDuration as an empty string.
                val time = item.video?.duration ?: ""
                holder.duration.text = TodoHelper.convertDuration(time)
                holder.title.text = item.video?.videoTitle
                // A tap opens the player with the video id, but only when the item carries a
                // video.
                holder.layout.setOnClickListener { view1 ->
                    if (item.video != null) {
                        ActivityNavigator.gotoTipVideoPlayerActivity(view1.context, item.video!!.videoID, -1)
                    }
                }
            }
            return view!!
        }

        private inner class ViewHolder(v: View) {
            internal var layout: LinearLayout = v.findViewById(R.id.layout_play)
            internal var thumb: ImageView = v.findViewById(R.id.thumbnail)
            internal var duration: TextView = v.findViewById(R.id.duration)
            internal var title: TextView = v.findViewById(R.id.title)
        }
    }

    companion object {

        /**
         * Creates the fragment with no arguments, because all of its data comes from the shared
         * singletons and preferences.
         */
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

}
