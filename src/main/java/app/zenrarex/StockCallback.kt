package app.zenrarex

/**
 * 포인트몰 상품 재고 확인 결과. 재고가 없으면 onErrorOutofStock이 불린다.
 */
interface StockCallback {
    fun onStartTransactionData()

    fun onCompleteTransactionData()

    fun onErrorData()

    fun onErrorOutofStock()
}
