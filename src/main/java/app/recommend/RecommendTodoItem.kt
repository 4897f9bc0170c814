package app.recommend

import app.todo3.TodoItem

/**
 * 추천 할 일 목록의 한 줄: 할 일, 선택 여부, 기본(상세 설정 없이 추가) 여부
 */
class RecommendTodoItem(val todoData: TodoItem) {
    var isCheck: Boolean = false
    var isRecommendDefault: Boolean = true
}
