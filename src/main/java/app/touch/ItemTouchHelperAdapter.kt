package app.touch

/**
 * 드래그로 순서를 바꾸거나 밀어서 지우는 리스트 어댑터
 */
interface ItemTouchHelperAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int)

    fun onItemDismiss(position: Int)
}
