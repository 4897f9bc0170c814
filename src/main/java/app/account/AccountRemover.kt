package app.account

import android.app.Activity
import android.content.Context
import androidx.core.app.ActivityCompat
import app.avatar.ShopItem
import app.dialog2.CustomToast
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.keys.NoticeItem
import app.keys.PointHistory
import app.meal.MealPlan
import app.todo2.ActivityNavigator
import app.todo2.AppConstants.COLLECTION_AUTH
import app.todo2.AppConstants.COLLECTION_GAMORA_AVATAR
import app.todo2.AppConstants.COLLECTION_GAMORA_CATEGORY
import app.todo2.AppConstants.COLLECTION_GAMORA_COMPLETE
import app.todo2.AppConstants.COLLECTION_GAMORA_NOTIFICATON
import app.todo2.AppConstants.COLLECTION_GAMORA_PARTNER
import app.todo2.AppConstants.COLLECTION_GAMORA_PLAN_MEAL
import app.todo2.AppConstants.COLLECTION_GAMORA_POINT
import app.todo2.AppConstants.COLLECTION_GAMORA_POSTPONE
import app.todo2.AppConstants.COLLECTION_GAMORA_TODO
import app.todo2.TodoHelper
import app.todo3.TodoCategory
import app.todo3.TodoItem
import com.welvatia.gamora.R
import com.welvatia.gamora.setting.SettingActivity
import com.welvatia.thanos.auth.ThanosAuthManager

/**
 * Deletes the signed-in user's stored data collection by collection, then the user document
 * itself, and finally logs out and returns to the auth screen.
 */
class AccountRemover {

    /**
     * Set by removeAccount before any request starts. Later callbacks cast it to Activity on the
     * success path and to SettingActivity on the error paths, so the context passed in must
     * satisfy both casts.
     */
    lateinit var mContext: Context

    /**
     * Returns at once, and all deletion happens later in callbacks. The context must be stored
     * before clearCategories runs because finishAccountRemoval and the failure toasts read it much
     * later.
     */
    fun removeAccount(context: Context) {
        mContext = context
        clearCategories()
    }

    private fun clearCategories() {
        val pathItems: ArrayList<PathItem> = ArrayList()
        pathItems.add(PathItem(COLLECTION_AUTH, UserSession.getInstance().authUserData.uid))
        FirestoreStore.getInstance().getCollectionStoreDatas(pathItems, COLLECTION_GAMORA_CATEGORY, object :
            FirestoreStore.ListListener {
            override fun onSuccessGetData(resultData: ArrayList<Map<String, Any>>) {
                val deleteCategoryIds: ArrayList<Int> = ArrayList()
                for (category in resultData) {
                    category[TodoCategory.ID]?.let { deleteCategoryIds.add(category[TodoCategory.ID].toString().toInt()) }
                }
                if (deleteCategoryIds.size > 0) {
                    clearTodos(deleteCategoryIds, 0)
                } else {
                    clearCompleteGoals()
                }
            }

            override fun onFailGetData(e: Exception) {
                clearCompleteGoals()
            }
        })
    }

    private fun clearTodos(deleteCategoryIds: ArrayList<Int>, deleteCategoryIndex: Int) {
        val pathItems: ArrayList<PathItem> = ArrayList()
        pathItems.add(PathItem(COLLECTION_AUTH, UserSession.getInstance().authUserData.uid))
        pathItems.add(PathItem(COLLECTION_GAMORA_CATEGORY, deleteCategoryIds[deleteCategoryIndex].toString()))
        FirestoreStore.getInstance().getCollectionStoreDatas(pathItems, COLLECTION_GAMORA_TODO, object : FirestoreStore.ListListener {
            override fun onSuccessGetData(datas: ArrayList<Map<String, Any>>) {
                val deleteItemIds: ArrayList<Long> = ArrayList()
                for (todo in datas) {
                    if (todo[TodoItem.ID] != null) {
                        deleteItemIds.add(todo[TodoItem.ID].toString().toLong())
                    }
                }
                if (deleteItemIds.size > 0) {
                    deleteTodoItems(deleteCategoryIds, deleteCategoryIndex, deleteItemIds, 0)
                } else {
                    // The last category is detected by index == size - 1. clearTodos is only
                    // entered with a non-empty list, so for a one-element list index 0 both starts
                    // and ends the walk.
                    if (deleteCategoryIndex == deleteCategoryIds.size - 1) {
                        deleteCategoryItems(deleteCategoryIds, 0)
                    } else {
                        clearTodos(deleteCategoryIds, deleteCategoryIndex + 1)
                    }
                }
            }

            override fun onFailGetData(e: Exception) {
                if (deleteCategoryIndex == deleteCategoryIds.size - 1) {
                    deleteCategoryItems(deleteCategoryIds, 0)
                } else {
                    clearTodos(deleteCategoryIds, deleteCategoryIndex + 1)
                }
            }
        })
    }

    private fun deleteTodoItems(deleteCategoryIds: ArrayList<Int>, deleteCategoryItem: Int, deleteItemIds: ArrayList<Long>, deleteIndex: Int) {
        val pathItems: ArrayList<PathItem> = ArrayList()
        pathItems.add(PathItem(COLLECTION_AUTH, UserSession.getInstance().authUserData.uid))
        pathItems.add(PathItem(COLLECTION_GAMORA_CATEGORY, deleteCategoryIds[deleteCategoryItem].toString()))
        pathItems.add(PathItem(COLLECTION_GAMORA_TODO, deleteItemIds[deleteIndex].toString()))
        FirestoreStore.getInstance().deleteStoreData(pathItems, object : FirestoreStore.DeleteListener {
            override fun onSuccessDeleteData() {
                if (deleteIndex == deleteItemIds.size - 1) {
                    if (deleteCategoryItem == deleteCategoryIds.size - 1) {
                        deleteCategoryItems(deleteCategoryIds, 0)
                    } else {
                        clearTodos(deleteCategoryIds, deleteCategoryItem + 1)
                    }
                } else {
                    deleteTodoItems(deleteCategoryIds, deleteCategoryItem, deleteItemIds, deleteIndex + 1)
                }
            }

            override fun onFailGetData(e: Exception) {
                onSuccessDeleteData()
            }
        })
    }

    private fun deleteCategoryItems(deleteCategoryIds: ArrayList<Int>, deleteIndex: Int) {
        val pathItems: ArrayList<PathItem> = ArrayList()
        pathItems.add(PathItem(COLLECTION_AUTH, UserSession.getInstance().authUserData.uid))
        pathItems.add(PathItem(COLLECTION_GAMORA_CATEGORY, deleteCategoryIds[deleteIndex].toString()))
        FirestoreStore.getInstance().deleteStoreData(pathItems, object : FirestoreStore.DeleteListener {
            override fun onSuccessDeleteData() {
                if (deleteIndex == deleteCategoryIds.size - 1) {
                    clearCompleteGoals()
                } else {
                    deleteCategoryItems(deleteCategoryIds, deleteIndex + 1)
                }
            }

            override fun onFailGetData(e: Exception) {
                onSuccessDeleteData()
            }
        })
    }

    /**
     * Rebuilds each completed goal's document id from three fields joined by underscores, as
     * GOAL_DATE_CATEGORY_ID_ID. For example, values 5, 2 and 7 give "5_2_7", and StringBuilder
     * writes a missing field as the text null. An empty result or a failed read goes straight to
     * the postponed stage.
     */
    private fun clearCompleteGoals() {
        val pathItems: ArrayList<PathItem> = ArrayList()
        pathItems.add(PathItem(COLLECTION_AUTH, UserSession.getInstance().authUserData.uid))
        FirestoreStore.getInstance().getCollectionStoreDatas(pathItems, COLLECTION_GAMORA_COMPLETE, object : FirestoreStore.ListListener {
            override fun onSuccessGetData(datas: ArrayList<Map<String, Any>>) {
                val targetIds: ArrayList<String> = ArrayList()
                datas.forEach {
                    val id = StringBuilder()
                    id.append(it[TodoItem.GOAL_DATE])
                    id.append("_")
                    id.append(it[TodoItem.CATEGORY_ID])
                    id.append("_")
                    id.append(it[TodoItem.ID])
                    targetIds.add(id.toString())
                }
                if (targetIds.size > 0) {
                    deleteCompleteGoals(targetIds, 0)
                } else {
                    clearPostponed()
                }
            }

            override fun onFailGetData(e: Exception) {
                clearPostponed()
            }
        })
    }

    private fun deleteCompleteGoals(targetIds: ArrayList<String>, targetIndex: Int) {
        val pathItems: ArrayList<PathItem> = ArrayList()
        pathItems.add(PathItem(COLLECTION_AUTH, UserSession.getInstance().authUserData.uid))
        pathItems.add(PathItem(COLLECTION_GAMORA_COMPLETE, targetIds[targetIndex]))
        FirestoreStore.getInstance().deleteStoreData(pathItems, object : FirestoreStore.DeleteListener {
            override fun onSuccessDeleteData() {
                if (targetIndex == targetIds.size - 1) {
                    clearPostponed()
                } else {
                    deleteCompleteGoals(targetIds, targetIndex + 1)
                }
            }

            override fun onFailGetData(e: Exception) {
                clearPostponed()
            }
        })
    }

    /**
     * Builds postponed document ids with the same date_category_id pattern as completed goals.
     * Nothing to delete, or a failed read, moves on to avatars.
     */
    private fun clearPostponed() {
        val pathItems: ArrayList<PathItem> = ArrayList()
        pathItems.add(PathItem(COLLECTION_AUTH, UserSession.getInstance().authUserData.uid))
        FirestoreStore.getInstance().getCollectionStoreDatas(pathItems, COLLECTION_GAMORA_POSTPONE, object : FirestoreStore.ListListener {
            override fun onSuccessGetData(datas: ArrayList<Map<String, Any>>) {
                val targetIds: ArrayList<String> = ArrayList()
                datas.forEach {
                    val id = StringBuilder()
                    id.append(it[TodoItem.GOAL_DATE])
                    id.append("_")
                    id.append(it[TodoItem.CATEGORY_ID])
                    id.append("_")
                    id.append(it[TodoItem.ID])
                    targetIds.add(id.toString())
                }
                if (targetIds.size > 0) {
                    deletePostponed(targetIds, 0)
                } else {
                    clearAvatars()
                }
            }

            override fun onFailGetData(e: Exception) {
                clearAvatars()
            }
        })
    }

    /**
     * Deletes postponed documents in order and hands over to avatars after the last one. Only the
     * success callback continues the chain.
     */
    private fun deletePostponed(targetIds: ArrayList<String>, targetIndex: Int) {
        val pathItems: ArrayList<PathItem> = ArrayList()
        pathItems.add(PathItem(COLLECTION_AUTH, UserSession.getInstance().authUserData.uid))
        pathItems.add(PathItem(COLLECTION_GAMORA_POSTPONE, targetIds[targetIndex]))
        FirestoreStore.getInstance().deleteStoreData(pathItems, object : FirestoreStore.DeleteListener {
            override fun onSuccessDeleteData() {
                if (targetIndex == targetIds.size - 1) {
                    clearAvatars()
                } else {
                    deletePostponed(targetIds, targetIndex + 1)
                }
            }

            override fun onFailGetData(e: Exception) {
            }
        })
    }

    /**
     * Avatar document ids are taken directly from ShopItem.ID, and the cast requires that value to
     * be a non-null String in every returned map. An empty list or a failed read continues with
     * notifications.
     */
    private fun clearAvatars() {
        val pathItems: ArrayList<PathItem> = ArrayList()
        pathItems.add(PathItem(COLLECTION_AUTH, UserSession.getInstance().authUserData.uid))
        FirestoreStore.getInstance().getCollectionStoreDatas(pathItems, COLLECTION_GAMORA_AVATAR, object : FirestoreStore.ListListener {
            override fun onSuccessGetData(datas: ArrayList<Map<String, Any>>) {
                val targetIds: ArrayList<String> = ArrayList()
                datas.forEach {
                    targetIds.add(it[ShopItem.ID] as String)
                }
                if (targetIds.size > 0) {
                    deleteAvatars(targetIds, 0)
                } else {
                    clearNotifications()
                }
            }

            override fun onFailGetData(e: Exception) {
                clearNotifications()
            }
        })
    }

    /**
     * Deletes avatar documents in order, and the last success moves on to notifications.
     */
    private fun deleteAvatars(targetIds: ArrayList<String>, targetIndex: Int) {
        val pathItems: ArrayList<PathItem> = ArrayList()
        pathItems.add(PathItem(COLLECTION_AUTH, UserSession.getInstance().authUserData.uid))
        pathItems.add(PathItem(COLLECTION_GAMORA_AVATAR, targetIds[targetIndex]))
        FirestoreStore.getInstance().deleteStoreData(pathItems, object : FirestoreStore.DeleteListener {
            override fun onSuccessDeleteData() {
                if (targetIndex == targetIds.size - 1) {
                    clearNotifications()
                } else {
                    deleteAvatars(targetIds, targetIndex + 1)
                }
            }

            override fun onFailGetData(e: Exception) {
            }
        })
    }

    /**
     * Notification ids are read as Long and skipped when absent. The Long is turned back into text
     * only when deleteNotifications builds the delete path.
     */
    private fun clearNotifications() {
        val pathItems: ArrayList<PathItem> = ArrayList()
        pathItems.add(PathItem(COLLECTION_AUTH, UserSession.getInstance().authUserData.uid))
        FirestoreStore.getInstance().getCollectionStoreDatas(pathItems, COLLECTION_GAMORA_NOTIFICATON, object : FirestoreStore.ListListener {
            override fun onSuccessGetData(datas: ArrayList<Map<String, Any>>) {
                val targetIds: ArrayList<Long> = ArrayList()
                datas.forEach {
                    it[NoticeItem.ID]?.let { item -> targetIds.add(item as Long) }
                }
                if (targetIds.size > 0) {
                    deleteNotifications(targetIds, 0)
                } else {
                    clearPartners()
                }
            }

            override fun onFailGetData(e: Exception) {
                clearPartners()
            }
        })
    }

    /**
     * Deletes notifications by their numeric id written as a string, so 42L becomes the document
     * name "42". The last success moves on to partners.
     */
    private fun deleteNotifications(targetIds: ArrayList<Long>, targetIndex: Int) {
        val pathItems: ArrayList<PathItem> = ArrayList()
        pathItems.add(PathItem(COLLECTION_AUTH, UserSession.getInstance().authUserData.uid))
        pathItems.add(PathItem(COLLECTION_GAMORA_NOTIFICATON, targetIds[targetIndex].toString()))
        FirestoreStore.getInstance().deleteStoreData(pathItems, object : FirestoreStore.DeleteListener {
            override fun onSuccessDeleteData() {
                if (targetIndex == targetIds.size - 1) {
                    clearPartners()
                } else {
                    deleteNotifications(targetIds, targetIndex + 1)
                }
            }

            override fun onFailGetData(e: Exception) {
            }
        })
    }

    private fun clearPartners() {
        val pathItems: ArrayList<PathItem> = ArrayList()
        pathItems.add(PathItem(COLLECTION_AUTH, UserSession.getInstance().authUserData.uid))
        FirestoreStore.getInstance().getCollectionStoreDatas(pathItems, COLLECTION_GAMORA_PARTNER, object : FirestoreStore.ListListener {
            override fun onSuccessGetData(datas: ArrayList<Map<String, Any>>) {
                val targetIds: ArrayList<String> = ArrayList()
                datas.forEach {
                    if (it["loginType"] != null) {
                        val targetId = StringBuilder()
                        targetId.append(TodoHelper.convertLoginTypeToString(ThanosAuthManager.LOGIN_TYPE.valueOf(it["loginType"] as String)))
                        targetId.append("|")
                        targetId.append(it["email"])
                        targetIds.add(targetId.toString())
                    }
                }
                if (targetIds.size > 0) {
                    deletePartners(targetIds, 0)
                } else {
                    clearPlanMeals()
                }
            }

            override fun onFailGetData(e: Exception) {
                clearPlanMeals()
            }
        })
    }

    /**
     * Deletes partner documents in order, and after the last one the meal plans stage starts.
     */
    private fun deletePartners(targetIds: ArrayList<String>, targetIndex: Int) {
        val pathItems: ArrayList<PathItem> = ArrayList()
        pathItems.add(PathItem(COLLECTION_AUTH, UserSession.getInstance().authUserData.uid))
        pathItems.add(PathItem(COLLECTION_GAMORA_PARTNER, targetIds[targetIndex]))
        FirestoreStore.getInstance().deleteStoreData(pathItems, object : FirestoreStore.DeleteListener {
            override fun onSuccessDeleteData() {
                if (targetIndex == targetIds.size - 1) {
                    clearPlanMeals()
                } else {
                    deletePartners(targetIds, targetIndex + 1)
                }
            }

            override fun onFailGetData(e: Exception) {
            }
        })
    }

    /**
     * Meal plan documents are named by their DATE value, which is cast to Long here and converted
     * to a string in deletePlanMeals. An empty list or a failed read continues with points.
     */
    private fun clearPlanMeals() {
        val pathItems: ArrayList<PathItem> = ArrayList()
        pathItems.add(PathItem(COLLECTION_AUTH, UserSession.getInstance().authUserData.uid))
        FirestoreStore.getInstance().getCollectionStoreDatas(pathItems, COLLECTION_GAMORA_PLAN_MEAL, object : FirestoreStore.ListListener {
            override fun onSuccessGetData(datas: ArrayList<Map<String, Any>>) {
                val targetIds: ArrayList<Long> = ArrayList()
                datas.forEach {
                    targetIds.add(it[MealPlan.DATE] as Long)
                }
                if (targetIds.size > 0) {
                    deletePlanMeals(targetIds, 0)
                } else {
                    clearPoints()
                }
            }

            override fun onFailGetData(e: Exception) {
                clearPoints()
            }
        })
    }

    /**
     * Deletes meal plans in order, and the last success moves on to points.
     */
    private fun deletePlanMeals(targetIds: ArrayList<Long>, targetIndex: Int) {
        val pathItems: ArrayList<PathItem> = ArrayList()
        pathItems.add(PathItem(COLLECTION_AUTH, UserSession.getInstance().authUserData.uid))
        pathItems.add(PathItem(COLLECTION_GAMORA_PLAN_MEAL, targetIds[targetIndex].toString()))
        FirestoreStore.getInstance().deleteStoreData(pathItems, object : FirestoreStore.DeleteListener {
            override fun onSuccessDeleteData() {
                if (targetIndex == targetIds.size - 1) {
                    clearPoints()
                } else {
                    deletePlanMeals(targetIds, targetIndex + 1)
                }
            }

            override fun onFailGetData(e: Exception) {
            }
        })
    }

    /**
     * This is the last data stage, and point history ids come straight from PointHistory.ID as
     * Strings. With nothing to delete, or if the read fails, the user document is deleted next.
     */
    private fun clearPoints() {
        val pathItems: ArrayList<PathItem> = ArrayList()
        pathItems.add(PathItem(COLLECTION_AUTH, UserSession.getInstance().authUserData.uid))
        FirestoreStore.getInstance().getCollectionStoreDatas(pathItems, COLLECTION_GAMORA_POINT, object : FirestoreStore.ListListener {
            override fun onSuccessGetData(datas: ArrayList<Map<String, Any>>) {
                val targetIds: ArrayList<String> = ArrayList()
                datas.forEach {
                    targetIds.add(it[PointHistory.ID] as String)
                }
                if (targetIds.size > 0) {
                    deletePoints(targetIds, 0)
                } else {
                    finishAccountRemoval()
                }
            }

            override fun onFailGetData(e: Exception) {
                finishAccountRemoval()
            }
        })
    }

    /**
     * Deletes point entries in order, and finishAccountRemoval is called only after the last one
     * succeeds.
     */
    private fun deletePoints(targetIds: ArrayList<String>, targetIndex: Int) {
        val pathItems: ArrayList<PathItem> = ArrayList()
        pathItems.add(PathItem(COLLECTION_AUTH, UserSession.getInstance().authUserData.uid))
        pathItems.add(PathItem(COLLECTION_GAMORA_POINT, targetIds[targetIndex]))
        FirestoreStore.getInstance().deleteStoreData(pathItems, object : FirestoreStore.DeleteListener {
            override fun onSuccessDeleteData() {
                if (targetIndex == targetIds.size - 1) {
                    finishAccountRemoval()
                } else {
                    deletePoints(targetIds, targetIndex + 1)
                }
            }

            // On failure the chain stops, the user document is not deleted, and the user is told so.
            override fun onFailGetData(e: Exception) {
                (mContext as SettingActivity).run { hideLoading(loadingDialog) }
                CustomToast.showToastMessage(mContext, mContext.getString(R.string.networtk_error_msg))
            }
        })
    }

    /**
     * Deletes the user's own auth document only after every earlier stage has handed over. On
     * success it shows the completion toast, logs out, closes the activities in the task and opens
     * the auth screen.
     */
    private fun finishAccountRemoval() {
        val pathItems: ArrayList<PathItem> = ArrayList()
        pathItems.add(PathItem(COLLECTION_AUTH, UserSession.getInstance().authUserData.uid))
        FirestoreStore.getInstance().deleteStoreData(pathItems, object : FirestoreStore.DeleteListener {
            override fun onSuccessDeleteData() {
                // The toast and logout use mContext, so they run before finishAffinity ends the
                // current activity. The auth screen is launched after finishAffinity, so it starts
                // once the existing activities have been told to finish.
                CustomToast.showToastMessage(mContext, mContext.getString(R.string.setting_exit_complete))
                UserSession.getInstance().doLogout(mContext)
                ActivityCompat.finishAffinity(mContext as Activity)
                ActivityNavigator.gotoAuthActivity(mContext)
            }

            // If the user document cannot be deleted, the user stays logged in on this screen and
            // is told so.
            override fun onFailGetData(e: Exception) {
                (mContext as SettingActivity).run { hideLoading(loadingDialog) }
                CustomToast.showToastMessage(mContext, mContext.getString(R.string.networtk_error_msg))
            }
        })
    }
}
