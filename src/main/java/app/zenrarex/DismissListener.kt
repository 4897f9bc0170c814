package app.zenrarex

import app.keys.UserProfile

/**
 * 할 일을 보낼 파트너를 고르고 닫힐 때 호출된다.
 */
interface DismissListener {
    fun onDismiss(partner: UserProfile)
}
