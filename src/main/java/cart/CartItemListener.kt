package cart

/**
 * 장바구니 항목이 바뀌었을 때 호출된다.
 */
interface CartItemListener {
    fun onUpdate()
}
