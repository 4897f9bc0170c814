package app.zenrarex

/**
 * 할 일 목록 어댑터가 화면에 알리는 이벤트
 */
interface TodoListListener {
    fun onUpdateRate()

    fun onCompleteToday()

    fun onClickMore(position: Int)
}
