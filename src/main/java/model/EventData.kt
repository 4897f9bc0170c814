/*
 * Holds one event's type, ID, title, URL and start and end values, plus string keys that name
 * these fields. Each key is a private constant read through a public companion getter, and the
 * text of every key equals the name of the matching property.
 */
package model

data class EventData(
    val type: EventType,
    val eventID: Long,
    val title: String,
    val eventUrl: String,
    val startDate: Long,
    val endDate: Long
){

    companion object{
        private const val TYPE_KEY = "type"//응모 혹은 투표
        private const val EVENT_ID_KEY = "eventID"//일련번호
        private const val TITLE_KEY = "title"
        private const val EVENT_URL_KEY = "eventUrl"
        private const val START_DATE_KEY = "startDate"
        private const val END_DATE_KEY = "endDate"
        private const val IS_RESULT_WINNING_KEY = "isResultWinning"

        val TYPE: String
            get() {
                return TYPE_KEY
            }
        val EVENT_ID: String
            get() {
                return EVENT_ID_KEY
            }
        val TITLE: String
            get() {
                return TITLE_KEY
            }
        val EVENT_URL: String
            get() {
                return EVENT_URL_KEY
            }
        val START_DATE: String
            get() {
                return START_DATE_KEY
            }
        val END_DATE: String
            get() {
                return END_DATE_KEY
            }
        val IS_RESULT_WINNING: String
            get() {
                return IS_RESULT_WINNING_KEY
            }
    }

    /**
     * This is declared in the body, so it is left out of equals, hashCode, toString and copy. Two
     * events that differ only here compare equal, and a copy resets it to false.
     */
    var isResultWinning: Boolean = false
}
