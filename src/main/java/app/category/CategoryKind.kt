package app.category

/**
 * 카테고리 목록 모드: 할 일 목록(TODO) 또는 카테고리 관리(CATEGORY)
 */
enum class CategoryKind {TODO, CATEGORY}
