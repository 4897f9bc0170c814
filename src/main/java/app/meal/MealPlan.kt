package app.meal

/**
 * 하루 식단 (COLLECTION_GAMORA_PLAN_MEAL 문서). date는 yyyyMMdd, 비어 있는 끼니는 "-"로 보여준다.
 */
class MealPlan(var date: Int?) {
    companion object {
        const val DATE = "date"
        const val BREAKFAST = "breakfast"
        const val LUNCH = "lunch"
        const val DINNER = "dinner"
        const val SNACK = "snack"
        const val SHOPPING = "shopping"
    }

    var breakfast: String? = "-"
    var lunch: String? = "-"
    var dinner: String? = "-"
    var snack: String? = "-"
    var shopping: String? = "-"
    /**
     * 오늘 날짜의 식단인지
     */
    var containToday: Boolean = false
}
