package app.todo3

/**
 * 반복 주기. 이름(toString)으로 저장되고 valueOf로 읽는다.
 */
enum class RepeatType {DAY, WEEK, MONTH, YEAR, ONCE}
