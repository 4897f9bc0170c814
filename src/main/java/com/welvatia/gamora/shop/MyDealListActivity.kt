/*
 * Shows the signed-in user's point-shop orders in a list and lets the user delete one. When
 * creation completes, the back button is wired and getMyDealItems reads the order documents under
 * the user's auth document, turns each map into a ShopOrder, reverses the list and binds it to
 * MyDealItemAdapter. Tapping a row's remove button asks for confirmation, then calls back through
 * OnRemoveItemListener into removeMyDealItem. That method deletes the document and removes the
 * item from the same list the adapter holds, so notifyDataSetChanged redraws the list without the
 * deleted order.
 */
package com.welvatia.gamora.shop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import app.todo2.AppConstants
import app.todo2.BaseActivity
import app.todo2.TodoHelper
import todo.ViewIds
import app.dialog2.GamoraDialog
import app.dialog2.LoadingDialog
import app.account.UserSession
import app.firestore.FirestoreStore
import app.filter.PathItem
import app.avatar.ShopOrder
import com.welvatia.gamora.R
import popup.PopupDialog
import java.util.Locale

class MyDealListActivity : BaseActivity() {


	internal var mMyDealItemAdapter : MyDealItemAdapter? = null
	var mLoadingDialog : LoadingDialog? = null

	/**
	 * The activity and the adapter share this one list instance, so changes made here appear after
	 * notifyDataSetChanged. It is cleared at the start of every load.
	 */
	val	mArrDealItems :ArrayList<ShopOrder> = ArrayList()

	override fun getLayoutId(): Int {
		return R.layout.activity_my_deal_list
	}

	fun initView() {
	}


	override fun onCompleteCreated() {

		findViewById<FrameLayout>(ViewIds.btn_back).setOnClickListener{
			onBackClicked()
		}

		getMyDealItems()
	}

	override fun onLayoutReady(layoutId: Int) {



	}


	private fun onBackClicked(){
		onBackPressed()
	}



	/**
	 * The path has one element, the auth collection keyed by the user's uid, and the point-shop
	 * collection is read below it.
	 */
	fun  getMyDealItems() {

		mLoadingDialog = showLoading()

		mArrDealItems.clear()

		var pathList = ArrayList<PathItem>()
		pathList.add(PathItem(AppConstants.COLLECTION_AUTH, UserSession.getInstance().getAuthUserData().uid))

		FirestoreStore.getInstance().getCollectionStoreDatas(pathList, AppConstants.COLLECTION_GAMORA_POINT_SHOP, object : FirestoreStore.ListListener {
			override fun onFailGetData(e: Exception) {
				// On failure, no items are shown and the empty layout replaces the list.
				hideLoading(mLoadingDialog)
				showEmptyLayout()
			}

			override fun onSuccessGetData(data: ArrayList<Map<String, Any>>) {
				val size = data.size

				for (idx in 0 until size) {
					var mapData = data.get(idx)

					// ID is the only required field, and it must be a Long. Every other field is
					// set only when its key exists in the map.
					var item = ShopOrder(mapData[ShopOrder.ID] as Long)

					var address = mapData[ShopOrder.ADDRESS]
					if (address != null) {
						item.address = address as String
					}

					var phone = mapData[ShopOrder.PHONE]
					if (phone != null) {
						item.phone = phone as String
					}

					var count = mapData[ShopOrder.COUNT]
					if (count != null) {
						// Numeric Firestore values arrive as Long, so they are narrowed to Int
						// here.
						item.count = (count as Long).toInt()
					}

					var name = mapData[ShopOrder.NAME]
					if (name != null) {
						item.name = name as String
					}

					var product = mapData[ShopOrder.PRODUCT]
					if (product != null) {
						item.product = product as String
					}

					var sendDeliver = mapData[ShopOrder.SEND_DELIVER]
					if (sendDeliver != null) {
						item.sendDeliver = sendDeliver as Boolean
					}

					var point = mapData[ShopOrder.POINT]
					if (point != null) {
						item.point = (point as Long).toInt()
					}

					mArrDealItems.add(item)
				}

				hideLoading(mLoadingDialog)

				findViewById<ListView>(ViewIds.listview).visibility = View.VISIBLE
				findViewById<TextView>(ViewIds.empty_layout).visibility = View.GONE

				// The list is reversed only after it is fully filled, so fetched orders [a, b, c]
				// display as [c, b, a].
				mArrDealItems.reverse()
				// A new adapter is created on every successful load and wraps mArrDealItems
				// directly.
				mMyDealItemAdapter = MyDealItemAdapter(this@MyDealListActivity, mArrDealItems, object : OnRemoveItemListener {
					override fun onRemoveItem(data: ShopOrder) {
						removeMyDealItem(data)
					}
				})
				findViewById<ListView>(ViewIds.listview).adapter = mMyDealItemAdapter
			}

		})
	}


	/**
	 * Deletes the document at auth/uid/point-shop/id, with the numeric id turned into a string,
	 * for example 42 becomes "42".
	 */
	fun removeMyDealItem(data :ShopOrder){

		mLoadingDialog = showLoading()

		var pathList = ArrayList<PathItem>()
		pathList.add(PathItem(AppConstants.COLLECTION_AUTH, UserSession.getInstance().getAuthUserData().uid))
		pathList.add(PathItem(AppConstants.COLLECTION_GAMORA_POINT_SHOP, data.id.toString()))

		FirestoreStore.getInstance().deleteStoreData(pathList, object : FirestoreStore.DeleteListener {
			override fun onFailGetData(e: Exception) {
				// On a failed delete, only the loading dialog is closed, and both the list and the
				// document stay as they were.
				hideLoading(mLoadingDialog)

			}

			override fun onSuccessDeleteData() {
				mArrDealItems.remove(data)

				// Removing the last order switches the screen to the empty layout.
				if (mArrDealItems.size == 0){
					showEmptyLayout()
				}

				mMyDealItemAdapter?.notifyDataSetChanged()
				hideLoading(mLoadingDialog)
			}

		})

	}


	fun showEmptyLayout(){
		findViewById<ListView>(ViewIds.listview).visibility = View.GONE
		findViewById<TextView>(ViewIds.empty_layout).visibility = View.VISIBLE

	}





	class MyDealItemAdapter (val mContext: Context,
							 val mItems: ArrayList<ShopOrder>,
							 val listener: OnRemoveItemListener) : BaseAdapter() {

		override fun getCount(): Int {
			return mItems.size
		}

		override fun getItem(position: Int): Any {
			return mItems.get(position)
		}

		override fun getItemId(position: Int): Long {
			// Every row reports id 0.
			return 0
		}

		override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
			val view: View
			val viewHolder: ViewHolder

			// A new row inflates its layout and caches a ViewHolder in its tag. A recycled row
			// reads the cached holder back instead of looking up its views again.
			if (convertView == null) {
				val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
				view = inflater.inflate(R.layout.item_point_my_deal, parent, false)
				viewHolder = ViewHolder(view)
				view.tag = viewHolder
			} else {
				view = convertView
				viewHolder = convertView.tag as ViewHolder
			}

			val item = mItems.get(position)

			// the order id doubles as its timestamp
			viewHolder.tvDate.text = TodoHelper.displayLocaleDate(Locale.getDefault(), item.id)
			// A count of 3 with product "Cap" shows "Cap X 3". A count of 0 or less shows only the
			// product.
			if (item.count > 0){
				viewHolder.tvProductInfo.text = item.product + " X " + item.count
			}else{
				viewHolder.tvProductInfo.text = item.product
			}


			val itemInfo = "${item.address}" + "\n" + "${item.name}" + "\n" + "${item.phone}"

			viewHolder.tvAddressInfo.text = itemInfo

			if (item.sendDeliver){
				viewHolder.tvSendDeliver.text = mContext.getString(R.string.point_deal_list_send_deliver)
			}else{
				viewHolder.tvSendDeliver.text = mContext.getString(R.string.point_deal_list_send_deliver_yet)
			}


			// The listener is set again on every bind, so a recycled row removes the order it
			// currently shows.
			viewHolder.btnRemove.setOnClickListener{
				onRemoveClicked(item, it)
			}

			return view
		}

		private inner class ViewHolder(view: View) {

			internal var tvDate: TextView = view.findViewById(R.id.tv_date)
			internal var tvProductInfo: TextView = view.findViewById(R.id.tv_product_info)

			internal var btnRemove: ImageView = view.findViewById(R.id.btn_remove)

			internal var tvAddressInfo: TextView = view.findViewById(R.id.tv_address_info)
			internal var tvSendDeliver: TextView = view.findViewById(R.id.tv_is_deliver)

		}



		/**
		 * Only the OK choice forwards the order to the activity's listener. Cancel does nothing.
		 */
		private fun onRemoveClicked(item : ShopOrder, view: View){

			GamoraDialog.showQuestionDialog(
				mContext,
				mContext.getString(R.string.talk_delete_ask),
				mContext.getString(R.string.gamora_yes),
				object : PopupDialog.PopupOkListener {
					override fun onPopupOK() {
						listener.onRemoveItem(item)
					}
				},
				mContext.getString(R.string.gamora_no),
				object : PopupDialog.PopupCancelListener {
					override fun onPopupCancel() {
					}
				}
			)
		}
	}





	/**
	 * Passes a confirmed delete from the adapter back to the activity, which owns the loading
	 * dialog and the Firestore call.
	 */
	interface OnRemoveItemListener {
		fun onRemoveItem(item : ShopOrder)
	}

}
