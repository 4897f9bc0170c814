/*
 * Collects helpers for a household cleaning to-do app. They turn stored repeat rules into
 * localized text, convert weekday tokens to and from calendar values, seed default chores for each
 * category, and size or focus views. The object keeps no state of its own. It reads the signed-in
 * user from UserSession and a few SharedPrefs keys, and relies on inherited AppUtils helpers for
 * stored-date strings, locale formatting and display metrics. The repeat values that
 * getDefaultList writes are the same strings that getDateInfo parses back: weekday tokens, a month
 * index with week and weekday, or a day of month capped at 28. Changing one format therefore means
 * changing both.
 */
package app.todo2

import android.content.Context
import android.content.Intent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import androidx.core.content.FileProvider
import app.account.UserSession
import app.avatar.AvatarPart
import app.avatar.ShopItem
import app.keys.SubscribeType
import app.storage2.SharedPrefs
import app.text.AppUtils
import app.todo3.RepeatInfo
import app.todo3.RepeatType
import app.todo3.RoomInfo
import app.todo3.TodoCategory
import app.todo3.TodoItem
import com.google.api.services.youtube.model.Video
import com.welvatia.gamora.R
import com.welvatia.thanos.auth.ThanosAuthManager
import video.VideoData
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

object TodoHelper: AppUtils() {

    /**
     * A property named currentTimeInMillis would compile to a JVM getter named
     * getCurrentTimeInMillis(), the same signature as the inherited method it reads. Renaming the
     * getter avoids that clash. Each read calls the method again, so the value is never cached.
     */
    @get:JvmName("currentTimeInMillisValue")
    val currentTimeInMillis: Long get() = getCurrentTimeInMillis()

    /**
     * Looks up a string resource by its name rather than by an R id, through getResourceId. If no
     * string of that name exists, the id is 0, or -1 on the exception path. Context.getString then
     * throws Resources.NotFoundException, so callers must pass a name that exists.
     */
    fun getString(context: Context, pVariableName: String): String {
        return context.getString(
            getResourceId(
                context,
                pVariableName,
                "string"
            )
        )
    }

    /**
     * 수행여부를 체크한다.
     * @param arrDatas ArrayList<TodoItem>, 타겟 ArrayList
     * @return Boolean
     */
    fun checkCompleteToday(arrDatas: ArrayList<TodoItem>): Boolean {
        // Returns false at the first item whose complete field is null, so one unfinished item
        // decides the result. An empty list has nothing to fail and yields true.
        for (i in arrDatas.indices) {
            if (arrDatas[i].complete == null) {
                return false
            }
        }
        return true
    }

    /**
     * 광고를 보여줘야 하는지 체크한다.
     */
    fun checkShowAD(context: Context): Boolean {
        // Subscribers never see ads: a subscribeType equal to SUB goes to the else branch and
        // returns false. For everyone else, noADDate is compared with today's stored-date string
        // parsed as an Int. While noADDate is numerically greater than today, the method returns
        // false.
        if (UserSession.getInstance().authUserData.subscribeType == null || UserSession.getInstance().authUserData.subscribeType !== SubscribeType.SUB) {
            if (UserSession.getInstance().authUserData.noADDate > Integer.parseInt(
                    convertDateToStoreData(Calendar.getInstance().getTimeInMillis())
                )
            ) {
                return false
            }
        } else {
            return false
        }

        // A second reason to skip ads comes from this device's SharedPrefs. If the saved reward
        // date equals today's stored-date value, the result is false. The test is equality, so it
        // covers only the day that matches. True is returned only when neither this check nor the
        // account check applies.
        if (SharedPrefs.getIntValuePref(
                context,
                SharedPrefs.getSharedFileName(),
                AppConstants.SHARED_KEY_REWARD_NO_AD_DATE
            ) == Integer.parseInt(
                convertDateToStoreData(Calendar.getInstance().getTimeInMillis())
            )
        ) {
            return false
        }
        return true
    }

    /**
     * 주차와 요일 문자열로 특정 Calendar 인스턴스를 가져온다.
     * @param calendar Calendar
     * @param weekofMonth int
     * @param dayofweek String
     * @return Calendar
     */
    fun findDateByWeekofMonthAndDayofWeek(
        calendar: Calendar,
        weekofMonth: Int,
        dayofweek: String
    ): Calendar {
        // Walks days 1 to 31 of the calendar's current month and stops at the first day whose ISO
        // week-of-month equals weekofMonth and whose weekday matches the token. The passed
        // Calendar is changed in place and the same instance is returned, so the caller's object
        // moves too. With no match the loop ends with DAY_OF_MONTH set to 31, which the default
        // lenient Calendar rolls into the next month when the month is shorter.
        for (i in 1..31) {
            calendar.set(java.util.Calendar.DAY_OF_MONTH, i)
            // Calendar months start at 0, hence the +1 for LocalDate. WeekFields.ISO starts weeks
            // on Monday and needs at least four days for week 1. For example, if a month begins on
            // a Friday, days 1 to 3 are week 0 and the following Monday starts week 1.
            val localDate =
                org.threeten.bp.LocalDate.of(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
            if (localDate.get(org.threeten.bp.temporal.WeekFields.ISO.weekOfMonth()) == weekofMonth) {
                // The token becomes an AppConstants weekday value and is compared with
                // Calendar.DAY_OF_WEEK. A match is only possible when those constants use
                // Calendar's numbering. An unrecognized token is treated as Sunday's value.
                if (convertDataToDayofWeek(dayofweek) == calendar.get(Calendar.DAY_OF_WEEK)) {
                    break
                }
            }
        }
        return calendar
    }

    /**
     * 주차를 다국어에 맞게 반환한다.
     * @param context Context
     * @param weekofMonth int
     * @return String
     */
    fun getWeekofMonth(context: Context, weekofMonth: Int): String {
        // Only weeks 1 to 4 have a label. Week 0, week 5 or any other number yields an empty
        // string, which getDateInfo appends as is.
        when (weekofMonth) {
            1 -> return context.getString(R.string.addition_repeat_input_repeat_week_1)
            2 -> return context.getString(R.string.addition_repeat_input_repeat_week_2)
            3 -> return context.getString(R.string.addition_repeat_input_repeat_week_3)
            4 -> return context.getString(R.string.addition_repeat_input_repeat_week_4)
            else -> return ""
        }
    }

    /**
     * API 응답 받은 유튜브 영상 데이터를 VideoData로 변환한다.
     * @param youtubeVideo List<Video>
     * @return List<VideoData>
     */
    fun convertYoutubeVideoToVideoData(youtubeVideo: List<Video>): MutableList<VideoData> {
        // Builds one VideoData per YouTube Video, in input order, and an empty input gives an
        // empty list. The medium thumbnail URL is preferred, and the high one is used only when
        // medium is missing. snippet, contentDetails and the high thumbnail are read without null
        // checks, so the API request must have included the snippet and contentDetails parts.
        var result = ArrayList<VideoData>()
        for (video in youtubeVideo) {
            val videoData = VideoData(
                video.id,
                video.snippet.getThumbnails().medium?.url ?: video.snippet.getThumbnails().high.url,
                video.contentDetails.duration,
                video.snippet.title,
                null
            )
            result.add(videoData)
        }
        // The ArrayList is handed out as a MutableList, so callers may add to or remove from the
        // result.
        return result
    }

    /**
     * 날짜 정보를 반환한다.
     * @param context Context
     * @param repeatData RepeatInfo
     * @return String
     */
    fun getDateInfo(context: Context, repeatData: RepeatInfo): String {
        // Renders a RepeatInfo as one display line. It starts with a period phrase and, for WEEK,
        // MONTH and YEAR, adds " - " followed by the detail decoded from getRepeatValue(). A
        // repeat type outside the five handled here produces an empty string.
        var dateString = StringBuilder()
        val repeatType = repeatData.repeatType

        // In every branch, repeatDuration 1 picks a separate singular resource. Any other
        // duration, for example 3, is passed as the format argument of the plural string.
        if (repeatType == RepeatType.DAY) {
            if (repeatData.repeatDuration == 1) {
                dateString.append(context.getString(R.string.addition_repeat_1_day_value))
            } else {
                dateString.append(
                    context.getString(
                        R.string.addition_repeat_day_value,
                        repeatData.repeatDuration
                    )
                )
            }
        } else if (repeatType == RepeatType.WEEK) {
            if (repeatData.repeatDuration == 1) {
                dateString.append(context.getString(R.string.addition_repeat_1_week_value))
            } else {
                dateString.append(
                    context.getString(
                        R.string.addition_repeat_week_value,
                        repeatData.repeatDuration
                    )
                )
            }
            // WEEK values are weekday tokens joined by "/". The first token gets the " - "
            // separator and each later one a single space. Example: "MON/THU" becomes the period
            // phrase, " - ", Monday's short name, a space, and Thursday's short name. Unknown
            // tokens render as Sunday through convertDataToDayofWeek's fallback.
            val repeatValues = repeatData.getRepeatValue().split("/")
            for (i in repeatValues.indices) {
                if (i == 0) {
                    dateString.append(" - ")
                } else {
                    dateString.append(" ")
                }
                dateString.append(getDayofWeek(context, convertDataToDayofWeek(repeatValues[i])))
            }
        } else if (repeatType == RepeatType.MONTH) {
            if (repeatData.repeatDuration == 1) {
                dateString.append(context.getString(R.string.addition_repeat_1_month_value))
            } else {
                dateString.append(
                    context.getString(
                        R.string.addition_repeat_month_value,
                        repeatData.repeatDuration
                    )
                )
            }
            dateString.append(" - ")
            // MONTH values come in three shapes: "week/DAY" such as "1/SAT" (as getDefaultList
            // writes), the literal "end", or a plain day number such as "15". Any other text
            // reaches Integer.parseInt and throws NumberFormatException.
            if (repeatData.getRepeatValue().contains("/")) {
                val repeatValues = repeatData.getRepeatValue().split("/")
                // Index 0 is the week number and index 1 the weekday token. A week outside 1 to 4
                // adds an empty label from getWeekofMonth, leaving two separating spaces around
                // nothing.
                dateString.append(getWeekofMonth(context,  Integer.parseInt(repeatValues[0])))
                dateString.append(" ")
                dateString.append(getDayofWeek(context, convertDataToDayofWeek(repeatValues[1])))
            } else {
                // "end" is tested before parsing, so it never reaches Integer.parseInt.
                if (repeatData.getRepeatValue() == "end") {
                    dateString.append(context.getString(R.string.addition_repeat_input_repeat_month_last_day))
                } else {
                    dateString.append(getDay(
                        Locale.getDefault(),
                        Integer.parseInt(repeatData.getRepeatValue())
                    ))
                }
            }
        } else if (repeatType == RepeatType.YEAR) {
            if (repeatData.repeatDuration == 1) {
                dateString.append(context.getString(R.string.addition_repeat_1_year_value))
            } else {
                dateString.append(
                    context.getString(
                        R.string.addition_repeat_year_value,
                        repeatData.repeatDuration
                    )
                )
            }
            dateString.append(" - ")
            // YEAR values start with a 0-based month index, the same numbering as Calendar.MONTH,
            // which is why 1 is added before formatting. Two parts mean "month/day"; three parts
            // mean "month/week/DAY". Example: getDefaultList's "2/1/SAT" renders month 3 with the
            // week-1 label and Saturday.
            val repeatValues = repeatData.getRepeatValue().split("/")
            // Two parts go to the inherited getModifiedLocaleDateWithoutYear with the 1-based
            // month and the day. For example, "11/25" passes 12 and 25.
            if (repeatValues.size == 2) {
                // 1년 " - 2/3")
                dateString.append(
                    getModifiedLocaleDateWithoutYear(
                        Locale.getDefault(),
                        Integer.parseInt(repeatValues[0]) + 1,
                        Integer.parseInt(repeatValues[1])
                    )
                )
            } else {
                // Word order depends on the language: English builds "<week> <weekday> in
                // <month>", and every other language builds "<month> <week> <weekday>". This
                // branch reads indexes 1 and 2, so any value that is not two parts must have
                // three.
                if (Locale.getDefault().language == "en") {
                    dateString.append(getWeekofMonth(context,  Integer.parseInt(repeatValues[1])))
                    dateString.append(" ")
                    dateString.append(getDayofWeek(context, convertDataToDayofWeek(repeatValues[2])))
                    dateString.append(" in ")
                    dateString.append(
                        getMonth(
                            Locale.getDefault(),
                            Integer.parseInt(repeatValues[0]) + 1
                        )
                    )
                } else {  // 2년 " - 7월 4째주 목요일"
                    dateString.append(
                        getMonth(
                            Locale.getDefault(),
                            Integer.parseInt(repeatValues[0]) + 1
                        )
                    )
                    dateString.append(" ")
                    dateString.append(getWeekofMonth(context,  Integer.parseInt(repeatValues[1])))
                    dateString.append(" ")
                    dateString.append(getDayofWeek(context, convertDataToDayofWeek(repeatValues[2])))
                }
            }
        } else if (repeatType == RepeatType.ONCE) {
            // ONCE has no detail part and gets no " - " separator, only its fixed label.
            dateString.append(context.getString(R.string.addition_once))
        }

        return dateString.toString()
    }

    /**
     * 요일 주기 데이터를 String으로 반환한다.
     * @param dayOfWeek int
     * @return String
     */
    fun convertDayofWeekToData(dayOfWeek: Int): String {
        // The inverse of convertDataToDayofWeek: maps an AppConstants weekday value to the
        // three-letter token stored in repeat values. getDefaultList uses it to write the
        // humidifier's weekly value.
        if (dayOfWeek == AppConstants.CALENDAR_WEEK_SUN) {
            return "SUN"
        } else if (dayOfWeek == AppConstants.CALENDAR_WEEK_MON) {
            return "MON"
        } else if (dayOfWeek == AppConstants.CALENDAR_WEEK_TUE) {
            return "TUE"
        } else if (dayOfWeek == AppConstants.CALENDAR_WEEK_WED) {
            return "WED"
        } else if (dayOfWeek == AppConstants.CALENDAR_WEEK_THU) {
            return "THU"
        } else if (dayOfWeek == AppConstants.CALENDAR_WEEK_FRI) {
            return "FRI"
        } else if (dayOfWeek == AppConstants.CALENDAR_WEEK_SAT) {
            return "SAT"
        }

        // Unmatched numbers give an empty string rather than a token. If that string is stored as
        // a repeat value, convertDataToDayofWeek reads it back as Sunday.
        return ""
    }

    /**
     * 요일 주기 데이터를 반환한다.
     * @param dayofweek String
     * @return int
     */
    fun convertDataToDayofWeek(dayofweek: String): Int {
        // Matching is exact and case-sensitive, so "sat" or "" falls through to the default below.
        // Round trips with convertDayofWeekToData keep only the seven known tokens.
        when (dayofweek) {
            "SUN" -> return AppConstants.CALENDAR_WEEK_SUN
            "MON" -> return AppConstants.CALENDAR_WEEK_MON
            "TUE" -> return AppConstants.CALENDAR_WEEK_TUE
            "WED" -> return AppConstants.CALENDAR_WEEK_WED
            "THU" -> return AppConstants.CALENDAR_WEEK_THU
            "FRI" -> return AppConstants.CALENDAR_WEEK_FRI
            "SAT" -> return AppConstants.CALENDAR_WEEK_SAT
        }

        // Sunday's value doubles as the fallback for unknown tokens, so a malformed repeat value
        // still renders as Sunday instead of throwing.
        return AppConstants.CALENDAR_WEEK_SUN
    }

    /**
     * 요일 정보를 반환한다.
     * @param context Context
     * @param calendar Calendar
     * @return String
     */
    fun getDayofWeek(context: Context, calendar: Calendar): String {
        // Reads DAY_OF_WEEK from the calendar and compares it with the AppConstants weekday
        // values. A Calendar weekday that equals none of them gives an empty string.
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        if (dayOfWeek == AppConstants.CALENDAR_WEEK_SUN) {
            return context.getString(R.string.calendar_sunday)
        } else if (dayOfWeek == AppConstants.CALENDAR_WEEK_MON) {
            return context.getString(R.string.calendar_monday)
        } else if (dayOfWeek == AppConstants.CALENDAR_WEEK_TUE) {
            return context.getString(R.string.calendar_tuesday)
        } else if (dayOfWeek == AppConstants.CALENDAR_WEEK_WED) {
            return context.getString(R.string.calendar_wednday)
        } else if (dayOfWeek == AppConstants.CALENDAR_WEEK_THU) {
            return context.getString(R.string.calendar_thursday)
        } else if (dayOfWeek == AppConstants.CALENDAR_WEEK_FRI) {
            return context.getString(R.string.calendar_friday)
        } else if (dayOfWeek == AppConstants.CALENDAR_WEEK_SAT) {
            return context.getString(R.string.calendar_saturday)
        }

        return ""
    }

    /**
     * 요일 정보를 반환한다.
     * @param context Context
     * @param dayOfWeek int
     * @return String
     */
    fun getDayofWeek(context: Context, dayOfWeek: Int): String {
        // The same short-name lookup as the Calendar overload, for a weekday value the caller
        // already has, such as the result of convertDataToDayofWeek inside getDateInfo. Unmatched
        // values give an empty string.
        if (dayOfWeek == AppConstants.CALENDAR_WEEK_SUN) {
            return context.getString(R.string.calendar_sunday)
        } else if (dayOfWeek == AppConstants.CALENDAR_WEEK_MON) {
            return context.getString(R.string.calendar_monday)
        } else if (dayOfWeek == AppConstants.CALENDAR_WEEK_TUE) {
            return context.getString(R.string.calendar_tuesday)
        } else if (dayOfWeek == AppConstants.CALENDAR_WEEK_WED) {
            return context.getString(R.string.calendar_wednday)
        } else if (dayOfWeek == AppConstants.CALENDAR_WEEK_THU) {
            return context.getString(R.string.calendar_thursday)
        } else if (dayOfWeek == AppConstants.CALENDAR_WEEK_FRI) {
            return context.getString(R.string.calendar_friday)
        } else if (dayOfWeek == AppConstants.CALENDAR_WEEK_SAT) {
            return context.getString(R.string.calendar_saturday)
        }

        return ""
    }

    /**
     * 전체 요일 이름을 반환한다.
     * @param context Context
     * @param calendar Calendar
     * @return String
     */
    fun getFullDayofWeek(context: Context, calendar: Calendar): String {
        // Full-length counterpart of the Calendar overload of getDayofWeek: the same seven
        // comparisons, returning the calendar_full_* strings instead.
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        if (dayOfWeek == AppConstants.CALENDAR_WEEK_SUN) {
            return context.getString(R.string.calendar_full_sunday)
        } else if (dayOfWeek == AppConstants.CALENDAR_WEEK_MON) {
            return context.getString(R.string.calendar_full_monday)
        } else if (dayOfWeek == AppConstants.CALENDAR_WEEK_TUE) {
            return context.getString(R.string.calendar_full_tuesday)
        } else if (dayOfWeek == AppConstants.CALENDAR_WEEK_WED) {
            return context.getString(R.string.calendar_full_wednday)
        } else if (dayOfWeek == AppConstants.CALENDAR_WEEK_THU) {
            return context.getString(R.string.calendar_full_thursday)
        } else if (dayOfWeek == AppConstants.CALENDAR_WEEK_FRI) {
            return context.getString(R.string.calendar_full_friday)
        } else if (dayOfWeek == AppConstants.CALENDAR_WEEK_SAT) {
            return context.getString(R.string.calendar_full_saturday)
        }

        return ""
    }

    /**
     * 전체 요일 이름을 반환한다.
     * @param context Context
     * @param dayOfWeek int
     * @return String
     */
    fun getFullDayofWeek(context: Context, dayOfWeek: Int): String {
        // Full-length name for a weekday value the caller already holds. Unmatched values give an
        // empty string.
        if (dayOfWeek == AppConstants.CALENDAR_WEEK_SUN) {
            return context.getString(R.string.calendar_full_sunday)
        } else if (dayOfWeek == AppConstants.CALENDAR_WEEK_MON) {
            return context.getString(R.string.calendar_full_monday)
        } else if (dayOfWeek == AppConstants.CALENDAR_WEEK_TUE) {
            return context.getString(R.string.calendar_full_tuesday)
        } else if (dayOfWeek == AppConstants.CALENDAR_WEEK_WED) {
            return context.getString(R.string.calendar_full_wednday)
        } else if (dayOfWeek == AppConstants.CALENDAR_WEEK_THU) {
            return context.getString(R.string.calendar_full_thursday)
        } else if (dayOfWeek == AppConstants.CALENDAR_WEEK_FRI) {
            return context.getString(R.string.calendar_full_friday)
        } else if (dayOfWeek == AppConstants.CALENDAR_WEEK_SAT) {
            return context.getString(R.string.calendar_full_saturday)
        }

        return ""
    }

    /**
     * 현지 시간을 기준으로 날짜 형식에 맞는 String을 반환한다.
     * @param context Context
     * @param calendar Calendar
     * @return String
     */
    fun displayLocaleDateWithDayofWeek(context: Context, calendar: Calendar): String {
        // Joins the inherited locale date format of the calendar's instant with the short weekday
        // name from getDayofWeek, separated by one space. The default locale is read on every
        // call, so a language change shows on the next call.
        val locale = Locale.getDefault()
        return displayLocaleDate(
            locale,
            calendar.getTimeInMillis()
        ) + " " + getDayofWeek(context, calendar)
    }

    /**
     * 리소스 아이디를 검색한다.
     * @param context Context
     * @param resourceName String
     * @param resourceType String
     * @return int
     */
    fun getResourceId(context: Context, resourceName: String, resourceType: String): Int {
        // Resolves a resource by name and type within the app's own package.
        // Resources.getIdentifier returns 0 when nothing matches. The catch only handles thrown
        // exceptions, which are printed and turned into -1, so a failed lookup reaches callers as
        // either 0 or -1.
        try {
            return context.resources.getIdentifier(
                resourceName,
                resourceType,
                context.packageName
            )
        } catch (e: Exception) {
            e.printStackTrace()
            return -1
        }

    }

    /**
     * 로그인한 유저의 방 정보를 가져온다.
     * @param context Context
     * @return RoomInfo
     */
    fun getRoomInfo(context: Context): RoomInfo? {
        // Returns the room the home screen currently shows, or null when the signed-in user's room
        // list is null or empty.
        if (UserSession.getInstance().authUserData.roomInfo != null) {
            if (UserSession.getInstance().authUserData.roomInfo?.size != 0) {
                // 현재 보여주는 Index 정보를 불러온다.
                val currentHomeIdx = SharedPrefs.getIntValuePref(
                    context,
                    SharedPrefs.getSharedFileName(),
                    AppConstants.SHARED_KEY_HOME_ROOM_IDX,
                    0
                )

                // A saved index left over from a longer list is out of range here. For example,
                // index 3 after the list shrank to two rooms falls through to the first room
                // instead of throwing.
                if (UserSession.getInstance().authUserData.roomInfo!!.size > currentHomeIdx) {
                    return UserSession.getInstance().authUserData.roomInfo!!.get(currentHomeIdx)
                }

                return UserSession.getInstance().authUserData.roomInfo!!.get(0)
            }
        }

        return null
    }

    /**
     * 카테고리 타입에 맞는 기본 할 일 목록을 만든다.
     */
    fun getDefaultList(context: Context, category: TodoCategory, isMonthly: Boolean): java.util.ArrayList<TodoItem> {
        // Creates the starter chores for one category. Each item gets the category's id, a start
        // date stored through convertDateToStoreData and parsed to Long, and a repeat configured
        // through getRepeat(). isMonthly picks between two schedules; wherever the two differ, the
        // isMonthly one has the longer interval. A category type not matched by any branch returns
        // an empty list, and the method itself stores nothing.
        val todoList = java.util.ArrayList<TodoItem>()

        // The room set has seven chores. Its dust, vacuum and mop entries are repeated unchanged
        // in the living, balcony and door branches, so a change to those schedules must be made in
        // each copy.
        if (category.getCategoryType() == AppConstants.CATEGORY_TYPE_ROOM) {
            var todoData: TodoItem

            // 먼지 제거
            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_COMMOM_DUST
                )
            todoData.categoryID = category.getCategoryID()

            // Each item takes a fresh Calendar or reassigns this one, because add and set change
            // the instance in place and would otherwise add up across items.
            var calendar = Calendar.getInstance()

            // Dust starts tomorrow, vacuuming today and mopping tomorrow, so dust and mop always
            // begin one day after vacuuming.
            calendar.add(java.util.Calendar.DATE, 1)
            todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(calendar.getTimeInMillis())))
            todoData.getRepeat().setRepeatType(RepeatType.DAY)
            if (isMonthly) {
                todoData.getRepeat().setRepeatDuration(5)
            } else {
                todoData.getRepeat().setRepeatDuration(3)
            }

            todoList.add(todoData)

            // 진공 청소
            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_COMMOM_VACUUM
                )
            todoData.categoryID = category.getCategoryID()
            todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(Calendar.getInstance().getTimeInMillis())))
            todoData.getRepeat().setRepeatType(RepeatType.DAY)
            if (isMonthly) {
                todoData.getRepeat().setRepeatDuration(2)
            } else {
                todoData.getRepeat().setRepeatDuration(1)
            }

            todoList.add(todoData)

            // 걸레질
            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_COMMOM_MOB
                )
            todoData.categoryID = category.getCategoryID()

            calendar = Calendar.getInstance()
            calendar.add(java.util.Calendar.DATE, 1)
            todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(calendar.getTimeInMillis())))
            todoData.getRepeat().setRepeatType(RepeatType.DAY)
            if (isMonthly) {
                todoData.getRepeat().setRepeatDuration(5)
            } else {
                todoData.getRepeat().setRepeatDuration(3)
            }

            todoList.add(todoData)

            // 방충망 청소
            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_COMMOM_WINDOWNET
                )
            todoData.categoryID = category.getCategoryID()

            calendar = Calendar.getInstance()
            // Calendar months start at 0, so MONTH 2 is March, and DAY_OF_WEEK 7 is
            // Calendar.SATURDAY. The year and the other fields come from now. The repeat value
            // names the same anchor: "2/1/SAT" (month index 2, week 1, Saturday) as a YEAR repeat,
            // or "1/SAT" as a MONTH repeat of duration 6.
            calendar.set(java.util.Calendar.MONTH, 2)
            calendar.set(java.util.Calendar.DAY_OF_WEEK, 7)
            todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(calendar.getTimeInMillis())))

            if (isMonthly) {
                todoData.getRepeat().setRepeatType(RepeatType.YEAR)
                todoData.getRepeat().setRepeatDuration(1)
                todoData.getRepeat().setRepeatValue("2/1/SAT")
            } else {
                todoData.getRepeat().setRepeatType(RepeatType.MONTH)
                todoData.getRepeat().setRepeatDuration(6)
                todoData.getRepeat().setRepeatValue("1/SAT")
            }

            todoList.add(todoData)

            // 거울 청소
            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_COMMOM_MIRROR
                )
            todoData.categoryID = category.getCategoryID()
            // Mirror cleaning in the monthly plan starts 30 days out on a MONTH repeat of duration
            // 2, tied to that start's day of month. Otherwise it starts 7 days out on a DAY repeat
            // of duration 15, which needs no repeat value.
            if (isMonthly) {
                val startCalendar = Calendar.getInstance()
                startCalendar.add(java.util.Calendar.DATE, 30)

                todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(startCalendar.getTimeInMillis())))
                todoData.getRepeat().setRepeatType(RepeatType.MONTH)
                todoData.getRepeat().setRepeatDuration(2)

                // A MONTH repeat value is a day number, and a start on the 29th, 30th or 31st is
                // stored as "28", a day every month has. For example, a start on 31 January stores
                // "28", and a start on the 14th stores "14". The start date itself is not moved.
                if (startCalendar.get(java.util.Calendar.DAY_OF_MONTH) > 28) {
                    todoData.getRepeat().setRepeatValue("28")
                } else {
                    todoData.getRepeat().setRepeatValue(startCalendar.get(java.util.Calendar.DAY_OF_MONTH).toString())
                }
            } else {
                val startCalendar = Calendar.getInstance()
                startCalendar.add(java.util.Calendar.DATE, 7)
                todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(startCalendar.getTimeInMillis())))
                todoData.getRepeat().setRepeatType(RepeatType.DAY)
                todoData.getRepeat().setRepeatDuration(15)
            }

            todoList.add(todoData)

            // 옷장 정리정돈
            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_COMMOM_CLOSET
                )
            todoData.categoryID = category.getCategoryID()

            // Closet tidying uses one schedule in both plans: day 1 of month index 2 (1 March) of
            // the current year, with day "1" on a MONTH repeat of duration 6.
            calendar = Calendar.getInstance()
            calendar.set(java.util.Calendar.MONTH, 2)
            calendar.set(java.util.Calendar.DAY_OF_MONTH, 1)
            todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(calendar.getTimeInMillis())))

            todoData.getRepeat().setRepeatType(RepeatType.MONTH)
            todoData.getRepeat().setRepeatDuration(6)
            todoData.getRepeat().setRepeatValue("1")

            todoList.add(todoData)

            // 이불 빨래
            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_LAUNDRY_BLANKET
                )
            todoData.categoryID = category.getCategoryID()
            // Blanket washing starts 30 days out with a MONTH repeat of duration 2 in the monthly
            // plan, or 20 days out with duration 1 otherwise. Both use the 28 cap on the day
            // value.
            if (isMonthly) {
                calendar = Calendar.getInstance()
                calendar.add(java.util.Calendar.DATE, 30)

                todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(calendar.getTimeInMillis())))
                todoData.getRepeat().setRepeatType(RepeatType.MONTH)
                todoData.getRepeat().setRepeatDuration(2)

                if (calendar.get(java.util.Calendar.DAY_OF_MONTH) > 28) {
                    todoData.getRepeat().setRepeatValue("28")
                } else {
                    todoData.getRepeat().setRepeatValue(calendar.get(java.util.Calendar.DAY_OF_MONTH).toString())
                }
            } else {
                calendar = Calendar.getInstance()
                calendar.add(java.util.Calendar.DATE, 20)
                todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(calendar.getTimeInMillis())))
                todoData.getRepeat().setRepeatType(RepeatType.MONTH)
                todoData.getRepeat().setRepeatDuration(1)
                if (calendar.get(java.util.Calendar.DAY_OF_MONTH) > 28) {
                    todoData.getRepeat().setRepeatValue("28")
                } else {
                    todoData.getRepeat().setRepeatValue(calendar.get(java.util.Calendar.DAY_OF_MONTH).toString())
                }
            }

            todoList.add(todoData)
        } else if (category.getCategoryType() == AppConstants.CATEGORY_TYPE_LIVING) {
            var todoData: TodoItem

            // 먼지 제거
            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_COMMOM_DUST
                )
            todoData.categoryID = category.getCategoryID()

            var calendar = Calendar.getInstance()

            calendar.add(java.util.Calendar.DATE, 1)
            todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(calendar.getTimeInMillis())))
            todoData.getRepeat().setRepeatType(RepeatType.DAY)
            if (isMonthly) {
                todoData.getRepeat().setRepeatDuration(5)
            } else {
                todoData.getRepeat().setRepeatDuration(3)
            }

            todoList.add(todoData)

            // 진공 청소
            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_COMMOM_VACUUM
                )
            todoData.categoryID = category.getCategoryID()
            todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(Calendar.getInstance().getTimeInMillis())))
            todoData.getRepeat().setRepeatType(RepeatType.DAY)
            if (isMonthly) {
                todoData.getRepeat().setRepeatDuration(2)
            } else {
                todoData.getRepeat().setRepeatDuration(1)
            }

            todoList.add(todoData)

            // 걸레질
            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_COMMOM_MOB
                )
            todoData.categoryID = category.getCategoryID()

            calendar = Calendar.getInstance()
            calendar.add(java.util.Calendar.DATE, 1)
            todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(calendar.getTimeInMillis())))
            todoData.getRepeat().setRepeatType(RepeatType.DAY)
            if (isMonthly) {
                todoData.getRepeat().setRepeatDuration(5)
            } else {
                todoData.getRepeat().setRepeatDuration(3)
            }

            todoList.add(todoData)

            // 베란다창 청소
            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_COMMOM_BALCONYWINDOW
                )
            todoData.categoryID = category.getCategoryID()

            calendar = Calendar.getInstance()
            calendar.set(java.util.Calendar.MONTH, 2)
            calendar.set(java.util.Calendar.DAY_OF_WEEK, 7)
            todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(calendar.getTimeInMillis())))

            if (isMonthly) {
                todoData.getRepeat().setRepeatType(RepeatType.YEAR)
                todoData.getRepeat().setRepeatDuration(1)
                todoData.getRepeat().setRepeatValue("2/1/SAT")
            } else {
                todoData.getRepeat().setRepeatType(RepeatType.MONTH)
                todoData.getRepeat().setRepeatDuration(6)
                todoData.getRepeat().setRepeatValue("1/SAT")
            }

            todoList.add(todoData)

            // 방충망 청소
            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_COMMOM_WINDOWNET
                )
            todoData.categoryID = category.getCategoryID()

            calendar = Calendar.getInstance()
            calendar.set(java.util.Calendar.MONTH, 2)
            calendar.set(java.util.Calendar.DAY_OF_WEEK, 7)
            todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(calendar.getTimeInMillis())))

            if (isMonthly) {
                todoData.getRepeat().setRepeatType(RepeatType.YEAR)
                todoData.getRepeat().setRepeatDuration(1)
                todoData.getRepeat().setRepeatValue("2/1/SAT")
            } else {
                todoData.getRepeat().setRepeatType(RepeatType.MONTH)
                todoData.getRepeat().setRepeatDuration(6)
                todoData.getRepeat().setRepeatValue("1/SAT")
            }

            todoList.add(todoData)

            // 거울 청소
            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_COMMOM_MIRROR
                )
            todoData.categoryID = category.getCategoryID()
            if (isMonthly) {
                val startCalendar = Calendar.getInstance()
                startCalendar.add(java.util.Calendar.DATE, 30)

                todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(startCalendar.getTimeInMillis())))
                todoData.getRepeat().setRepeatType(RepeatType.MONTH)
                todoData.getRepeat().setRepeatDuration(2)

                if (startCalendar.get(java.util.Calendar.DAY_OF_MONTH) > 28) {
                    todoData.getRepeat().setRepeatValue("28")
                } else {
                    todoData.getRepeat().setRepeatValue(startCalendar.get(java.util.Calendar.DAY_OF_MONTH).toString())
                }
            } else {
                val startCalendar = Calendar.getInstance()
                startCalendar.add(java.util.Calendar.DATE, 7)
                todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(startCalendar.getTimeInMillis())))
                todoData.getRepeat().setRepeatType(RepeatType.DAY)
                todoData.getRepeat().setRepeatDuration(15)
            }

            todoList.add(todoData)
        } else if (category.getCategoryType() == AppConstants.CATEGORY_TYPE_BALCONY) {
            var todoData: TodoItem

            // 먼지 제거
            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_COMMOM_DUST
                )
            todoData.categoryID = category.getCategoryID()

            var calendar = Calendar.getInstance()

            calendar.add(java.util.Calendar.DATE, 1)
            todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(calendar.getTimeInMillis())))
            todoData.getRepeat().setRepeatType(RepeatType.DAY)
            if (isMonthly) {
                todoData.getRepeat().setRepeatDuration(5)
            } else {
                todoData.getRepeat().setRepeatDuration(3)
            }

            todoList.add(todoData)

            // 진공 청소
            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_COMMOM_VACUUM
                )
            todoData.categoryID = category.getCategoryID()
            todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(Calendar.getInstance().getTimeInMillis())))
            todoData.getRepeat().setRepeatType(RepeatType.DAY)
            if (isMonthly) {
                todoData.getRepeat().setRepeatDuration(2)
            } else {
                todoData.getRepeat().setRepeatDuration(1)
            }

            todoList.add(todoData)

            // 걸레질
            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_COMMOM_MOB
                )
            todoData.categoryID = category.getCategoryID()

            calendar = Calendar.getInstance()
            calendar.add(java.util.Calendar.DATE, 1)
            todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(calendar.getTimeInMillis())))
            todoData.getRepeat().setRepeatType(RepeatType.DAY)
            if (isMonthly) {
                todoData.getRepeat().setRepeatDuration(5)
            } else {
                todoData.getRepeat().setRepeatDuration(3)
            }

            todoList.add(todoData)

            // 베란다창 청소
            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_COMMOM_BALCONYWINDOW
                )
            todoData.categoryID = category.getCategoryID()

            calendar = Calendar.getInstance()
            calendar.set(java.util.Calendar.MONTH, 2)
            calendar.set(java.util.Calendar.DAY_OF_WEEK, 7)
            todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(calendar.getTimeInMillis())))

            if (isMonthly) {
                todoData.getRepeat().setRepeatType(RepeatType.YEAR)
                todoData.getRepeat().setRepeatDuration(1)
                todoData.getRepeat().setRepeatValue("2/1/SAT")
            } else {
                todoData.getRepeat().setRepeatType(RepeatType.MONTH)
                todoData.getRepeat().setRepeatDuration(6)
                todoData.getRepeat().setRepeatValue("1/SAT")
            }

            todoList.add(todoData)

            // 방충망 청소
            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_COMMOM_WINDOWNET
                )
            todoData.categoryID = category.getCategoryID()

            calendar = Calendar.getInstance()
            calendar.set(java.util.Calendar.MONTH, 2)
            calendar.set(java.util.Calendar.DAY_OF_WEEK, 7)
            todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(calendar.getTimeInMillis())))

            if (isMonthly) {
                todoData.getRepeat().setRepeatType(RepeatType.YEAR)
                todoData.getRepeat().setRepeatDuration(1)
                todoData.getRepeat().setRepeatValue("2/1/SAT")
            } else {
                todoData.getRepeat().setRepeatType(RepeatType.MONTH)
                todoData.getRepeat().setRepeatDuration(6)
                todoData.getRepeat().setRepeatValue("1/SAT")
            }

            todoList.add(todoData)
        } else if (category.getCategoryType() == AppConstants.CATEGORY_TYPE_DOOR) {
            var todoData: TodoItem

            // 먼지 제거
            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_COMMOM_DUST
                )
            todoData.categoryID = category.getCategoryID()

            var calendar = Calendar.getInstance()

            calendar.add(java.util.Calendar.DATE, 1)
            todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(calendar.getTimeInMillis())))
            todoData.getRepeat().setRepeatType(RepeatType.DAY)
            if (isMonthly) {
                todoData.getRepeat().setRepeatDuration(5)
            } else {
                todoData.getRepeat().setRepeatDuration(3)
            }

            todoList.add(todoData)

            // 진공 청소
            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_COMMOM_VACUUM
                )
            todoData.categoryID = category.getCategoryID()
            todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(Calendar.getInstance().getTimeInMillis())))
            todoData.getRepeat().setRepeatType(RepeatType.DAY)
            if (isMonthly) {
                todoData.getRepeat().setRepeatDuration(2)
            } else {
                todoData.getRepeat().setRepeatDuration(1)
            }

            todoList.add(todoData)

            // 걸레질
            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_COMMOM_MOB
                )
            todoData.categoryID = category.getCategoryID()

            calendar = Calendar.getInstance()
            calendar.add(java.util.Calendar.DATE, 1)
            todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(calendar.getTimeInMillis())))
            todoData.getRepeat().setRepeatType(RepeatType.DAY)
            if (isMonthly) {
                todoData.getRepeat().setRepeatDuration(5)
            } else {
                todoData.getRepeat().setRepeatDuration(3)
            }

            todoList.add(todoData)

            // 거울 청소
            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_COMMOM_MIRROR
                )
            todoData.categoryID = category.getCategoryID()
            if (isMonthly) {
                val startCalendar = Calendar.getInstance()
                startCalendar.add(java.util.Calendar.DATE, 30)

                todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(startCalendar.getTimeInMillis())))
                todoData.getRepeat().setRepeatType(RepeatType.MONTH)
                todoData.getRepeat().setRepeatDuration(2)

                if (startCalendar.get(java.util.Calendar.DAY_OF_MONTH) > 28) {
                    todoData.getRepeat().setRepeatValue("28")
                } else {
                    todoData.getRepeat().setRepeatValue(startCalendar.get(java.util.Calendar.DAY_OF_MONTH).toString())
                }
            } else {
                val startCalendar = Calendar.getInstance()
                startCalendar.add(java.util.Calendar.DATE, 7)
                todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(startCalendar.getTimeInMillis())))
                todoData.getRepeat().setRepeatType(RepeatType.DAY)
                todoData.getRepeat().setRepeatDuration(15)
            }

            todoList.add(todoData)

            // 신발 정리
            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_COMMOM_SHOES
                )
            todoData.categoryID = category.getCategoryID()
            val cal = Calendar.getInstance()
            // Shoe tidying anchors on month index 3 (April) with DAY_OF_WEEK set to Saturday. Its
            // repeat is a MONTH repeat of duration 6 on the week-1 Saturday ("1/SAT"), the same in
            // both plans.
            cal.set(java.util.Calendar.MONTH, 3)
            cal.set(java.util.Calendar.DAY_OF_WEEK, 7)
            todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(cal.getTimeInMillis())))
            todoData.getRepeat().setRepeatType(RepeatType.MONTH)
            todoData.getRepeat().setRepeatDuration(6)
            todoData.getRepeat().setRepeatValue("1/SAT")
            todoList.add(todoData)
        } else if (category.getCategoryType() == AppConstants.CATEGORY_TYPE_KITCHEN) {
            var todoData: TodoItem
            var calendar: Calendar

            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_KITCHEN_SINK
                )
            todoData.categoryID = category.getCategoryID()
            calendar = Calendar.getInstance()

            // Sink and drain start today, using a fresh Calendar with nothing added, on DAY
            // repeats. Only the duration differs between plans: 3 or 1 for the sink, 6 or 4 for
            // the drain.
            todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(calendar.getTimeInMillis())))
            todoData.getRepeat().setRepeatType(RepeatType.DAY)

            if (isMonthly) {
                todoData.getRepeat().setRepeatDuration(3)
            } else {
                todoData.getRepeat().setRepeatDuration(1)
            }

            todoList.add(todoData)

            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_KITCHEN_DRAIN
                )
            todoData.categoryID = category.getCategoryID()
            calendar = Calendar.getInstance()
            todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(calendar.getTimeInMillis())))
            todoData.getRepeat().setRepeatType(RepeatType.DAY)

            if (isMonthly) {
                todoData.getRepeat().setRepeatDuration(6)
            } else {
                todoData.getRepeat().setRepeatDuration(4)
            }

            todoList.add(todoData)

            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_KITCHEN_TABLEWARE
                )
            todoData.categoryID = category.getCategoryID()
            // Tableware starts 15 days out on a MONTH repeat of duration 2 with a capped day value
            // in the monthly plan. Otherwise it starts 7 days out on a DAY repeat of duration 15,
            // which sets no repeat value.
            if (isMonthly) {
                calendar = Calendar.getInstance()
                calendar.add(java.util.Calendar.DATE, 15)

                todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(calendar.getTimeInMillis())))
                todoData.getRepeat().setRepeatType(RepeatType.MONTH)
                todoData.getRepeat().setRepeatDuration(2)
                if (calendar.get(java.util.Calendar.DAY_OF_MONTH) > 28) {
                    todoData.getRepeat().setRepeatValue("28")
                } else {
                    todoData.getRepeat().setRepeatValue(calendar.get(java.util.Calendar.DAY_OF_MONTH).toString())
                }
            } else {
                calendar = Calendar.getInstance()
                calendar.add(java.util.Calendar.DATE, 7)
                todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(calendar.getTimeInMillis())))
                todoData.getRepeat().setRepeatType(RepeatType.DAY)
                todoData.getRepeat().setRepeatDuration(15)
            }

            todoList.add(todoData)

            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_KITCHEN_TOWEL
                )
            todoData.categoryID = category.getCategoryID()
            // Towels start 5 days out on a DAY repeat of duration 10 in the monthly plan, or
            // tomorrow with duration 4 otherwise.
            if (isMonthly) {
                calendar = Calendar.getInstance()
                calendar.add(java.util.Calendar.DATE, 5)
                todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(calendar.getTimeInMillis())))
                todoData.getRepeat().setRepeatType(RepeatType.DAY)
                todoData.getRepeat().setRepeatDuration(10)
            } else {
                calendar = Calendar.getInstance()
                calendar.add(java.util.Calendar.DATE, 1)
                todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(calendar.getTimeInMillis())))
                todoData.getRepeat().setRepeatType(RepeatType.DAY)
                todoData.getRepeat().setRepeatDuration(4)
            }

            todoList.add(todoData)

            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_KITCHEN_FOODWAIST
                )
            todoData.categoryID = category.getCategoryID()

            // Food waste is the same in both plans: starts today with a DAY repeat of duration 1.
            calendar = Calendar.getInstance()

            todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(calendar.getTimeInMillis())))
            todoData.getRepeat().setRepeatType(RepeatType.DAY)
            todoData.getRepeat().setRepeatDuration(1)

            todoList.add(todoData)

            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_KITCHEN_CUPBOARD
                )
            todoData.categoryID = category.getCategoryID()
            calendar = Calendar.getInstance()
            calendar.add(java.util.Calendar.DATE, 25)

            todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(calendar.getTimeInMillis())))

            todoData.getRepeat().setRepeatType(RepeatType.MONTH)
            todoData.getRepeat().setRepeatDuration(3)
            if (calendar.get(java.util.Calendar.DAY_OF_MONTH) > 28) {
                todoData.getRepeat().setRepeatValue("28")
            } else {
                todoData.getRepeat().setRepeatValue(calendar.get(java.util.Calendar.DAY_OF_MONTH).toString())
            }

            // The cupboard item is fully configured first, starting 25 days out with a MONTH
            // repeat of duration 3, but it is dropped in the monthly plan.
            if (!isMonthly) {
                todoList.add(todoData)
            }

            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_KITCHEN_SPONGE
                )
            todoData.categoryID = category.getCategoryID()
            calendar = Calendar.getInstance()
            // Adding one month keeps the day of month where the target month has it. From 31
            // January, Calendar lands on the last day of February, and the cap below then stores
            // at most "28".
            calendar.add(java.util.Calendar.MONTH, 1)

            todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(calendar.getTimeInMillis())))

            todoData.getRepeat().setRepeatType(RepeatType.MONTH)
            todoData.getRepeat().setRepeatDuration(2)

            if (calendar.get(java.util.Calendar.DAY_OF_MONTH) > 28) {
                todoData.getRepeat().setRepeatValue("28")
            } else {
                todoData.getRepeat().setRepeatValue(calendar.get(java.util.Calendar.DAY_OF_MONTH).toString())
            }
            todoList.add(todoData)

            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_KITCHEN_HOOD
                )
            todoData.categoryID = category.getCategoryID()
            calendar = Calendar.getInstance()
            calendar.add(java.util.Calendar.MONTH, 1)
            todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(calendar.getTimeInMillis())))
            // Hood cleaning starts one month from now with the capped day value. Duration is 3 in
            // the monthly plan and 2 otherwise.
            todoData.getRepeat().setRepeatType(RepeatType.MONTH)

            if (isMonthly) {
                todoData.getRepeat().setRepeatDuration(3)
            } else {
                todoData.getRepeat().setRepeatDuration(2)
            }
            if (calendar.get(java.util.Calendar.DAY_OF_MONTH) > 28) {
                todoData.getRepeat().setRepeatValue("28")
            } else {
                todoData.getRepeat().setRepeatValue(calendar.get(java.util.Calendar.DAY_OF_MONTH).toString())
            }

            todoList.add(todoData)

            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_APPLIANCE_MICROWAVE
                )
            todoData.categoryID = category.getCategoryID()
            calendar = Calendar.getInstance()
            calendar.add(java.util.Calendar.DATE, 10)
            todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(calendar.getTimeInMillis())))
            // Both plans use MONTH here, and only the duration differs. The day value comes from
            // the start date 10 days out.
            if (isMonthly) {
                todoData.getRepeat().setRepeatType(RepeatType.MONTH)
                todoData.getRepeat().setRepeatDuration(2)
            } else {
                todoData.getRepeat().setRepeatType(RepeatType.MONTH)
                todoData.getRepeat().setRepeatDuration(1)
            }
            if (calendar.get(java.util.Calendar.DAY_OF_MONTH) > 28) {
                todoData.getRepeat().setRepeatValue("28")
            } else {
                todoData.getRepeat().setRepeatValue(calendar.get(java.util.Calendar.DAY_OF_MONTH).toString())
            }

            todoList.add(todoData)

            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_APPLIANCE_REFRIGERATOR
                )
            todoData.categoryID = category.getCategoryID()
            calendar = Calendar.getInstance()
            // The refrigerator starts two months out. Duration is 4 in the monthly plan and 3
            // otherwise, with the day value capped at 28.
            calendar.add(java.util.Calendar.MONTH, 2)

            todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(calendar.getTimeInMillis())))

            if (isMonthly) {
                todoData.getRepeat().setRepeatType(RepeatType.MONTH)
                todoData.getRepeat().setRepeatDuration(4)
            } else {
                todoData.getRepeat().setRepeatType(RepeatType.MONTH)
                todoData.getRepeat().setRepeatDuration(3)
            }
            if (calendar.get(java.util.Calendar.DAY_OF_MONTH) > 28) {
                todoData.getRepeat().setRepeatValue("28")
            } else {
                todoData.getRepeat().setRepeatValue(calendar.get(java.util.Calendar.DAY_OF_MONTH).toString())
            }
            todoList.add(todoData)

            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_APPLIANCE_COOKER
                )
            todoData.categoryID = category.getCategoryID()

            // The cooker is the same in both plans: 20 days out, with a MONTH repeat of duration 2
            // and a capped day value.
            calendar = Calendar.getInstance()
            calendar.add(java.util.Calendar.DATE, 20)
            todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(calendar.getTimeInMillis())))
            todoData.getRepeat().setRepeatType(RepeatType.MONTH)
            todoData.getRepeat().setRepeatDuration(2)
            if (calendar.get(java.util.Calendar.DAY_OF_MONTH) > 28) {
                todoData.getRepeat().setRepeatValue("28")
            } else {
                todoData.getRepeat().setRepeatValue(calendar.get(java.util.Calendar.DAY_OF_MONTH).toString())
            }

            todoList.add(todoData)
        } else if (category.getCategoryType() == AppConstants.CATEGORY_TYPE_BATHROOM) {
            // The bathroom has seven chores. Floor and tub share one schedule: 6 days out with a
            // DAY repeat of duration 10 in the monthly plan, or 4 days out with duration 5
            // otherwise.
            var todoData: TodoItem

            // 화장실 바닥 청소
            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_BATH_FLOOR
                )
            todoData.categoryID = category.getCategoryID()

            if (isMonthly) {
                val cal = Calendar.getInstance()
                cal.add(java.util.Calendar.DATE, 6)
                todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(cal.getTimeInMillis())))
                todoData.getRepeat().setRepeatType(RepeatType.DAY)
                todoData.getRepeat().setRepeatDuration(10)
            } else {
                val cal = Calendar.getInstance()
                cal.add(java.util.Calendar.DATE, 4)
                todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(cal.getTimeInMillis())))
                todoData.getRepeat().setRepeatType(RepeatType.DAY)
                todoData.getRepeat().setRepeatDuration(5)
            }

            todoList.add(todoData)

            // 화장실 청소
            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_BATH_TOILET
                )
            todoData.categoryID = category.getCategoryID()

            // The toilet starts tomorrow on a DAY repeat of duration 4 in the monthly plan, or 3
            // otherwise.
            var calendar = Calendar.getInstance()
            calendar.add(java.util.Calendar.DATE, 1)
            todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(calendar.getTimeInMillis())))
            todoData.getRepeat().setRepeatType(RepeatType.DAY)

            if (isMonthly) {
                todoData.getRepeat().setRepeatDuration(4)
            } else {
                todoData.getRepeat().setRepeatDuration(3)
            }

            todoList.add(todoData)

            // 거울 청소
            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_COMMOM_MIRROR
                )
            todoData.categoryID = category.getCategoryID()

            if (isMonthly) {
                val startCalendar = Calendar.getInstance()
                startCalendar.add(java.util.Calendar.DATE, 30)

                todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(startCalendar.getTimeInMillis())))
                todoData.getRepeat().setRepeatType(RepeatType.MONTH)
                todoData.getRepeat().setRepeatDuration(2)

                if (startCalendar.get(java.util.Calendar.DAY_OF_MONTH) > 28) {
                    todoData.getRepeat().setRepeatValue("28")
                } else {
                    todoData.getRepeat().setRepeatValue(startCalendar.get(java.util.Calendar.DAY_OF_MONTH).toString())
                }
            } else {
                val startCalendar = Calendar.getInstance()
                startCalendar.add(java.util.Calendar.DATE, 7)
                todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(startCalendar.getTimeInMillis())))
                todoData.getRepeat().setRepeatType(RepeatType.DAY)
                todoData.getRepeat().setRepeatDuration(15)
            }
            todoList.add(todoData)

            // 화장실 배수구 청소
            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_BATH_DRAIN
                )
            todoData.categoryID = category.getCategoryID()

            // The bathroom drain starts 12 days out with a DAY repeat of duration 20 in the
            // monthly plan, or 8 days out with duration 10 otherwise.
            if (isMonthly) {
                val cal = Calendar.getInstance()
                cal.add(java.util.Calendar.DATE, 12)
                todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(cal.getTimeInMillis())))
                todoData.getRepeat().setRepeatType(RepeatType.DAY)
                todoData.getRepeat().setRepeatDuration(20)
            } else {
                val cal = Calendar.getInstance()
                cal.add(java.util.Calendar.DATE, 8)
                todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(cal.getTimeInMillis())))
                todoData.getRepeat().setRepeatType(RepeatType.DAY)
                todoData.getRepeat().setRepeatDuration(10)
            }

            todoList.add(todoData)

            // 칫솔 관리
            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_BATH_TOOTHBRUSH
                )
            todoData.categoryID = category.getCategoryID()

            // The toothbrush uses one schedule in both plans: two months out, a MONTH repeat of
            // duration 3, and a capped day value.
            calendar = Calendar.getInstance()
            calendar.add(java.util.Calendar.MONTH, 2)
            todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(calendar.getTimeInMillis())))
            todoData.getRepeat().setRepeatType(RepeatType.MONTH)
            todoData.getRepeat().setRepeatDuration(3)
            if (calendar.get(java.util.Calendar.DAY_OF_MONTH) > 28) {
                todoData.getRepeat().setRepeatValue("28")
            } else {
                todoData.getRepeat().setRepeatValue(calendar.get(java.util.Calendar.DAY_OF_MONTH).toString())
            }

            todoList.add(todoData)

            // 욕실 비데 청소
            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_APPLIANCE_BIDET
                )
            todoData.categoryID = category.getCategoryID()
            // The bidet starts 25 days out with a DAY repeat of duration 50 in the monthly plan,
            // or 17 days out with duration 35 otherwise.
            if (isMonthly) {
                val cal = Calendar.getInstance()
                cal.add(java.util.Calendar.DATE, 25)
                todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(cal.getTimeInMillis())))
                todoData.getRepeat().setRepeatType(RepeatType.DAY)
                todoData.getRepeat().setRepeatDuration(50)
            } else {
                val cal = Calendar.getInstance()
                cal.add(java.util.Calendar.DATE, 17)
                todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(cal.getTimeInMillis())))
                todoData.getRepeat().setRepeatType(RepeatType.DAY)
                todoData.getRepeat().setRepeatDuration(35)
            }

            todoList.add(todoData)

            // 욕조 청소
            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_BATH_TUB
                )
            todoData.categoryID = category.getCategoryID()

            if (isMonthly) {
                val cal = Calendar.getInstance()
                cal.add(java.util.Calendar.DATE, 6)
                todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(cal.getTimeInMillis())))
                todoData.getRepeat().setRepeatType(RepeatType.DAY)
                todoData.getRepeat().setRepeatDuration(10)
            } else {
                val cal = Calendar.getInstance()
                cal.add(java.util.Calendar.DATE, 4)
                todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(cal.getTimeInMillis())))
                todoData.getRepeat().setRepeatType(RepeatType.DAY)
                todoData.getRepeat().setRepeatDuration(5)
            }

            todoList.add(todoData)
        } else if (category.getCategoryType() == AppConstants.CATEGORY_TYPE_APPLIANCE) {
            // Appliances get five chores. The washing machine starts three months out with
            // duration 5 in the monthly plan, or two months out with duration 3 otherwise, both on
            // MONTH repeats with capped day values.
            var todoData: TodoItem

            // 세탁기
            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_APPLIANCE_LAUNDRYMACHINE
                )
            todoData.categoryID = category.getCategoryID()

            // Each branch declares its own calendar inside its block, so the later var calendar at
            // the humidifier is a separate variable.
            if (isMonthly) {
                var calendar = Calendar.getInstance()
                calendar.add(java.util.Calendar.MONTH, 3)
                todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(calendar.getTimeInMillis())))
                todoData.getRepeat().setRepeatType(RepeatType.MONTH)
                todoData.getRepeat().setRepeatDuration(5)
                if (calendar.get(java.util.Calendar.DAY_OF_MONTH) > 28) {
                    todoData.getRepeat().setRepeatValue("28")
                } else {
                    todoData.getRepeat().setRepeatValue(calendar.get(java.util.Calendar.DAY_OF_MONTH).toString())
                }
            } else {
                var calendar = Calendar.getInstance()
                calendar.add(java.util.Calendar.MONTH, 2)
                todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(calendar.getTimeInMillis())))
                todoData.getRepeat().setRepeatType(RepeatType.MONTH)
                todoData.getRepeat().setRepeatDuration(3)
                if (calendar.get(java.util.Calendar.DAY_OF_MONTH) > 28) {
                    todoData.getRepeat().setRepeatValue("28")
                } else {
                    todoData.getRepeat().setRepeatValue(calendar.get(java.util.Calendar.DAY_OF_MONTH).toString())
                }
            }

            todoList.add(todoData)

            // 가습기
            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_APPLIANCE_HUMIDIFIER
                )
            todoData.categoryID = category.getCategoryID()
            var calendar = Calendar.getInstance()
            calendar.add(java.util.Calendar.DATE, 5)
            todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(calendar.getTimeInMillis())))
            // The humidifier repeats weekly on the weekday of its start date 5 days out. For
            // example, a Tuesday start stores "TUE", provided the AppConstants weekday values
            // follow Calendar's numbering; otherwise convertDayofWeekToData returns an empty
            // string.
            todoData.getRepeat().setRepeatType(RepeatType.WEEK)
            todoData.getRepeat().setRepeatDuration(1)
            todoData.getRepeat().setRepeatValue(convertDayofWeekToData(calendar.get(Calendar.DAY_OF_WEEK)))
            todoList.add(todoData)

            // 공기 정화기
            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_APPLIANCE_AIRCLENER
                )
            todoData.categoryID = category.getCategoryID()

            calendar = Calendar.getInstance()
            // Adding 3 to WEEK_OF_MONTH moves the date forward 21 days, crossing a month end when
            // needed. The day value is then taken from that date and capped at 28.
            calendar.add(java.util.Calendar.WEEK_OF_MONTH, 3)
            todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(calendar.getTimeInMillis())))
            todoData.getRepeat().setRepeatType(RepeatType.MONTH)
            todoData.getRepeat().setRepeatDuration(1)
            if (calendar.get(java.util.Calendar.DAY_OF_MONTH) > 28) {
                todoData.getRepeat().setRepeatValue("28")
            } else {
                todoData.getRepeat().setRepeatValue(calendar.get(java.util.Calendar.DAY_OF_MONTH).toString())
            }

            todoList.add(todoData)

            // 냉방기
            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_APPLIANCE_AIRCON
                )
            todoData.categoryID = category.getCategoryID()

            calendar = Calendar.getInstance()
            // The air conditioner anchors on month index 4 (May) with DAY_OF_WEEK set to Saturday.
            // Its yearly value "4/1/SAT" is read by getDateInfo as the week-1 Saturday of month 5.
            calendar.set(java.util.Calendar.MONTH, 4)
            calendar.set(java.util.Calendar.DAY_OF_WEEK, 7)
            todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(calendar.getTimeInMillis())))
            todoData.getRepeat().setRepeatType(RepeatType.YEAR)
            todoData.getRepeat().setRepeatDuration(1)
            todoData.getRepeat().setRepeatValue("4/1/SAT")

            todoList.add(todoData)

            // 로봇 물걸레 청소기
            todoData =
                TodoItem(context,
                    AppConstants.TODO_TYPE_APPLIANCE_VACUUM
                )
            todoData.categoryID = category.getCategoryID()

            // The robot mop starts 40 days out with a MONTH repeat of duration 2, or 20 days out
            // with duration 1. The shared cap after the branch reads whichever calendar was
            // assigned.
            if (isMonthly) {
                calendar = Calendar.getInstance()
                calendar.add(java.util.Calendar.DATE, 40)
                todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(calendar.getTimeInMillis())))

                todoData.getRepeat().setRepeatType(RepeatType.MONTH)
                todoData.getRepeat().setRepeatDuration(2)
            } else {
                calendar = Calendar.getInstance()
                calendar.add(java.util.Calendar.DATE, 20)
                todoData.setStartDate(java.lang.Long.parseLong(convertDateToStoreData(calendar.getTimeInMillis())))
                todoData.getRepeat().setRepeatType(RepeatType.MONTH)
                todoData.getRepeat().setRepeatDuration(1)
            }
            if (calendar.get(java.util.Calendar.DAY_OF_MONTH) > 28) {
                todoData.getRepeat().setRepeatValue("28")
            } else {
                todoData.getRepeat().setRepeatValue(calendar.get(java.util.Calendar.DAY_OF_MONTH).toString())
            }

            todoList.add(todoData)
        }
        return todoList
    }

    fun getTodoList(context: Context, category: Int): java.util.ArrayList<TodoItem> {
        val todoArrayList = java.util.ArrayList<TodoItem>()
        if (category == AppConstants.CATEGORY_TYPE_ALL) {
            for (i in TodoLists.ALL_TODO_LIST.indices) {
                todoArrayList.add(
                    TodoItem(context,
                        TodoLists.ALL_TODO_LIST.get(i)
                    )
                )
            }
        } else if (category == AppConstants.CATEGORY_TYPE_ROOM) {
            for (i in TodoLists.ROOM_TODO_LIST.indices) {
                todoArrayList.add(
                    TodoItem(context,
                        TodoLists.ROOM_TODO_LIST.get(i)
                    )
                )
            }
        } else if (category == AppConstants.CATEGORY_TYPE_BATHROOM) {
            for (i in TodoLists.BATHROOM_TODO_LIST.indices) {
                todoArrayList.add(
                    TodoItem(context,
                        TodoLists.BATHROOM_TODO_LIST.get(i)
                    )
                )
            }
        } else if (category == AppConstants.CATEGORY_TYPE_LIVING) {
            for (i in TodoLists.LIVING_TODO_LIST.indices) {
                todoArrayList.add(
                    TodoItem(context,
                        TodoLists.LIVING_TODO_LIST.get(i)
                    )
                )
            }
        } else if (category == AppConstants.CATEGORY_TYPE_BALCONY) {
            for (i in TodoLists.BALCONY_TODO_LIST.indices) {
                todoArrayList.add(
                    TodoItem(context,
                        TodoLists.BALCONY_TODO_LIST.get(i)
                    )
                )
            }
        } else if (category == AppConstants.CATEGORY_TYPE_KITCHEN) {
            for (i in TodoLists.KITCHEN_TODO_LIST.indices) {
                todoArrayList.add(
                    TodoItem(context,
                        TodoLists.KITCHEN_TODO_LIST.get(i)
                    )
                )
            }
        } else if (category == AppConstants.CATEGORY_TYPE_DOOR) {
            for (i in TodoLists.DOOR_TODO_LIST.indices) {
                todoArrayList.add(
                    TodoItem(context,
                        TodoLists.DOOR_TODO_LIST.get(i)
                    )
                )
            }
        } else if (category == AppConstants.CATEGORY_TYPE_LAUNDRY) {
            for (i in TodoLists.LAUNDRY_TODO_LIST.indices) {
                todoArrayList.add(
                    TodoItem(context,
                        TodoLists.LAUNDRY_TODO_LIST.get(i)
                    )
                )
            }
        } else if (category == AppConstants.CATEGORY_TYPE_APPLIANCE) {
            for (i in TodoLists.APPLIANCE_TODO_LIST.indices) {
                todoArrayList.add(
                    TodoItem(context,
                        TodoLists.APPLIANCE_TODO_LIST.get(i)
                    )
                )
            }
        } else if (category == AppConstants.CATEGORY_TYPE_BILL) {
            for (i in TodoLists.BILL_TODO_LIST.indices) {
                todoArrayList.add(
                    TodoItem(context,
                        TodoLists.BILL_TODO_LIST.get(i)
                    )
                )
            }
        } else if (category == AppConstants.CATEGORY_TYPE_PET) {
            for (i in TodoLists.PET_TODO_LIST.indices) {
                todoArrayList.add(
                    TodoItem(context,
                        TodoLists.PET_TODO_LIST.get(i)
                    )
                )
            }
        } else if (category == AppConstants.CATEGORY_TYPE_GARDENING) {
            for (i in TodoLists.GARDENING_TODO_LIST.indices) {
                todoArrayList.add(
                    TodoItem(context,
                        TodoLists.GARDENING_TODO_LIST.get(i)
                    )
                )
            }
        } else if (category == AppConstants.CATEGORY_TYPE_CAR) {
            for (i in TodoLists.CAR_TODO_LIST.indices) {
                todoArrayList.add(
                    TodoItem(context,
                        TodoLists.CAR_TODO_LIST.get(i)
                    )
                )
            }
        } else if (category == AppConstants.CATEGORY_TYPE_COOK) {
            for (i in TodoLists.COOK_TODO_LIST.indices) {
                todoArrayList.add(
                    TodoItem(context,
                        TodoLists.COOK_TODO_LIST.get(i)
                    )
                )
            }
        } else if (category == AppConstants.ICON_TYPE_CLEANING) {
            // From this branch on, the parameter is matched against icon-group constants, so
            // callers may pass either kind of value in the same argument.
            for (i in TodoLists.CLEANING_TODO_LIST.indices) {
                todoArrayList.add(
                    TodoItem(context,
                        TodoLists.CLEANING_TODO_LIST.get(i)
                    )
                )
            }
        } else if (category == AppConstants.ICON_TYPE_OBJECT) {
            for (i in TodoLists.OBJECT_TODO_LIST.indices) {
                todoArrayList.add(
                    TodoItem(context,
                        TodoLists.OBJECT_TODO_LIST.get(i)
                    )
                )
            }
        } else if (category == AppConstants.ICON_TYPE_PETPLANT) {
            for (i in TodoLists.PETPLANT_TODO_LIST.indices) {
                todoArrayList.add(
                    TodoItem(context,
                        TodoLists.PETPLANT_TODO_LIST.get(i)
                    )
                )
            }
        } else if (category == AppConstants.ICON_TYPE_SYMBOL) {
            for (i in TodoLists.SYMBOL_TODO_LIST.indices) {
                todoArrayList.add(
                    TodoItem(context,
                        TodoLists.SYMBOL_TODO_LIST.get(i)
                    )
                )
            }
        }

        return todoArrayList
    }

    /**
     * Builds the free starter items for one avatar part from a string-array resource. Each array
     * entry becomes a ShopItem whose id is that string and whose type is the requested part, in
     * the array's order.
     */
    fun getDefaultAvatarList(context: Context, avatarType: AvatarPart): java.util.ArrayList<ShopItem> {
        val itemList = java.util.ArrayList<ShopItem>()
        when (avatarType) {
            AvatarPart.FACE -> {
                // The four branches differ only in which array resource they read. An empty array
                // yields an empty list.
                val avatarTypeList =
                    context.resources.getStringArray(R.array.avatar_default_face)
                for (i in avatarTypeList.indices) {
                    val avatarData = ShopItem()
                    avatarData.id = avatarTypeList[i]
                    avatarData.type = avatarType
                    itemList.add(avatarData)
                }
            }
            AvatarPart.HAIR -> {
                val avatarTypeList =
                    context.resources.getStringArray(R.array.avatar_default_hair)
                for (i in avatarTypeList.indices) {
                    val avatarData = ShopItem()
                    avatarData.id = avatarTypeList[i]
                    avatarData.type = avatarType
                    itemList.add(avatarData)
                }
            }
            AvatarPart.CLOTHES -> {
                val avatarTypeList =
                    context.resources.getStringArray(R.array.avatar_default_clo)
                for (i in avatarTypeList.indices) {
                    val avatarData = ShopItem()
                    avatarData.id = avatarTypeList[i]
                    avatarData.type = avatarType
                    itemList.add(avatarData)
                }
            }
            AvatarPart.ACCESSORY -> {
                val avatarTypeList =
                    context.resources.getStringArray(R.array.avatar_default_acc)
                for (i in avatarTypeList.indices) {
                    val avatarData = ShopItem()
                    avatarData.id = avatarTypeList[i]
                    avatarData.type = avatarType
                    itemList.add(avatarData)
                }
            }
        }

        return itemList
    }

    /**
     * 로그인 타입을 String으로 반환한다.
     * @param loginType LOGIN_TYPE
     * @return String
     */
    fun convertLoginTypeToString(loginType: ThanosAuthManager.LOGIN_TYPE): String {
        // Maps each login provider to the one-letter prefix used by getEmailID. This when
        // expression has no else, so it must cover every LOGIN_TYPE constant; adding a provider to
        // the enum stops compilation until a letter is chosen here.
        return when (loginType) {
            ThanosAuthManager.LOGIN_TYPE.GOOGLE -> "G"
            ThanosAuthManager.LOGIN_TYPE.KAKAO -> "K"
            ThanosAuthManager.LOGIN_TYPE.NAVER -> "N"
            ThanosAuthManager.LOGIN_TYPE.FACEBOOK -> "F"
        }
    }

    /**
     * Builds "<provider letter>/<email>" from the signed-in session, for example "G/" followed by
     * the account email for a Google login. Both parts are read from UserSession when the method
     * is called.
     */
    fun getEmailID(): String {
        var emailID = ""

        emailID =
            emailID + convertLoginTypeToString(UserSession.getInstance().authUserData.loginType)
        emailID = emailID + "/" + UserSession.getInstance().authUserData.email

        return emailID
    }

    fun getShareExcelfile(context: Context, file: File) {
        // Offers the file to other apps through a chooser titled "엑셀 공유". The content URI comes
        // from FileProvider with the authority "<package>.provider". That authority must match a
        // provider declared for the app whose path configuration covers the file, or getUriForFile
        // throws IllegalArgumentException.
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.setType("application/excel")

        sendIntent.putExtra(
            Intent.EXTRA_STREAM,
            FileProvider.getUriForFile(
                context,
                context.packageName + ".provider",
                file
            )
        )
        context.startActivity(Intent.createChooser(sendIntent, "엑셀 공유"))
    }

    fun copyTodoData(todoData: TodoItem): TodoItem {
        var doItem = TodoItem()

        doItem.categoryID = todoData.categoryID
        doItem.anotherDate = todoData.anotherDate
        doItem.goalDate = todoData.goalDate
        doItem.delay = todoData.delay
        doItem.categoryName = todoData.categoryName
        doItem.id = todoData.id
        doItem.complete = todoData.complete
        doItem.type = todoData.type
        doItem.repeat = todoData.repeat
        doItem.description = todoData.description
        doItem.startDate = todoData.startDate
        doItem.iconType = todoData.iconType
        doItem.content = todoData.content
        doItem.owner = todoData.owner
        doItem.performer = todoData.performer

        return doItem
    }

    fun copyCategoryData(categoryData: TodoCategory): TodoCategory {
        var cItem = TodoCategory()

        cItem.categoryType = categoryData.categoryType
        cItem.categoryID = categoryData.categoryID
        cItem.categoryName = categoryData.categoryName
        cItem.order = categoryData.order
        cItem.backgroundImgID = categoryData.backgroundImgID
        cItem.partnerID = categoryData.partnerID
        cItem.partnerImgUrl = categoryData.partnerImgUrl

        return cItem
    }

    fun resizeVideoThumbView(thumbView: ImageView) {
        // Sets the thumbnail height to 0.62 times one third of the display width minus a 20dp
        // margin. For example, with a 1080 px display and dpToPixel giving 60 for 20dp, (360 − 60)
        // × 0.62 = 186 px. The params are assigned back and a layout is requested so the new
        // height takes effect.
        val params = thumbView.layoutParams
        params.height =
            ((getDisplayWidth(thumbView.context) / 3f - dpToPixel(thumbView.context, 20f)) * 0.62f).toInt()
        thumbView.layoutParams = params
        thumbView.requestLayout()
    }

    fun resizeGridView(gridView: GridView, divisor: Int) {
        val params = gridView.layoutParams
        // Sets the height to one third of the display width minus the 20dp margin, using integer
        // arithmetic. A 1000 px display with a 60 px margin gives 333 − 60 = 273 px, because the
        // division truncates.
        params.height = getDisplayWidth(gridView.context) / 3 - dpToPixel(gridView.context, 20f)
        gridView.layoutParams = params
        gridView.requestLayout()
    }

    fun resizeSquareView(thumbView: ImageView, divisor: Int) {
        val params = thumbView.layoutParams
        // Uses the same formula with the caller's divisor. Divisor 4 on a 1080 px display with a
        // 60 px margin gives 270 − 60 = 210 px. Divisor 0 throws ArithmeticException from the
        // integer division.
        params.height = getDisplayWidth(thumbView.context) / divisor - dpToPixel(thumbView.context, 20f)
        thumbView.layoutParams = params
        thumbView.requestLayout()
    }

    fun setEditTextFocusable(context: Context, edittext: EditText) {
        // The body runs inside post(), so it executes later on the view's UI thread, after the
        // message currently being handled. Focus and the keyboard request then act on a view that
        // is attached. The cursor is placed after the last character of the existing text.
        edittext.post(Runnable {
            edittext.setEnabled(true)
            edittext.setSelection(edittext.getText().toString().length)
            edittext.setFocusableInTouchMode(true)
            edittext.requestFocus()
            // The InputMethodManager is fetched from the passed context inside the runnable, so it
            // is looked up only when the posted work runs.
            val mgr =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            mgr.showSoftInput(edittext, 0)
        })
    }

    /**
     * Float 형태를 자리수 제한한 String으로 반환한다.
     * @param point Float
     * @return String
     */
    fun roundString(point: Float): String {
        try {
            // Formats with one decimal in the default locale, which may use a comma as the
            // separator; replacing commas gives a dot either way. For example, 2.46f becomes
            // "2.5", and in a comma locale "2,5" is turned into "2.5". Any exception during
            // formatting returns "0".
            val value = String.format("%.1f", point.toDouble())

            return value.replace(",", ".")
        } catch (e: java.lang.Exception) {
            return "0"
        }
    }

    fun showLoginPopup(context: Context) {
        // UpdateCheckActivity is checked first, so its showLoading runs even if it is also a
        // BaseActivity. Any other Context, such as an application context, does nothing.
        if (context is UpdateCheckActivity) {
            (context as UpdateCheckActivity).showLoading()
        } else if (context is BaseActivity) {
            (context as BaseActivity).showLoading()
        }
    }



    fun setGridViewHeightBasedOnChildren(gridView: GridView, divisor: Int) {
        // Sizes a GridView so all rows fit, using the first item's height for every row. It
        // returns without changing anything when there is no adapter.
        val listAdapter = gridView.adapter ?: return
        var totalHeight = 0
        val totalViewCount = listAdapter.getCount()
        // An empty adapter also leaves the current height untouched.
        if (totalViewCount == 0) return
        // Only position 0 is inflated and measured. measure(0, 0) passes MeasureSpec values of 0,
        // which mean UNSPECIFIED, so the item reports its natural height. Taller items in later
        // positions are not measured.
        val firstListItem = listAdapter.getView(0, null, gridView)
        firstListItem.measure(0, 0)
        totalHeight += firstListItem.measuredHeight

        // With at most divisor items, everything fits in one row: the height is one item and no
        // spacing is added. Otherwise the row count is count divided by divisor, rounded up. For
        // example, 7 items with divisor 3 give 2.33, so 2 plus 1 for the remainder = 3 rows; with
        // 100 px items and 10 px spacing the height is 3 × 100 + 3 × 10 = 330 px.
        if (totalViewCount > divisor) {
            val division = totalViewCount / divisor.toFloat()
            // Adds a row only when count is not a multiple of divisor, so 6 items with divisor 3
            // give exactly 2 rows.
            val moduloRemainder = if (totalViewCount % divisor == 0) 0 else 1
            val rowCount = division.toInt() + moduloRemainder
            // Spacing is multiplied by the full row count, so each row, including the last, adds
            // one vertical gap.
            val verticalSpacing = gridView.verticalSpacing * (rowCount)
            totalHeight = rowCount * totalHeight + verticalSpacing
        }

        // Assigning layoutParams through setLayoutParams requests a layout itself, so the new
        // height is applied on the next pass.
        val params = gridView.layoutParams
        params.height = totalHeight
        gridView.layoutParams = params
    }
}
