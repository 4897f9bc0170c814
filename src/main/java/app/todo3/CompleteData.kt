/*
 * Completion record for a to-do. anotherDate and partnerID lie outside the primary constructor, so
 * equals, hashCode, copy and toString ignore them; the secondary constructor also sets
 * anotherDate.
 */
package app.todo3

data class CompleteData(
    var completeType: CompleteType,
    var goalDate: Long,
    var cateogoryID: Int,
    var todoID: Long,
    var performer: String) {


    var anotherDate: Long? = null
    var partnerID: String? = null

    constructor(
        completeType: CompleteType,
        goalDate: Long,
        categoryId: Int,
        todoId: Long,
        performer: String,
        anotherDate: Long?): this(completeType, goalDate, categoryId, todoId, performer) {
            this.anotherDate = anotherDate
    }
}
