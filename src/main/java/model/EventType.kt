package model

/**
 * 앱이 응모하기인지 투표하기인지 아는거에요
 * */
enum class EventType {
    /**
     * A when over these two values needs no else branch.
     */
    APPLY,
    VOTE
}
