package com.welvatia.gamora

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.account.UserSession
import app.binding.SplashBinding
import app.zenrarex.TransactionListener
import app.dialog2.GamoraDialog
import app.dialog2.InviteDialog
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.keys.UserProfile
import partner.RoomViewModel
import popup.PopupDialog
import app.todo2.ActivityNavigator
import app.todo2.AppConstants
import app.todo2.TodoHelper
import app.todo2.UpdateCheckActivity
import app.todo3.CompleteType
import app.todo3.RepeatInfo
import app.todo3.RepeatType
import app.todo3.RoomInfo
import app.todo3.TodoCategory
import app.todo3.TodoItem
import viewmodel.ViewModelFactory
import com.google.firebase.firestore.FieldValue
import com.welvatia.thanos.auth.ThanosAuthManager
import java.util.Calendar

/**
 * Receives the session result through OnSessionUpdateResultListener, because onCreate and
 * onActivityResult pass this activity to UserSession as the listener.
 */
class SplashActivity : UpdateCheckActivity(), ThanosAuthManager.OnSessionUpdateResultListener {
    private val playServicesRequestCode: Int = 9000

    /**
     * Both lateinit properties are assigned in onCreate, so any callback that runs before then
     * would throw on access.
     */
    lateinit var binding: SplashBinding
    lateinit var mRoomViewModel: RoomViewModel

    /**
     * Exposes the private request code 9000 under a constant-style name.
     */
    val PLAY_SERVICES_RESOLUTION_REQUEST: Int
        get() = playServicesRequestCode

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash)

        val factory = ViewModelFactory()
        mRoomViewModel = ViewModelProvider(this, factory).get(RoomViewModel::class.java)

        // The session outcome arrives later in onSuccessSessionUpdate or onFailSession, not as a
        // return value.
        UserSession.getInstance().init(this, this)
    }

    override fun onSuccessSessionUpdate() {
        val authUser = UserSession.getInstance().authUserData

        // A missing user and a user who has not agreed to the terms both go to the auth screen.
        // Only this branch reaches initRoomSetup, which relies on authUserData being non-null.
        if (authUser != null && authUser.isTermAgree) {
            initRoomSetup()
        } else {
            ActivityNavigator.gotoAuthActivity(this)
            finish()
        }
    }

    override fun onFailSession(failMessage: String) {
        // Waits 1500 ms on the main thread before leaving for the auth screen.
        Handler(mainLooper).postDelayed({
            gotoAuthAndFinish(this@SplashActivity)
        }, 1500)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any result for request code 1005, whatever its result code, restarts the session, so one
        // of the two session callbacks runs again.
        if (requestCode == 1005) {
            // 세션을 다시 초기화 한다.
            UserSession.getInstance().init(this, this)
        }
    }

    override fun onPermissionGranted(requestCode: Int) {
    }

    private fun showTodoDialog() {
        val todoId = intent?.getStringExtra(AppConstants.INTENT_KEY_TODO_ID)

        if (todoId == null) {
            ActivityNavigator.gotoMainActivity(this)
            finish()
        } else {
            // The OK listener does nothing. Navigation happens only in the dismiss listener, so it
            // runs however the dialog is closed.
            GamoraDialog.showDismissDialog(this@SplashActivity, todoId, object : PopupDialog.PopupOkListener {
                override fun onPopupOK() {}
            }).setOnDismissListener(DialogInterface.OnDismissListener {
                this@SplashActivity.intent = null
                ActivityNavigator.gotoMainActivity(this@SplashActivity)
                this@SplashActivity.finish()
            })
        }
    }

    internal fun loadRoomData(isNeedUpdate: Boolean = false) {
        // The room id must be a decimal number string, because toLong() throws
        // NumberFormatException otherwise.
        val roomId = intent?.getStringExtra(AppConstants.INTENT_KEY_ROOM_ID)

        if (roomId == null) {
            putUserLoginData(isNeedUpdate)
            showTodoDialog()
        } else {
            mRoomViewModel.getRoomInfo(roomId.toLong())
        }

        val activity = this
        // The observer is registered in both branches. Each emission of roomData opens an
        // InviteDialog, and login data is written only when that dialog is dismissed.
        mRoomViewModel.roomData.observe(this) {
            val popupDialog = InviteDialog(activity, mRoomViewModel)
            popupDialog.show()
            popupDialog.setOnDismissListener {
                this@SplashActivity.intent = null
                putUserLoginData(isNeedUpdate)
                showTodoDialog()
            }
        }
    }

    private fun initRoomSetup() {
        // Runs the one-time copy only while the user's isRoomUpdate flag is false. Once
        // putUserLoginData writes the flag as true, later launches take the else branch.
        if (!UserSession.getInstance().authUserData.isRoomUpdate) {
            binding.layoutUpdating.visibility = View.VISIBLE
            // The loading image's background must be an AnimationDrawable, or this cast throws
            // ClassCastException.
            val frameAnimation = binding.loadingImg.background as AnimationDrawable
            frameAnimation.start()

            // Categories are read from the current user's document under the auth collection.
            val paths = arrayListOf(PathItem(AppConstants.COLLECTION_AUTH, UserSession.getInstance().authUserData.uid))
            FirestoreStore.getInstance().getCollectionStoreDatas(paths, AppConstants.COLLECTION_GAMORA_CATEGORY, object : FirestoreStore.ListListener {
                override fun onSuccessGetData(result: ArrayList<Map<String, Any>>) {
                    val categoryList = arrayListOf<TodoCategory>()
                    // For an empty result the range 0..-1 is empty, and for 3 results the loop
                    // visits 0, 1 and 2.
                    val size = result.size - 1
                    for (i in 0..size) {
                        val kd = result[i]
                        // TYPE and ID are parsed through toString().toInt(), so they may be stored
                        // as numbers or numeric strings. ORDER is optional.
                        val category = TodoCategory(this@SplashActivity, (kd[TodoCategory.TYPE]).toString().toInt())
                        category.categoryID = kd[TodoCategory.ID].toString().toInt()
                        category.categoryName = kd[TodoCategory.NAME].toString()
                        val order: Any? = kd[TodoCategory.ORDER]
                        order?.let {
                            category.order = order.toString().toInt()
                        }
                        // 파트너 샤밍은 제외한다.
                        if (category.categoryType != AppConstants.CATEGORY_TYPE_PARTNER) {
                            categoryList.add(category)
                        }
                    }

                    val roomInfo = RoomInfo()
                    roomInfo.roomName = getString(R.string.input_user_room_default_name)
                    roomInfo.roomID = Calendar.getInstance().timeInMillis
                    roomInfo.manager = UserSession.getInstance().authUserData.uid

                    mRoomViewModel.makeRoom(roomInfo, categoryList, object : TransactionListener {
                        override fun onCompleteTransactionData() {
                            val activity = this@SplashActivity
                            // The copy starts at category position 0 and reports back once after
                            // the last category.
                            activity.saveCategoryTodos(activity, roomInfo.roomID, categoryList, 0, object : TransactionListener {
                                override fun onCompleteTransactionData() {
                                    binding.layoutUpdating.visibility = View.GONE
                                    // Passing true makes putUserLoginData store the room update
                                    // flag, which ends the one-time setup.
                                    loadRoomData(true)
                                }
                            })
                        }
                    })
                }

                // A failed category read hides the overlay and calls loadRoomData() without the
                // room update flag, so the update runs again on the next launch. An empty category
                // list ("LIST EMPTY") has nothing to copy and writes the flag.
                override fun onFailGetData(error: Exception) {
                    binding.layoutUpdating.visibility = View.GONE
                    loadRoomData(error.message == "LIST EMPTY")
                }
            })
        } else {
            loadRoomData()
        }
    }

    private fun gotoAuthAndFinish(activity: SplashActivity) {
        ActivityNavigator.gotoAuthActivity(activity)
        activity.finish()
    }

    private fun putUserLoginData(isRoomUpdate: Boolean) {
        // The login time uses the server timestamp rather than the device clock.
        val data = hashMapOf<String, Any?>(
                "loginDate" to FieldValue.serverTimestamp(),
                "appVersion" to TodoHelper.getVersionCode(this))

        // The flag is only ever written as true, so a false argument never overwrites a stored
        // value.
        if (isRoomUpdate) {
            data[UserProfile.IS_ROOM_UPDATE] = isRoomUpdate
        }

        val paths = arrayListOf(PathItem(thanosDefine.COLLECTION_AUTH, UserSession.getInstance().authUserData.uid))
        // Success and failure are both ignored, and the splash flow continues without waiting for
        // this write.
        FirestoreStore.getInstance().putStoreData(paths, data, object : FirestoreStore.PutListener{
            override fun onSuccessPutData() {}

            override fun onFailPutData(error: Exception) {}
        })
    }

    // 카테고리마다 할 일을 읽어 방에 저장하고 다음 카테고리로 넘어간다.
    fun saveCategoryTodos(context: Context, roomId: Long, categories: ArrayList<TodoCategory>, position: Int, listener: TransactionListener) {
        // An empty list completes immediately. Otherwise, position must be a valid index into
        // categories.
        if (categories.isEmpty()) {
            listener.onCompleteTransactionData()
            return
        }

        val paths = arrayListOf(PathItem(AppConstants.COLLECTION_AUTH, UserSession.getInstance().authUserData.uid))
        paths.add(PathItem(AppConstants.COLLECTION_GAMORA_CATEGORY, categories[position].categoryID.toString()))

        FirestoreStore.getInstance().getCollectionStoreDatas(paths, AppConstants.COLLECTION_GAMORA_TODO, object : FirestoreStore.ListListener {

            override fun onSuccessGetData(list: ArrayList<Map<String, Any>>) {
                val todoList = arrayListOf<TodoItem>()

                val size = list.size - 1
                for (i in 0..size) {
                    val kd = list[i]

                    // TYPE is required and cast to Long, the type Firestore returns for integer
                    // fields. The remaining fields are copied only when present.
                    val todoItem = TodoItem(context, (kd[TodoItem.TYPE] as Long).toInt())
                    val id: Any? = kd[TodoItem.ID]
                    id?.let {
                        todoItem.id = kd[TodoItem.ID] as Long
                    }

                    val complete: Any? = kd[TodoItem.COMPLETE]
                    complete?.let {
                        todoItem.complete = CompleteType.valueOf(complete.toString())
                    }

                    val content: Any? = kd[TodoItem.CONTENT]
                    content?.let {
                        todoItem.content = kd[TodoItem.CONTENT] as String
                    }

                    val delay: Any? = kd[TodoItem.DELAY]
                    delay?.let {
                        todoItem.delay = (kd[TodoItem.DELAY] as Long).toInt()
                    }

                    val description: Any? = kd[TodoItem.DESCRIPTION]
                    description?.let {
                        todoItem.description = kd[TodoItem.DESCRIPTION] as String
                    }

                    val goalDate: Any? = kd[TodoItem.GOAL_DATE]
                    goalDate?.let {
                        todoItem.goalDate = kd[TodoItem.GOAL_DATE] as Long
                    }

                    val startDate: Any? = kd[TodoItem.START_DATE]
                    startDate?.let {
                        todoItem.startDate = kd[TodoItem.START_DATE] as Long
                    }

                    val owner = kd[TodoItem.OWNER]

                    owner?.let {
                        todoItem.owner = it as String
                    }

                    val categoryName = kd[TodoItem.CATEGORY_NAME]
                    categoryName?.let {
                        todoItem.categoryName = it as String
                    }

                    val repeat: Any? = kd[TodoItem.REPEAT]
                    repeat?.let {
                        // RepeatInfo starts with placeholder values. REPEAT_TYPE must hold the
                        // name of a RepeatType constant, because valueOf throws on any other text,
                        // including a missing value.
                        val kdRepeat = it as Map<String, Any>
                        val repeatItem = RepeatInfo(RepeatType.DAY, 0, "")

                        repeatItem.repeatType = RepeatType.valueOf(kdRepeat[TodoItem.REPEAT_TYPE].toString())

                        val repeatDuration: Any? = kdRepeat[TodoItem.REPEAT_DURATION]
                        repeatDuration?.let {
                            repeatItem.repeatDuration = (kdRepeat[TodoItem.REPEAT_DURATION] as Long).toInt()
                        }

                        val repeatValue: Any? = kdRepeat[TodoItem.REPEAT_VALUE]
                        repeatValue?.let {
                            repeatItem.repeatValue = kdRepeat[TodoItem.REPEAT_VALUE] as String
                        }

                        todoItem.repeat = repeatItem
                    }

                    todoItem.categoryID = categories[position].categoryID

                    todoList.add(todoItem)
                }

                doSaveList(roomId, categories[position], todoList, 0, object : TransactionListener {
                    override fun onCompleteTransactionData() {
                        // With 3 categories, positions 0 and 1 recurse to the next category, and
                        // position 2 notifies the listener exactly once.
                        if (position == categories.size - 1) {
                            listener.onCompleteTransactionData()
                        } else {
                            saveCategoryTodos(context, roomId, categories, position + 1, listener)
                        }
                    }
                })
            }

            // A failed read skips this category and moves on, so one bad category does not stop
            // the chain.
            override fun onFailGetData(error: Exception) {
                if (position == categories.size - 1) {
                    listener.onCompleteTransactionData()
                } else {
                    saveCategoryTodos(context, roomId, categories, position + 1, listener)
                }
            }
        })
    }

    // 할 일을 하나씩 저장하고 마지막이면 listener에 알린다.
    fun doSaveList(roomId: Long, selectedCategory: TodoCategory, arrTodoData: ArrayList<TodoItem>, position: Int, listener: TransactionListener) {
        // An empty category completes at once. Without this check, arrTodoData[0] would throw.
        if (arrTodoData.isEmpty()) {
            listener.onCompleteTransactionData()
            return
        }

        val todoItem = arrTodoData[position]

        val data = hashMapOf<String, Any?>(
                TodoItem.ID to arrTodoData[position].id,
                TodoItem.START_DATE to todoItem.startDate,
                TodoItem.TYPE to todoItem.type,
                TodoItem.CONTENT to todoItem.content,
                TodoItem.CATEGORY_NAME to todoItem.categoryName,
                TodoItem.CATEGORY_ID to todoItem.categoryID)

        val description = todoItem.description
        description?.let { data[TodoItem.DESCRIPTION] = description }

        // When the stored item has no owner, the current user becomes its owner.
        todoItem.owner?.let {
            data[TodoItem.OWNER] = todoItem.owner
        }?: run {
            data[TodoItem.OWNER] = UserSession.getInstance().authUserData.uid
        }

        // The repeat map is written for every item, even one without repeat settings.
        val repeat = hashMapOf<String, Any?>()
        repeat[TodoItem.REPEAT_TYPE] = todoItem.repeat?.repeatType.toString()
        repeat[TodoItem.REPEAT_DURATION] = todoItem.repeat?.repeatDuration
        repeat[TodoItem.REPEAT_VALUE] = todoItem.repeat?.repeatValue
        data[TodoItem.REPEAT] = repeat

        val paths = arrayListOf(PathItem(AppConstants.COLLECTION_GAMORA_ROOM, roomId.toString()))
        paths.add(PathItem(AppConstants.COLLECTION_GAMORA_CATEGORY, selectedCategory.categoryID.toString()))
        paths.add(PathItem(AppConstants.COLLECTION_GAMORA_TODO, todoItem.id.toString()))

        FirestoreStore.getInstance().putStoreData(paths, data, object : FirestoreStore.PutListener {
            override fun onSuccessPutData() {
                // Writes run one after another. With 2 items, position 0 writes and recurses to 1,
                // and position 1 is the last, so the listener fires.
                if (position == arrTodoData.size - 1) {
                    listener.onCompleteTransactionData()
                } else {
                    doSaveList(roomId, selectedCategory, arrTodoData, position + 1, listener)
                }
            }

            // A failed write is treated like a success, so the chain still advances and completes.
            override fun onFailPutData(error: Exception) {
                if (position == arrTodoData.size - 1) {
                    listener.onCompleteTransactionData()
                } else {
                    doSaveList(roomId, selectedCategory, arrTodoData, position + 1, listener)
                }
            }
        })
    }
}
