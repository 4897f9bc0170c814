package app.todo4

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.UserSession
import app.zenrarex.BooleanLoadCallback
import app.dialog2.CustomToast
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.recommend.RecommendTodoItem
import app.todo2.AppConstants
import app.todo2.TodoDataManager
import app.todo2.TodoHelper
import app.todo3.RepeatInfo
import app.todo3.TodoCategory
import app.todo3.TodoItem
import com.welvatia.gamora.R

class TodoViewModel : ViewModel() {

    /**
     * Set true when a write starts and set false from the success or failure callbacks.
     */
    var isLoading: MutableLiveData<Boolean> = MutableLiveData()
    var isTodoListLoading: MutableLiveData<Boolean> = MutableLiveData()
    var arrData = MutableLiveData<ArrayList<TodoCategory>>()
    var selectedCategory: MutableLiveData<TodoCategory> = MutableLiveData()
    var selectedTodo: MutableLiveData<TodoItem> = MutableLiveData()

    var arrRecommendTodo: MutableLiveData<ArrayList<RecommendTodoItem>> = MutableLiveData()
    var arrRecommendDefault: ArrayList<TodoItem>? = null
    /**
     * The same category's list with the flag set to false; it is consulted only when
     * changeRecommentDetail switches an entry to detail.
     */
    var arrRecommendDetail: ArrayList<TodoItem>? = null

    /**
     * Loading here means observers get the category list as soon as they subscribe, before any
     * call to refreshData.
     */
    init {
        arrData.value = TodoDataManager.getCategoryDatasExceptPartner()
    }

    fun refreshData() {
        val categoryDatas = TodoDataManager.getCategoryDatasExceptPartner()
        arrData.value = categoryDatas
    }

    fun setTodoData(todo: TodoItem?) {
        selectedTodo.value = todo
    }

    fun setCategoryData(category: TodoCategory?) {
        selectedCategory.value = category
    }

    fun getTodoList(context: Context, selectedCategory: Int): ArrayList<TodoItem> {
        return TodoHelper.getTodoList(context, selectedCategory)
    }

    fun setRecommendList(context: Context, categoryID: Int) {
        val categoryData = TodoDataManager.getCategoryData(categoryID)
        categoryData?.let {
            selectedCategory.value = it
            arrRecommendDefault = TodoHelper.getDefaultList(context, it, true)
            arrRecommendDetail = TodoHelper.getDefaultList(context, it, false)
            buildRecommendTodoList()
        }
    }

    fun setRecommendList(context: Context, categoryData: TodoCategory) {
        selectedCategory.value = categoryData
        arrRecommendDefault = TodoHelper.getDefaultList(context, categoryData, true)
        arrRecommendDetail = TodoHelper.getDefaultList(context, categoryData, false)
        buildRecommendTodoList()
    }

    /**
     * Builds a new list each time and assigns it with setValue, so it must run on the main thread.
     */
    private fun buildRecommendTodoList() {
        val list = ArrayList<RecommendTodoItem>()
        arrRecommendDefault?.let {
            for (i in it.indices) {
                list.add(RecommendTodoItem(it[i]))
            }
        }
        arrRecommendTodo.value = list
    }

    /**
     * Replaces the entry whose type matches with the item of the same type from the other list, at
     * the same position. For example, with [A(t1), B(t2), C(t3)], typeResId t2 and toDetail true,
     * B is removed at index 1 and the detail item of type t2 is inserted at index 1. If no entry
     * matches, removedIndex stays 0, so any item found is inserted at the front.
     */
    fun changeRecommentDetail(toDetail: Boolean, typeResId: Int) {
        val list = arrRecommendTodo.value ?: return
        var removedIndex = 0

        for (i in list.indices) {
            if (typeResId == list[i].todoData.type) {
                removedIndex = i
                // Removing inside the loop is fine here because the break ends the iteration right
                // away.
                list.removeAt(i)
                break
            }
        }

        val arrSource = if (toDetail) arrRecommendDetail else arrRecommendDefault
        var todoItem: TodoItem? = null
        arrSource?.let {
            for (i in it.indices) {
                if (typeResId == it[i].type) {
                    todoItem = it[i]
                    break
                }
            }
        }

        todoItem?.let {
            val recommendTodoItem = RecommendTodoItem(it)
            // Marks which list the new entry came from, so the next toggle can flip it back.
            recommendTodoItem.isRecommendDefault = !toDetail
            arrRecommendTodo.value?.add(removedIndex, recommendTodoItem)
            // The list was changed in place, so posting the same object again is what tells
            // observers to redraw; nothing is posted when no replacement item is found.
            arrRecommendTodo.postValue(arrRecommendTodo.value)
        }
    }

    fun doModified(context: Context) {
        isLoading.value = true
        selectedTodo.value?.apply {
            // The converted date is written back onto the selected item itself, not only into the
            // map.
            startDate = TodoHelper.convertDateToStoreData(startDate).toLong()
            val map: HashMap<String, Any?> = HashMap()
            map[TodoItem.ID] = id
            map[TodoItem.START_DATE] = startDate
            map[TodoItem.TYPE] = type
            map[TodoItem.CONTENT] = content

            // A null description is left out of the map instead of being stored as null.
            if (description != null)
                map[TodoItem.DESCRIPTION] = description!!

            val repeatMap: HashMap<String, Any?> = HashMap()
            // Like doSave and doSaveList, editing accepts a missing repeat setting.
            val repeatItem: RepeatInfo? = repeat
            // On a null RepeatInfo, Kotlin's nullable toString gives the string "null", and the
            // duration and value are stored as null.
            repeatMap[TodoItem.REPEAT_TYPE] = repeatItem?.repeatType.toString()
            repeatMap[TodoItem.REPEAT_DURATION] = repeatItem?.repeatDuration
            repeatMap[TodoItem.REPEAT_VALUE] = repeatItem?.repeatValue
            map[TodoItem.REPEAT] = repeatMap

            if (owner != null) map[TodoItem.OWNER] = owner
            val arrPathItem: ArrayList<PathItem> = ArrayList()
            arrPathItem.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_ROOM, TodoHelper.getRoomInfo(context)?.roomID.toString()
                )
            )
            arrPathItem.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_CATEGORY,
                    selectedCategory.value?.categoryID.toString()
                )
            )
            arrPathItem.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_TODO,
                    id.toString()
                )
            )
            FirestoreStore.instance.putStoreData(arrPathItem, map, object: FirestoreStore.PutListener {
                override fun onSuccessPutData() {
                    // Replaces every cached item that has the same id with the edited instance, so
                    // the category's list matches what was written.
                    for (i in selectedCategory.value!!.todoList.indices) {
                        if (selectedCategory.value!!.todoList[i].id == id)
                            selectedCategory.value!!.todoList[i] = this@apply
                    }

                    TodoDataManager.setGoalDate(object: BooleanLoadCallback {
                        override fun onStartTransactionData() {}

                        override fun onCompleteTransactionData(success: Boolean) {
                            // Loading ends only when setGoalDate completes; onErrorData leaves
                            // isLoading unchanged.
                            isLoading.value = false
                        }

                        override fun onErrorData() {}
                    })
                }

                override fun onFailPutData(e: Exception) {
                    isLoading.value = false
                }
            })
        }
    }

    fun doSave(context: Context) {
        isLoading.value = true
        // Captured before the write, so the success callback appends to the same list object that
        // was read here.
        val todoList = selectedCategory.value?.todoList
        selectedTodo.value?.apply {
            id = TodoHelper.getCurrentTimeInMillis()
            startDate = TodoHelper.convertDateToStoreData(startDate).toLong()
            goalDate = startDate
            categoryName = selectedCategory.value?.categoryName ?: ""
            // Uses -1 as the category ID when no category is selected; this value is overwritten
            // after a successful write.
            categoryID = selectedCategory.value?.categoryID ?: -1
            val map: HashMap<String, Any?> = HashMap()
            map[TodoItem.ID] = id
            map[TodoItem.START_DATE] = startDate
            map[TodoItem.TYPE] = type
            map[TodoItem.CONTENT] = content
            map[TodoItem.CATEGORY_NAME] = categoryName
            map[TodoItem.CATEGORY_ID] = categoryID
            if (owner != null)
                map[TodoItem.OWNER] = owner

            if (description != null)
                map[TodoItem.DESCRIPTION] = description!!

            val repeatMap: HashMap<String, Any?> = HashMap()
            repeatMap[TodoItem.REPEAT_TYPE] = repeat?.repeatType.toString()
            repeatMap[TodoItem.REPEAT_DURATION] = repeat?.repeatDuration
            repeatMap[TodoItem.REPEAT_VALUE] = repeat?.repeatValue
            map[TodoItem.REPEAT] = repeatMap

            val arrPathItem: ArrayList<PathItem> = ArrayList()
            arrPathItem.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_ROOM, TodoHelper.getRoomInfo(context)?.roomID.toString()
                )
            )
            arrPathItem.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_CATEGORY,
                    selectedCategory.value!!.categoryID.toString()
                )
            )
            arrPathItem.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_TODO,
                    id.toString()
                )
            )
            FirestoreStore.instance.putStoreData(arrPathItem, map, object: FirestoreStore.PutListener {
                override fun onSuccessPutData() {
                    categoryID = selectedCategory.value!!.categoryID
                    todoList!!.add(this@apply)
                    selectedCategory.value?.todoList = todoList
                    isLoading.value = false
                }

                override fun onFailPutData(e: Exception) {
                    isLoading.value = false
                }
            })
        }
    }

    // recommend to todo
    fun doSaveList(context: Context, i: Int) {
        if (i == 0) isLoading.value = true
        val todoList = selectedCategory.value!!.todoList
        val todoItem = todoList[i]
        todoItem?.apply {
            // Each item gets a fresh id from the clock when its turn comes, after the previous
            // write has succeeded.
            id = TodoHelper.getCurrentTimeInMillis()
            goalDate = startDate
            categoryName = selectedCategory.value!!.categoryName
            categoryID = selectedCategory.value!!.categoryID
            // Every saved recommendation is owned by the signed-in user, and the same uid goes
            // into the map.
            owner = UserSession.getInstance().authUserData.uid

            val map: HashMap<String, Any?> = HashMap()
            map[TodoItem.ID] = id
            map[TodoItem.START_DATE] = startDate
            map[TodoItem.TYPE] = type
            map[TodoItem.CONTENT] = content
            map[TodoItem.CATEGORY_NAME] = categoryName
            map[TodoItem.CATEGORY_ID] = categoryID
            map[TodoItem.OWNER] = UserSession.getInstance().authUserData.uid

            if (description != null)
                map[TodoItem.DESCRIPTION] = description!!

            val repeatMap: HashMap<String, Any?> = HashMap()
            repeatMap[TodoItem.REPEAT_TYPE] = repeat?.repeatType.toString()
            repeatMap[TodoItem.REPEAT_DURATION] = repeat?.repeatDuration
            repeatMap[TodoItem.REPEAT_VALUE] = repeat?.repeatValue
            map[TodoItem.REPEAT] = repeatMap

            val arrPathItem: ArrayList<PathItem> = ArrayList()
            arrPathItem.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_ROOM, TodoHelper.getRoomInfo(context)?.roomID.toString()
                )
            )
            arrPathItem.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_CATEGORY,
                    selectedCategory.value!!.categoryID.toString()
                )
            )
            arrPathItem.add(
                PathItem(
                    AppConstants.COLLECTION_GAMORA_TODO,
                    id.toString()
                )
            )
            FirestoreStore.instance.putStoreData(arrPathItem, map, object: FirestoreStore.PutListener {
                override fun onSuccessPutData() {
                    categoryID = selectedCategory.value!!.categoryID
                    // Only the last index ends the chain; every earlier index passes control on to
                    // the next write.
                    if (i == todoList.size - 1) {
                        isLoading.value = false
                        val msg: String = context.getString(R.string.recommend_save_complete)
                        CustomToast.showToastMessage(context, msg)
                    } else
                        doSaveList(context, i + 1)
                }

                override fun onFailPutData(e: Exception) {
                    isLoading.value = false
                }

            })
        }
    }
}
