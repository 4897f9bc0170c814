/*
 * Builds a month of daily MealPlan entries for display and saves one day's plan at a time.
 * getPlanListData sets isLoading to true, then builds one entry per day of the month containing
 * the given date. When no user is logged in, or when the store query fails, the entries stay
 * empty; otherwise stored values are filled in from a store query run on Dispatchers.IO. Each path
 * posts the list to arrLiveData and clears isLoading. makePlan writes one day under the user's
 * document, then changes the matching entry of the list already held in arrLiveData and posts
 * makeComplate, so it only updates the cache after getPlanListData has produced a list.
 */
package plan

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.UserSession
import app.filter.ConditionItem
import app.filter.ConditionType
import app.filter.PathItem
import app.firestore.FirestoreStore
import app.todo2.AppConstants
import app.todo2.TodoHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.meal.MealPlan
import java.util.Calendar

class PlanViewModel: ViewModel() {
    /**
     * Set to true when each request starts and back to false on every completion path, success or
     * failure.
     */
    var isLoading: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    /**
     * Posted true only after a successful save in makePlan; nothing in this class resets it to
     * false.
     */
    var makeComplate = MutableLiveData<Boolean>()
    /**
     * Holds one MealPlan per day of the last requested month, in date order; makePlan changes its
     * entries in place.
     */
    var arrLiveData = MutableLiveData<ArrayList<MealPlan>>()

    /**
     * Each call rebuilds the whole month from scratch and replaces the posted list.
     */
    fun getPlanListData(currentDate: Calendar) {
        isLoading.postValue(true)

        // Both bounds are used through toInt(), as integer query limits and, via their string
        // form, as Calendar inputs.
        val startDate = TodoHelper.getFirstDayOnMonth(currentDate)
        val endDate = TodoHelper.getLastDayOnMonth(currentDate)

        if (!UserSession.instance.isLogin()) {
            // Not logged in: one empty plan entry per day of the month
            val diffNum = TodoHelper.getCountOfDays(
                TodoHelper.convertStringToCalendar(endDate.toInt().toString()),
                TodoHelper.convertStringToCalendar(startDate.toInt().toString())
            ) + 1
            val dateCal = TodoHelper.convertStringToCalendar(startDate.toInt().toString())
            val dummyArr = ArrayList<MealPlan>()

            // The +1 makes the range include both ends: a day count of 29 between the first and
            // last day yields 30 entries.
            val gabanNum = diffNum!!
            var cnt = 0

            // If the count is zero or less, the loop is skipped and an empty list is still posted.
            if (gabanNum > 0) {
                while (cnt < gabanNum) {
                    cnt++
                    val dailyPlan = MealPlan(TodoHelper.convertDateToStoreData(dateCal.timeInMillis).toInt())

                    // At most one entry gets containToday: the one equal to the current day, which
                    // only happens when the current month is requested.
                    val curCal = Calendar.getInstance()
                    if (dailyPlan.date!! == TodoHelper.convertDateToStoreData(curCal.timeInMillis).toInt())
                        dailyPlan.containToday = true

                    dummyArr.add(dailyPlan)

                    // Advancing after the add keeps the first entry on startDate; Calendar handles
                    // month and year rollover.
                    dateCal.add(Calendar.DATE, 1)
                }
            }

            arrLiveData.postValue(dummyArr)

            isLoading.postValue(false)
        } else {
            // The query runs off the main thread, so every result reaches observers through
            // postValue.
            viewModelScope.launch(Dispatchers.IO) {
                // The single path item scopes the query to the signed-in user's document in the
                // auth collection.
                val pathItems = ArrayList<PathItem>()
                pathItems.add(
                    PathItem(
                        AppConstants.COLLECTION_AUTH,
                        UserSession.instance.authUserData.uid
                    )
                )

                // Plans dated within the month
                val filterItems = ArrayList<ConditionItem>()
                filterItems.add(
                    ConditionItem(
                        MealPlan.DATE,
                        startDate.toInt(),
                        ConditionType.GREATER_EQUAL
                    )
                )
                // Both bounds are inclusive, so plans on the first and last day of the month are
                // returned.
                filterItems.add(
                    ConditionItem(
                        MealPlan.DATE,
                        endDate.toInt(),
                        ConditionType.LESS_EQUAL
                    )
                )

                FirestoreStore.getInstance().getQueryStoreData(
                    pathItems,
                    AppConstants.COLLECTION_GAMORA_PLAN_MEAL,
                    filterItems,
                    object: FirestoreStore.ListListener {
                        // On failure the same empty per-day list as the logged-out case is posted,
                        // so every day still shows.
                        override fun onFailGetData(e: java.lang.Exception) {
                            val diffNum = TodoHelper.getCountOfDays(
                                TodoHelper.convertStringToCalendar(endDate.toInt().toString()),
                                TodoHelper.convertStringToCalendar(startDate.toInt().toString())
                            ) + 1
                            val dateCal = TodoHelper.convertStringToCalendar(startDate.toInt().toString())
                            val dummyArr = ArrayList<MealPlan>()

                            val gabanNum = diffNum!!
                            var cnt = 0

                            if (gabanNum > 0) {
                                while (cnt < gabanNum) {
                                    cnt++
                                    val dailyPlan = MealPlan(TodoHelper.convertDateToStoreData(dateCal.timeInMillis).toInt())

                                    val curCal = Calendar.getInstance()
                                    if (dailyPlan.date!! == TodoHelper.convertDateToStoreData(curCal.timeInMillis).toInt())
                                        dailyPlan.containToday = true

                                    dummyArr.add(dailyPlan)

                                    dateCal.add(Calendar.DATE, 1)
                                }
                            }

                            arrLiveData.postValue(dummyArr)

                            isLoading.postValue(false)
                        }

                        override fun onSuccessGetData(listData: ArrayList<Map<String, Any>>) {
                            val diffNum = TodoHelper.getCountOfDays(
                                TodoHelper.convertStringToCalendar(endDate.toInt().toString()),
                                TodoHelper.convertStringToCalendar(startDate.toInt().toString())
                            ) + 1
                            val dateCal = TodoHelper.convertStringToCalendar(startDate.toInt().toString())
                            val dummyArr = ArrayList<MealPlan>()

                            val gabanNum = diffNum!!
                            var cnt = 0

                            if (gabanNum > 0) {
                                while (cnt < gabanNum) {
                                    cnt++
                                    val dailyPlan = MealPlan(TodoHelper.convertDateToStoreData(dateCal.timeInMillis).toInt())

                                    val curCal = Calendar.getInstance()
                                    if (dailyPlan.date!! == TodoHelper.convertDateToStoreData(curCal.timeInMillis).toInt())
                                        dailyPlan.containToday = true

                                    // Fill the day from stored data; empty fields show as "-"
                                    for (dateData in listData) {
                                        // The stored date is converted to Int through its string
                                        // form before comparing; if several documents share a
                                        // date, the last one in listData wins.
                                        if (dailyPlan.date!! == dateData[MealPlan.DATE].toString().toInt()) {
                                            // Each meal field is cast to String and blank values
                                            // become "-"; days without a stored document keep the
                                            // MealPlan defaults.
                                            dailyPlan.breakfast = (dateData[MealPlan.BREAKFAST] as String).ifEmpty { "-" }
                                            dailyPlan.lunch = (dateData[MealPlan.LUNCH] as String).ifEmpty { "-" }
                                            dailyPlan.dinner = (dateData[MealPlan.DINNER] as String).ifEmpty { "-" }
                                            dailyPlan.snack = (dateData[MealPlan.SNACK] as String).ifEmpty { "-" }
                                            dailyPlan.shopping = (dateData[MealPlan.SHOPPING] as String).ifEmpty { "-" }
                                        }
                                    }

                                    dummyArr.add(dailyPlan)

                                    dateCal.add(Calendar.DATE, 1)
                                }
                            }

                            arrLiveData.postValue(dummyArr)

                            isLoading.postValue(false)
                        }
                    }
                )
            }
        }
    }

    /**
     * All six fields must be non-null, because each one is read with !!.
     */
    fun makePlan(planData: MealPlan) {
        isLoading.postValue(true)

        val mapValue = HashMap<String, Any>()
        // Keys match the MealPlan constants that onSuccessGetData reads, so a saved day appears on
        // the next load.
        mapValue[MealPlan.DATE] = planData.date!!
        mapValue[MealPlan.BREAKFAST] = planData.breakfast!!
        mapValue[MealPlan.LUNCH] = planData.lunch!!
        mapValue[MealPlan.DINNER] = planData.dinner!!
        mapValue[MealPlan.SNACK] = planData.snack!!
        mapValue[MealPlan.SHOPPING] = planData.shopping!!

        val pathItems = ArrayList<PathItem>()
        pathItems.add(
            PathItem(
                AppConstants.COLLECTION_AUTH,
                UserSession.instance.authUserData.uid
            )
        )

        // The document id is the date as a string, so saving the same date again targets the same
        // path.
        pathItems.add(
            PathItem(
                AppConstants.COLLECTION_GAMORA_PLAN_MEAL,
                planData.date!!.toString()
            )
        )

        FirestoreStore.getInstance().putStoreData(
            pathItems,
            mapValue,
            object: FirestoreStore.PutListener {
                // On failure only the loading flag changes; the cached list and makeComplate stay
                // as they were.
                override fun onFailPutData(e: java.lang.Exception) {
                    isLoading.postValue(false)
                }

                override fun onSuccessPutData() {
                    isLoading.postValue(false)

                    // Update the cached entry for the saved date
                    val listData = arrLiveData.value
                    listData?.let {
                        for (dailyPlan in listData) {
                            // Only the entry with an equal date changes, and it is changed in
                            // place without reposting arrLiveData; a date outside the loaded month
                            // matches nothing.
                            if (dailyPlan.date == planData.date) {
                                // Raw values are copied, so an empty field stays empty here,
                                // whereas the loader would show "-" for it.
                                dailyPlan.breakfast = planData.breakfast
                                dailyPlan.lunch = planData.lunch
                                dailyPlan.dinner = planData.dinner
                                dailyPlan.snack = planData.snack
                                dailyPlan.shopping = planData.shopping
                            }
                        }
                    }

                    // Posted after the cached entry is updated, so observers of makeComplate see
                    // the new values when they read arrLiveData.
                    makeComplate.postValue(true)
                }
            }
        )
    }
}
