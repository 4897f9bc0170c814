package cart

import app.avatar.CartEntry

/**
 * 구매 수량을 고르면 그 수량의 장바구니 항목을 넘긴다.
 */
interface BuyCountListener {
    fun onBuyCount(cartData: CartEntry)
}
