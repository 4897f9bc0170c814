/*
 * Describes one user's entry in an event, identified by event ID, user ID, login type and email.
 * Details filled in later, such as registration, winning status, delivery fields and a deadline,
 * live in mutable body properties. The companion exposes keys for the winning flag and the
 * delivery fields through getters over private constants.
 */
package model

import com.welvatia.thanos.auth.ThanosAuthManager

/**
 * 앱이 이벤트에 신청한 유저리스트의 데이타를 읽으려는 클래스입니다.
 * */
data class EventUserListData(
    val eventID: Long,
    val uID: String,
    val loginType: ThanosAuthManager.LOGIN_TYPE,
    val eMail: String
){
    /**
     * Body properties stay outside equals, hashCode, toString and copy, so two entries compare
     * equal on the four constructor values alone.
     */
    var regDate: String? = null

    var isWinning: Boolean = false
    var name: String? = null
    var address: String? = null
    var phone: String? = null
    var winningProduct: String? = null
    var winningNotiMsg: String? = null
    /**
     * This is nullable, so an unset value stays distinct from both true and false.
     */
    var needAddress: Boolean? = null
    var limitDate: Long? = null

    companion object{
        private const val IS_WINNING_KEY = "isWinning"

        private const val ADDRESS_KEY = "address"
        private const val PHONE_KEY = "phone"
        private const val PRODUCT_KEY = "product"
        private const val NAME_KEY = "name"

        val IS_WINNING: String
            get() {
                return IS_WINNING_KEY
            }
        val ADDRESS: String
            get() {
                return ADDRESS_KEY
            }
        val PHONE: String
            get() {
                return PHONE_KEY
            }
        val PRODUCT: String
            get() {
                return PRODUCT_KEY
            }
        val NAME: String
            get() {
                return NAME_KEY
            }
    }
}
