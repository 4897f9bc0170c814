/*
 * Keeps a quantity for one product and passes it on as a CartEntry when the user confirms.
 */
package cart

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import app.avatar.CartEntry
import app.avatar.Product
import com.welvatia.gamora.R

/**
 * 포인트몰 상품의 구매 수량(1개부터)을 고르고, 장바구니 담기를 누르면 그 수량으로 listener.onBuyCount를 부른다.
 */
class ItemCountDialog(context: Context, private val item: Product, private val listener: BuyCountListener) : Dialog(context) {

    /**
     * Belongs to this dialog only and never drops below 1, because minus stops at 1.
     */
    private var count = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_item_count)

        findViewById<TextView>(R.id.tv_name).text = item.name
        findViewById<TextView>(R.id.tv_desc).text = item.desc
        // Shows the unit price; the text is not recomputed when count changes.
        findViewById<TextView>(R.id.tv_point).text = "${item.point} P"
        val tvCount = findViewById<TextView>(R.id.tv_count)
        tvCount.text = count.toString()

        findViewById<TextView>(R.id.btn_count_minus).setOnClickListener {
            if (count > 1) {
                count--
                tvCount.text = count.toString()
            }
        }
        findViewById<TextView>(R.id.btn_count_add).setOnClickListener {
            // No upper limit is applied here.
            count++
            tvCount.text = count.toString()
        }
        findViewById<TextView>(R.id.btn_add_cart).setOnClickListener {
            // Starting at 1, two taps on add give CartEntry(item, 3); the dialog closes only after
            // the listener returns.
            listener.onBuyCount(CartEntry(item, count))
            dismiss()
        }
    }
}
