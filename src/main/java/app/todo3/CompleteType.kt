/*
 * Six possible kinds of completion, held by CompleteData.completeType.
 */
package app.todo3

enum class CompleteType {CLEAR, ANOTHER, NOT, PARTNER, CHECK, DELETE}
