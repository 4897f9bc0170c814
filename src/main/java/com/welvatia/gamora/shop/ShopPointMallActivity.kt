/*
 * Shows a grid of point-shop products loaded from a Firestore collection, lets the user add counts
 * of them to a cart list, totals the cart's point cost and hands the cart to a purchase screen.
 * Each onResume reloads the products through getShopItems, which builds Product objects and
 * installs PointShopItemAdapter on the grid. Tapping an in-stock cell opens ItemCountDialog, whose
 * BuyCountListener feeds setCartData. setCartData merges entries by product name into
 * mArrCartItems, keeps a single CartItemAdapter on the list and calls setAllPoint to recompute
 * mAllPoint. The save button checks mAllPoint against the session's point balance, and a success
 * result from the point screens clears the cart and redraws the balance.
 */
package com.welvatia.gamora.shop

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.account.UserSession
import app.avatar.CartEntry
import app.avatar.Product
import app.dialog2.CustomToast
import app.dialog2.GamoraDialog
import app.dialog2.LoadingDialog
import app.firestore.FirestoreStore
import app.shop.adapter.CartItemAdapter
import app.storage2.FirebaseStorageHelper
import app.todo2.ActivityNavigator
import app.todo2.AppConstants
import app.todo2.BaseActivity
import app.todo2.TodoDataManager
import app.todo2.TodoHelper
import com.bumptech.glide.Glide
import com.welvatia.gamora.R
import consent.ConsentActivity
import popup.PopupDialog
import cart.BuyCountListener
import cart.CartItemListener
import cart.ItemCountDialog

class ShopPointMallActivity : BaseActivity() {
    var mArrCartItems: ArrayList<CartEntry>? = null
    /**
     * Products shown in the grid; cleared and refilled on each successful load and passed to
     * PointShopItemAdapter.
     */
    val mArrSelectItems = arrayListOf<Product>()

    var mLoadingDialog: LoadingDialog? = null

    /**
     * Created on the first cart addition and reused after that; later additions only notify it.
     */
    var mCartAdapter: CartItemAdapter? = null

    /**
     * Cart total as last computed by setAllPoint; clearData and updatePoint reset it to zero, and
     * the save button compares it with the user's point balance.
     */
    var mAllPoint = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_point_mall_shop
    }

    override fun initData() {

    }

    override fun onCompleteCreated() {
        findViewById<FrameLayout>(R.id.btn_back).setOnClickListener {
            onBackPressed()
        }

        findViewById<TextView>(R.id.btn_clear).setOnClickListener {
            clearData()
        }

        findViewById<TextView>(R.id.btn_deal_list).setOnClickListener {
            ActivityNavigator.gotoMyDealListActivity(this@ShopPointMallActivity)
        }

        findViewById<TextView>(R.id.btn_save).setOnClickListener {
            // With a null or empty cart the save button does nothing.
            if (mArrCartItems.isNullOrEmpty()) return@setOnClickListener
            // A balance equal to the total is enough, e.g. 500 points against a 500-point cart
            // opens the confirm dialog.
            if (UserSession.getInstance().authUserData.point >= mAllPoint) {
                val msg = getString(R.string.shop_avatar_buy_msg, mAllPoint)
                GamoraDialog.showQuestionDialog(
                    this@ShopPointMallActivity,
                    msg,
                    getString(R.string.gamora_yes),
                    object : PopupDialog.PopupOkListener {
                        override fun onPopupOK() {
                            // The cart is placed in the shared holder before navigating. The
                            // result comes back under CHANGE_POINT_REQUEST_CODE, which
                            // onActivityResult checks.
                            TodoDataManager.mArrCartData = mArrCartItems
                            ActivityNavigator.gotoPointBuyDialogActivity(this@ShopPointMallActivity, AppConstants.CHANGE_POINT_REQUEST_CODE)
                        }
                    },
                    getString(R.string.gamora_no),
                    object : PopupDialog.PopupCancelListener {
                        override fun onPopupCancel() {}
                    })
            } else {
                val msg = getString(R.string.shop_avatar_need_more_point)
                CustomToast.showToastMessage(this@ShopPointMallActivity, msg)
            }
        }

        findViewById<TextView>(R.id.btn_get_point).setOnClickListener {
            ActivityNavigator.gotoGetPointActivity(
                this@ShopPointMallActivity,
                AppConstants.CHANGE_POINT_REQUEST_CODE
            )
        }

        // The balance label is written here at creation and rewritten only in onActivityResult.
        findViewById<TextView>(R.id.txt_my_point).text =
            UserSession.getInstance().authUserData.point.toString() + " P"

        // Starts the cart total label at "0 P".
        updatePoint()
    }

    override fun onStatusChanged(status: Int) {

    }

    override fun onResume() {
        super.onResume()
        // Products are fetched again on every resume, including returns from the purchase and
        // point screens, and each reload installs a new grid adapter.
        getShopItems()
    }

    /**
     * Empties the cart in place, so the same list and CartItemAdapter stay attached for later
     * additions. Here the adapter is not notified; the list view is only hidden.
     */
    fun clearData() {
        mArrCartItems?.clear()
        mAllPoint = 0
        findViewById<TextView>(R.id.tv_empty_cart).visibility = android.view.View.VISIBLE
        findViewById<ListView>(R.id.listview_cart).visibility = android.view.View.GONE
        findViewById<TextView>(R.id.txt_cart_all_point).text = "0 P"
    }

    fun getShopItems() {
        // The dialog is kept in a local variable, so each callback hides the dialog that this call
        // opened even if a later load replaced mLoadingDialog.
        val loading = showLoading()
        mLoadingDialog = loading

        FirestoreStore.getInstance().getCollectionStoreDatas(
            AppConstants.COLLECTION_GAMORA_POINT_SHOP,
            object : FirestoreStore.ListListener {
                override fun onSuccessGetData(listdata: ArrayList<Map<String, Any?>>) {
                    mArrSelectItems.clear()
                    // Each Firestore map becomes a Product. ID is cast to String, numeric fields
                    // arrive as Long and are narrowed to Int, and absent fields keep Product's
                    // defaults. A present field of another type throws ClassCastException here.
                    for (i in 0 .. listdata.size - 1) {
                        val data = listdata[i]
                        val product = Product((data[Product.ID] as String))
                        if (data[Product.DESC] != null)
                            product.desc = data[Product.DESC] as String?

                        if (data[Product.IMG_CNT] != null )
                            product.imgCnt = (data[Product.IMG_CNT] as Long).toInt()

                        if (data[Product.ORDER] != null)
                            product.order = (data[Product.ORDER] as Long).toInt()

                        if (data[Product.POINT] != null)
                            product.point = (data[Product.POINT] as Long).toInt()

                        if (data[Product.REMAIN_COUNT] != null)
                            product.remainCnt = (data[Product.REMAIN_COUNT] as Long).toInt()

                        if (data[Product.NAME] != null)
                            product.name = (data[Product.NAME] as String?)

                        if (data[Product.DISCOUNT] != null)
                            product.discount = (data[Product.DISCOUNT] as Long).toInt()

                        if (data[Product.IS_COUPON] != null)
                            product.isCoupon = (data[Product.IS_COUPON] as Boolean)

                        mArrSelectItems.add(product)
                    }

                    hideLoading(loading)

                    // Ascending by order, e.g. orders 3, 1, 2 display as 1, 2, 3.
                    if (mArrSelectItems.size > 1)
                        mArrSelectItems.sortWith { p0, p1 -> compareValues(p0.order, p1.order) }

                    // The listener routes each count chosen in ItemCountDialog to setCartData.
                    val adapter = PointShopItemAdapter(this@ShopPointMallActivity, mArrSelectItems, object : BuyCountListener {
                        override fun onBuyCount(cartData: CartEntry) {
                            setCartData(cartData)
                        }
                    })
                    findViewById<GridView>(R.id.gridview).adapter = adapter
                }

                override fun onFailGetData(error: Exception) {
                    hideLoading(loading)
                    // Falls back to toString when the error has no localized message.
                    CustomToast.showToastMessage(this@ShopPointMallActivity, error.localizedMessage ?: error.toString())
                }
            })
    }

    /**
     * Adds a chosen count to the cart. The list is created on first use, and the cart list view
     * replaces the empty label.
     */
    fun setCartData(data: CartEntry) {
        if (mArrCartItems == null) {
            mArrCartItems = arrayListOf<CartEntry>()
        }

        mArrCartItems?.let { carItems ->
            val listview = findViewById<ListView>(R.id.listview_cart)
            listview.visibility = android.view.View.VISIBLE
            findViewById<TextView>(R.id.tv_empty_cart).visibility = android.view.View.GONE

            // An item already in the cart (same name) only gets its count raised
            var isFound = false
            for (iCart in 0 .. carItems.size - 1) {
                // Example: adding a count of 2 for an item already held with count 1 leaves one
                // entry with count 3.
                if ( data.data.name == carItems[iCart].data.name ) {
                    carItems[iCart].count += data.count
                    isFound = true
                    break
                }
            }

            if (!isFound)
                carItems.add(data)

            // The first addition builds the adapter around carItems. Later calls, including calls
            // after clearData, only notify it, because it still holds the same list.
            if (mCartAdapter == null) {
                mCartAdapter = CartItemAdapter(this, carItems, object : CartItemListener {
                    // Called by CartItemAdapter after the cart changes. Hides the list when the
                    // cart is empty, then redraws the list and recomputes the total.
                    override fun onUpdate() {
                        if (mArrCartItems!!.size == 0) {
                            findViewById<ListView>(R.id.listview_cart).visibility = android.view.View.GONE
                            findViewById<TextView>(R.id.tv_empty_cart).visibility = android.view.View.VISIBLE
                        }

                        if (mCartAdapter != null)
                            mCartAdapter!!.notifyDataSetChanged()

                        setAllPoint()
                    }
                })
                findViewById<ListView>(R.id.listview_cart).adapter = mCartAdapter
            } else {
                if (mCartAdapter != null)
                    mCartAdapter!!.notifyDataSetChanged()
            }

            // The total is recomputed after every addition.
            setAllPoint()
        }
    }

    /**
     * Sums each entry's unit price times its count; a positive discount replaces the regular point
     * price. Example: point 100, discount 80, count 3 gives 240; point 50 with discount null or 0,
     * count 2 gives 100. While the cart is null, the total and label are left unchanged.
     */
    fun setAllPoint() {
        mArrCartItems?.let {
            var total = 0
            for (iCart in 0 .. it.size - 1) {
                var price = 0

                if (it[iCart].data.discount != null && it[iCart].data.discount!! > 0)
                    price = it[iCart].data.discount!! * it[iCart].count
                else
                    price = it[iCart].data.point * it[iCart].count

                total += price
            }

            mAllPoint = total
            findViewById<TextView>(R.id.txt_cart_all_point).text = "$total P"
        }
    }

    /**
     * Resets only the total and its label; the cart contents are untouched.
     */
    fun updatePoint() {
        mAllPoint = 0
        findViewById<TextView>(R.id.txt_cart_all_point).text = "$mAllPoint P"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Both the ad-point result and plain OK count as success. The activity then passes
        // RESULT_OK to its own caller, clears the cart and redraws the balance from UserSession.
        if (requestCode == AppConstants.CHANGE_POINT_REQUEST_CODE &&
            (resultCode == AppConstants.SHOW_AD_POINT_RESULT_OK || resultCode == AppConstants.RESULT_OK)
        ) {
            setResult(AppConstants.RESULT_OK)
            clearData()
            findViewById<TextView>(R.id.txt_my_point).text =
                UserSession.getInstance().authUserData.point.toString() + " P"
        }
    }

    /**
     * Each cell shows a square image with the product name, price, an optional discounted price
     * and an out-of-stock overlay.
     */
    class PointShopItemAdapter(
        val mContext: Context,
        val mItems: ArrayList<Product>,
        val listener: BuyCountListener
    ) : BaseAdapter() {
        private inner class ViewHolder(view: View) {
            internal var layoutImg: FrameLayout = view.findViewById(R.id.layout_img)
            internal var imgProduct: ImageView = view.findViewById(R.id.img_product)
            internal var tvName: TextView = view.findViewById(R.id.txt_name)
            internal var txtPoint: TextView = view.findViewById(R.id.txt_avatar_point)
            internal var txtDiscountPoint: TextView = view.findViewById(R.id.txt_discount_point)
            internal var layoutOutStock: FrameLayout = view.findViewById(R.id.layout_not_stock)
            /**
             * Product id this holder is currently bound to, checked when an asynchronous download
             * URL arrives.
             */
            internal var shopId: String? = null
        }

        override fun getCount(): Int {
            return mItems.size
        }

        override fun getItem(position: Int): Any {
            return mItems[position]
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val holder: ViewHolder
            var itemView: View? = convertView

            // Views are recycled: a holder is created once per inflated view and kept in its tag.
            if (itemView == null) {
                val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                itemView = inflater.inflate(R.layout.item_point_mall_item, parent, false)
                holder = ViewHolder(itemView)
                itemView.tag = holder
            } else {
                holder = itemView.tag as ViewHolder
            }

            val item = mItems[position]
            // Square cell: three columns share the screen width minus five margins
            val param = holder.layoutImg.layoutParams
            // Example: a 1080 px display with a 16 px margin gives (1080 - 80) / 3 = 333 px, used
            // for both width and height; toInt truncates the fraction.
            param.width = ((TodoHelper.getDisplayWidth(mContext) - mContext.resources.getDimension(
                R.dimen.default_margin).times(5)) / 3).toInt()
            param.height = param.width

            holder.shopId = item.id
            // Cancels any pending Glide load and blanks the image before the new lookup, so a
            // recycled cell does not keep the previous picture.
            Glide.with(mContext).clear(holder.imgProduct)
            holder.imgProduct.setImageDrawable(null)

            item.id?.let { shopid ->
                var isUsableComtext = true
                // When the context is a ConsentActivity that is finishing, the URL lookup is
                // skipped.
                if (mContext is ConsentActivity) {
                    if (mContext.isFinishing) isUsableComtext = false
                }

                if (isUsableComtext) {
                    // Looks up the image at shop/<id>_0.jpg. On failure the cell stays blank.
                    FirebaseStorageHelper.getInstance()?.getDownloadUrl(
                        "shop/" + shopid + "_0.jpg",
                        object : FirebaseStorageHelper.DownloadListener {
                            override fun onSuccessDownloadFile(downloadUri: Uri) {
                                // Loads the image only if the holder still belongs to this
                                // product, so a recycled cell shows no image from another product.
                                if (holder.shopId == shopid) {
                                    Glide.with(mContext).asBitmap().load(downloadUri.toString())
                                        .into(holder.imgProduct)
                                }
                            }

                            override fun onFailDownloadFile(error: Exception) {
                            }
                        })
                }
            }

            holder.tvName.text = item.name
            // Color, strike-through and discount label are reset first, because a recycled view
            // may still carry a previous item's discount styling.
            holder.txtPoint.visibility = android.view.View.VISIBLE
            holder.txtPoint.text = item.point.toString() + " P"
            holder.txtDiscountPoint.visibility = android.view.View.GONE
            holder.txtPoint.setTextColor(ContextCompat.getColor(mContext, R.color.OnBackground))
            holder.txtPoint.paintFlags = 0

            // A positive discount strikes through the regular price and shows the discount price
            // beside it, e.g. "100 P" crossed out next to "80 P".
            item.discount?.let {
                if (it > 0) {
                    holder.txtDiscountPoint.visibility = android.view.View.VISIBLE
                    holder.txtPoint.setTextColor(ContextCompat.getColor(mContext, R.color.Secondary))
                    holder.txtPoint.paintFlags =
                        holder.txtPoint.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    holder.txtDiscountPoint.text = "$it P"
                }
            }

            // A remaining count of exactly zero shows the overlay and removes the tap handler. Any
            // other value keeps the cell clickable.
            if (item.remainCnt == 0) {
                holder.layoutOutStock.visibility = android.view.View.VISIBLE
                holder.layoutImg.setOnClickListener(null)
            } else {
                holder.layoutOutStock.visibility = android.view.View.GONE
                holder.layoutImg.setOnClickListener {
                    val dialog = ItemCountDialog(mContext, item, listener)
                    dialog.show()
                    // After show, the dialog window is widened to match the parent width.
                    val lp = dialog.window!!.attributes
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT
                    dialog.window!!.attributes = lp
                }
            }

            return itemView!!
        }
    }
}
