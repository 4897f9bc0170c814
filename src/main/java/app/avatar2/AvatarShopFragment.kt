/*
 * Shows a grid of avatar shop items for one avatar part, marks the items the user already owns and
 * the one they currently wear, and passes taps on unowned items to a listener. When the view is
 * created, it shows a loading dialog and queries the shop collection for this part. Each result
 * then requests an image download URL, and only after the last download callback does it query the
 * user's owned items. Either outcome of that second query calls showItems, which merges ownership,
 * sorts, restores the worn selection and installs a new adapter; then the dialog is hidden.
 * mArrDatas is shared by the adapter, the click handler and both loaders.
 */
package app.avatar2

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.account.UserSession
import app.avatar.Avatar
import app.avatar.AvatarPart
import app.avatar.ShopItem
import app.dialog2.LoadingDialog
import app.filter.ConditionItem
import app.filter.ConditionType
import app.filter.PathItem
import app.firestore.FirestoreStore
import log.Logger
import app.storage2.FirebaseStorageHelper
import app.todo2.AppConstants
import app.todo2.BaseActivity
import app.todo2.TodoHelper
import todo.ViewIds
import com.bumptech.glide.Glide
import com.welvatia.gamora.R
import kotlin.math.abs

/**
 * Must be built through the three-argument constructor; the lateinit fields it sets are read by
 * both queries, showItems and the click handler, and reading them unset throws
 * UninitializedPropertyAccessException.
 */
class AvatarShopFragment() : Fragment() {
    lateinit var avatarType: AvatarPart
    lateinit var mCurrentAvatar: Avatar
    lateinit var onSelectItemListener: OnSelectItemListener

    constructor(avatarType: AvatarPart, mCurrentAvatar: Avatar, onSelectItemListener: OnSelectItemListener) : this() {
        this.avatarType = avatarType
        this.mCurrentAvatar = mCurrentAvatar
        this.onSelectItemListener = onSelectItemListener
    }

    /**
     * Set in onAttach and cast to BaseActivity by the loaders to hide the dialog, so the host
     * activity must be a BaseActivity.
     */
    lateinit var mContext : Context

    /**
     * Holds shop items whose image URL resolved, added in callback order and later sorted by
     * showItems; the adapter wraps this same list, so changes appear after notifyDataSetChanged.
     */
    var mArrDatas: ArrayList<ShopItem> = arrayListOf()
    private var adapter: AvatarItemAdapter?=null
    /**
     * Owned items, with only id and type filled; used solely for id matching in showItems.
     */
    val mArrMyItems = arrayListOf<ShopItem>()
    private var loadingDialog : LoadingDialog?=null

    /**
     * Clears isSelected on every loaded item and redraws, so no cell shows the selection
     * background.
     */
    fun clearSelectedIcons(avatar: Avatar){   //아이템 선택 상태를 초기화한다
        for (data in mArrDatas) {
            data.isSelected = false
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Empties both lists, then detaches and reattaches the fragment, which rebuilds its view;
     * onViewCreated then reloads everything, so without the clears the reloaded items would be
     * appended to the old ones.
     */
    fun dataChanged() {  //상점을 갱신한다
        mArrDatas.clear()
        mArrMyItems.clear()
        val fragmentManager = fragmentManager
        if (fragmentManager != null) {
            fragmentManager.beginTransaction().detach(this).attach(this).commit()
        }
    }

    /**
     * Reads the user's owned items of this part from the avatar collection under their auth
     * document; it is called only after the last image callback, so mArrDatas is complete when
     * showItems runs.
     */
    fun getMyAvatarItems() {
        val collections = arrayListOf<PathItem>()
        collections.add(PathItem(AppConstants.COLLECTION_AUTH, UserSession.instance.authUserData.uid))
        val conditions = arrayListOf<ConditionItem>()
        conditions.add(ConditionItem(ShopItem.type, avatarType.toString(), ConditionType.EQUAL))
        FirestoreStore.instance.getQueryStoreData(
                collections,
                AppConstants.COLLECTION_GAMORA_AVATAR,
                conditions,
             object : FirestoreStore.ListListener {
                 override fun onSuccessGetData(data: ArrayList<MutableMap<String, Any>>) {
                     for (index in data.indices) {
                         val map = data[index]
                         val shopItem = ShopItem()
                         // Fields missing from a document stay at ShopItem defaults; a type string
                         // matching no AvatarPart makes valueOf throw.
                         map[ShopItem.ID]?.let {
                             shopItem.id = it as String
                         }
                         map[ShopItem.type]?.let {
                             shopItem.type = AvatarPart.valueOf(it as String)
                         }
                         mArrMyItems.add(shopItem)
                     }
                     showItems()
                     (mContext as BaseActivity).hideLoading(loadingDialog)
                 }
                 // On failure the shop is still shown, with no item marked as bought.
                 override fun onFailGetData(e: Exception) {
                     showItems()
                     (mContext as BaseActivity).hideLoading(loadingDialog)
                 }
             }
        )
    }

    /**
     * First loading step: builds one ShopItem per shop document of this part and requests each
     * image URL, counting the outstanding callbacks so the owned-items query starts only once.
     */
    fun getShopItems() {
        val conditions = arrayListOf<ConditionItem>()
        conditions.add(ConditionItem(ShopItem.type, avatarType.toString(), ConditionType.EQUAL))
        FirestoreStore.instance.getQueryStoreData(
                null,
                AppConstants.COLLECTION_GAMORA_SHOP,
                conditions,
             object : FirestoreStore.ListListener {
                 override fun onSuccessGetData(data: ArrayList<MutableMap<String, Any>>) {
                     // Starts at the document count and drops by one in either download callback;
                     // for example, 3 documents count 3, 2, 1, 0, and the third callback starts
                     // getMyAvatarItems.
                     var remaining = data.size
                     for (index in data.indices) {
                         //Shop에서 아바타 아이템의 정보를 읽는다
                         val shopItem = ShopItem()
                         val map = data[index]
                         map[ShopItem.ID]?.let {
                             shopItem.id = it as String
                         }
                         map[ShopItem.POINT]?.let {
                             // toInt keeps only the low 32 bits of a Long outside Int range.
                             shopItem.point = (it as Long).toInt()  //firestore는 점수값은 ,long으로 저장된다
                         }
                         map[ShopItem.ORDER]?.let {
                             shopItem.order = (it as Long).toInt()
                         }
                         map[ShopItem.type]?.let {
                             shopItem.type = AvatarPart.valueOf(it as String)
                         }

                         //Shop에서의 아바타 아이템의 이미지 주소를 다운로드
                         FirebaseStorageHelper.instance.getDownloadUrl("avatar/" + shopItem.id + "_show.png", object : FirebaseStorageHelper.DownloadListener {
                             override fun onSuccessDownloadFile(downloadUri: Uri) {
                                 shopItem.imgUrl = downloadUri.toString()
                                 // Callbacks can finish in any order, which is why showItems sorts
                                 // by order afterwards.
                                 mArrDatas.add(shopItem)   //이미지 다운로드 성공하면 데이터에 추가한다
                                 // The owned-items query starts once every download has
                                 // finished, whether it succeeded or failed.
                                 remaining--
                                 if (remaining == 0) {
                                     getMyAvatarItems()
                                 }
                             }

                             // An item whose URL lookup fails is left out of the shop but still
                             // counts toward remaining.
                             override fun onFailDownloadFile(e: Exception) {
                                 remaining--
                                 if (remaining == 0) {
                                     getMyAvatarItems()
                                 }
                             }

                         })

                         //버전 코드가 107 이상이면 포인트를 10으로 나눈 값을 표시해준다
                         if (TodoHelper.getVersionCode(mContext) >= 107L) {
                             // Integer division truncates: 500 shows as 50, and 15 as 1.
                             shopItem.point = shopItem.point / 10
                         }
                     }
                 }
                 // If the shop query fails, the dialog is hidden and the grid gets no adapter.
                 override fun onFailGetData(e: Exception) {
                     (mContext as BaseActivity).hideLoading(loadingDialog)
                 }
             }
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stored before onViewCreated starts the queries whose callbacks cast it to BaseActivity.
        mContext = context
    }
    /**
     * After a rotation or a restart the system rebuilds a page through the no-argument
     * constructor, without its part, avatar and listener: that copy leaves, and the screen's pager
     * builds the page anew.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!::onSelectItemListener.isInitialized) parentFragmentManager.beginTransaction().remove(this).commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no view, onViewCreated never runs, so the rebuilt copy starts no queries before it
        // is removed.
        if (!::onSelectItemListener.isInitialized) return null
        return inflater.inflate(R.layout.fragment_custom_icon_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (this.view?.findViewById<View>(ViewIds.gridview) as GridView).onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // For an unowned item, the selection moves to this one item and the listener
                // receives it before the redraw.
                if(!mArrDatas[position].isBrought) {   //아직 구매하지 않은 아이템만 선택할 수 있다
                    for (data in mArrDatas) {
                        data.isSelected = false
                    }

                    mArrDatas[position].isSelected = true
                    onSelectItemListener.onSelectItem(mArrDatas[position])
                    adapter?.notifyDataSetChanged()
                }
            }
        }

        //gird view 의 터치 이벤트를 처리한다
        var startX = 0
        // The lambda captures these, so they keep the down position across the events of one
        // gesture.
        var startY = 0
        (this.view?.findViewById<View>(ViewIds.gridview) as GridView).setOnTouchListener(OnTouchListener { v: View?, event: MotionEvent ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.rawX.toInt()
                    startY = event.rawY.toInt()
                }
                MotionEvent.ACTION_MOVE -> {
                    val endX = event.rawX.toInt()
                    val endY = event.rawY.toInt()
                    val disX = abs(endX - startX)
                    val disY = abs(endY - startY)
                    // Compares total displacement from the down point: a down at (100,100) and a
                    // move to (110,140) give disX 10 and disY 40, so the grid keeps the gesture
                    // for vertical scrolling; a mostly horizontal drag lets ancestors intercept
                    // it, and equal distances change nothing.
                    if (disY > disX && disY > 0) {
                        (this.view?.findViewById<View>(ViewIds.gridview) as GridView).requestDisallowInterceptTouchEvent(true)
                        //세로방향
                    } else if (disX > disY && disX > 0) {
                        //가로방향
                        (this.view?.findViewById<View>(ViewIds.gridview) as GridView).requestDisallowInterceptTouchEvent(false)
                    }
                }
                // Lifting the finger restores interception so the next gesture starts fresh.
                MotionEvent.ACTION_UP -> {
                    (this.view?.findViewById<View>(ViewIds.gridview) as GridView).requestDisallowInterceptTouchEvent(false)
                }
            }
            // Returning false leaves the event to the GridView's own handling, so scrolling and
            // item clicks still work.
            false
        })

        // Shown before the loading chain starts and hidden by whichever callback ends it.
        loadingDialog = (context as BaseActivity).showLoading()
        getShopItems()
    }

    /**
     * Final loading step, run once per load after both queries; the nested loop compares every
     * shop id with every owned id.
     */
    fun showItems(){
        //내가 가진 아바타 아이템과 비교해서, 구매 여부를 결정한다
        for (index in mArrDatas.indices) {
            for (myItemIndex in mArrMyItems.indices) {
                if (mArrDatas[index].id == mArrMyItems[myItemIndex].id) {
                    mArrDatas[index].isBrought = true
                }
            }
        }

        for(index in mArrDatas) {
            Logger.d("Shop Item : Before " + index.id + " > " + index.order)
        }

        //order을 기준으로, shop 아이템 정렬
        mArrDatas.sortBy { it.order }

        for(index in mArrDatas) {
            Logger.d("Shop Item : After " + index.id + " > " + index.order)
        }

        //현재, 유저가 설정한 아이템은 선택 상태로 바꾼다
        for (index in mArrDatas.indices) {
            // Only the id field matching this page's part is compared; if no id matches, no item
            // starts selected.
            when (avatarType) {
                AvatarPart.FACE -> {
                    if (mCurrentAvatar.face == mArrDatas[index].id) {
                        mArrDatas[index].isSelected = true
                    }
                }
                AvatarPart.HAIR -> {
                    if (mCurrentAvatar.hair == mArrDatas[index].id) {
                        mArrDatas[index].isSelected = true
                    }
                }
                AvatarPart.CLOTHES -> {
                    if (mCurrentAvatar.clothes == mArrDatas[index].id) {
                        mArrDatas[index].isSelected = true
                    }
                }
                AvatarPart.ACCESSORY -> {
                    if (mCurrentAvatar.accessory == mArrDatas[index].id) {
                        mArrDatas[index].isSelected = true
                    }
                }
            }
        }
        // The new adapter wraps mArrDatas itself; if the view is gone when callbacks finish, the
        // adapter is built but not attached.
        adapter = AvatarItemAdapter(mContext, mArrDatas)
        (view?.findViewById<View>(ViewIds.gridview) as GridView?)?.adapter = adapter
    }



    /**
     * Grid adapter over the shared list; it reads imgUrl, isSelected, isBrought and point for each
     * cell.
     */
    class AvatarItemAdapter(val context: Context, val mItems: ArrayList<ShopItem>) : BaseAdapter() {
        override fun getCount(): Int {
            return mItems.size
        }

        override fun getItem(position: Int): Any {
            return mItems[position]
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        /**
         * Reuses a recycled cell through the ViewHolder stored in its tag and inflates only when
         * none is given; every visual field is reset on each call because recycled cells still
         * carry the previous item's state.
         */
        override fun getView(position: Int, view: View?, parent: ViewGroup): View {  //이 함수가 많이 호출된다
            val holder : ViewHolder

            var itemView = view
            if (itemView == null) {
                val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                itemView = inflater.inflate(R.layout.item_avatar_item, parent, false)
                holder = ViewHolder(itemView)
                itemView.tag = holder
            } else {
                holder = itemView.tag as ViewHolder
            }
            val shopItem = mItems[position]
            if (shopItem.id != null) {
                Glide.with(context)
                        .asBitmap()
                        .load(shopItem.imgUrl)
                        .into(holder.imgIcon)

            }

            //선택된 아이템의 배경 색상 변경
            if (shopItem.isSelected) {
                holder.selectLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.gamora_color9_transparant_40))  //선택된 IMAGE 배경색
            } else {
                holder.selectLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.Background))  //기본 배경색
            }

            // The bought overlay is shown only for owned items, which the click handler also
            // refuses to select.
            if (shopItem.isBrought) {
                holder.layoutBought.visibility = View.VISIBLE
            } else {
                holder.layoutBought.visibility = View.GONE
            }
            holder.txtPoint.visibility = View.VISIBLE
            // A point of 50 shows as "50 P".
            holder.txtPoint.text = "" + shopItem.point + " P"
            return itemView!!
        }

        /**
         * Finds the four child views once per inflated cell, so later binds skip the lookups.
         */
        private inner class ViewHolder(view: View) {
            internal var imgIcon : ImageView = view.findViewById(R.id.img_avatar_item)
            internal var selectLayout : LinearLayout = view.findViewById(R.id.layout_select_bg)
            internal var txtPoint : TextView = view.findViewById<TextView>(R.id.txt_avatar_point)
            internal var layoutBought : FrameLayout = view.findViewById<FrameLayout>(R.id.layout_avatar_bought)
        }

    }
}
