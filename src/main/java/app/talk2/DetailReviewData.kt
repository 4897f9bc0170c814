/*
 * Tags an optional review or reply with an integer layout type coded 0 to 3.
 */
package app.talk2

data class DetailReviewData(val type: Int, val reviewData: ReviewData?, val replyData: TalkData?) {
    companion object {
        val HEADER_LAYOUT_TYPE = 0
        val ITEM_LAYOUT_TYPE = 1
        val EMPTY_LAYOUT_TYPE = 2
        val REPLY_LAYOUT_TYPE = 3
    }
}
