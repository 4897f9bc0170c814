package app.todo3

/**
 * 완료 다이얼로그(CompleteTodoDialog)를 닫을 때 고른 동작
 */
enum class DismissAction {CANCEL, COMPLETE, TOMORROW, ANOTHER, NOTTODO, PARTNER}
