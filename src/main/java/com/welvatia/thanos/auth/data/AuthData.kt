/*
 * Holds one signed-in user's profile as mutable properties. The login components fill it after a
 * successful sign-in with the provider type, uid, name, image URL and email. The companion
 * constants are string keys named after these fields.
 */
package com.welvatia.thanos.auth.data

import com.welvatia.thanos.auth.ThanosAuthManager.LOGIN_TYPE
import java.util.Date

/**
 * @description 유저 데이터
 */

open class AuthData {
    companion object {
        const val LOGIN_TYPE_2 : String = "loginType"
        const val UID : String = "uid"
        const val EMAIL : String = "email"
        const val NAME : String = "name"
        const val NICK_NAME : String = "nickName"
        const val TERM_AGREE : String = "termAgree"
        const val IMG_URL : String = "imgUrl"
        const val IS_ADMIN : String = "isAdmin"
        const val REG_DATE : String = "regData"
        const val LOGIN_DATE : String = "loginDate"
        const val COUNTRY : String = "country"
        const val LANGUAGE : String = "language"
    }

    /**
     * Sets only the five given fields. Every other property keeps its default, for example isAdmin
     * false, isTermAgree false and country empty.
     */
    constructor(loginType: LOGIN_TYPE, uid: String, name: String?, imgUrl: String?, email: String) : this() {
        this.loginType = loginType
        this.uid = uid
        this.name = name
        this.imgUrl = imgUrl
        this.email = email
    }

    constructor() {
    }

    /**
     * Stays GOOGLE unless the full constructor or a caller assigns another type.
     */
    var loginType: LOGIN_TYPE = LOGIN_TYPE.GOOGLE
    var uid: String = ""
    var email : String? = null
    var name : String? = null
    var nickName: String? = null
    var isTermAgree: Boolean = false
    var imgUrl: String? = null
    var isAdmin: Boolean = false
    var regData: Date? = null
    var country: String = ""
    var language: String = ""
}
