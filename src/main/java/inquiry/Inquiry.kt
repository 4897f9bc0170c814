/*
 * Holds one inquiry as a mutable object whose properties all have defaults, so it can be created
 * empty and filled field by field. Its companion maps field names to string keys through getters
 * over private constants; USER_ID alone also has a setter that rewrites the shared key.
 */
package inquiry

class Inquiry {
    var id: Long = 0
    var title: String = ""
    var date: String = ""
    var email: String = ""
    var type: Int = 0
    var userID: String? = null
    var message: String = ""
    var response: Boolean = false
    var company: String? = null
    var personName: String = ""
    /**
     * country defaults to "KR", while the other non-null strings start empty.
     */
    var country : String = "KR"
    var url : String = ""

    companion object {
        val ID: String get() = ID_KEY
        /**
         * PERSON_NAME maps to the key "name", not "personName".
         */
        val PERSON_NAME : String get() = NAME_KEY
        val E_MAIL: String get() = EMAIL_KEY
        val COMPANY: String get() = COMPANY_KEY
        val DATE: String get() = DATE_KEY
        val URL : String get() = URL_KEY
        val RESPONSE: String get() = RESPONSE_KEY
        val TITLE: String get() = TITLE_KEY
        val MESSAGE: String get() = MESSAGE_KEY
        var USER_ID: String
            get() = USER_ID_KEY
            set(value) {USER_ID_KEY = value}

        private val ID_KEY: String = "id"
        private val TITLE_KEY: String = "title"
        private val DATE_KEY: String = "date"
        private val URL_KEY : String = "url"
        private val EMAIL_KEY: String = "email"
        private val MESSAGE_KEY: String = "message"
        private val COMPANY_KEY: String = "company"
        private val RESPONSE_KEY: String = "response"
        private val NAME_KEY: String = "name"
        private var USER_ID_KEY: String = "userID"
    }
}
