/*
 * Six item-type constants; reordering them changes each constant's ordinal value.
 */
package app.talk2

enum class DetailItemType{
    TIP,
    TALK,
    ETC,
    REPLY,
    RE_REPLY,
    REVIEW
}
