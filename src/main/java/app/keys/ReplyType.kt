/*
 * Enumerates seven reply kinds; NoticeItem stores one in its type field.
 */
package app.keys

enum class ReplyType {

    REPLY, RE_REPLY,
    EVENT, NOTICE,
    REVIEW_REPLY, REVIEW_RE_REPLY,
    SHOP_DELIVER

}
