/*
 * Pairs a list row's layout type (0–5, header through empty) with an optional talk.
 */
package app.talk2

data class TipnTalkData(val type: Int, val talk: TalkData?){
    companion object {
        val HEADER_LAYOUT_TYPE = 0
        val ITEM_LAYOUT_TYPE = 1
        val MAIN_BANNER_LAYOUT_TYPE = 2
        val REPLY_LAYOUT_TYPE = 3
        val BANNER_LAYOUT_TYPE = 4
        val EMPTY_LAYOUT_TYPE = 5
    }

}
