/*
 * Shows a grid of shop items for one avatar part, lets the user pick one, and reports the pick
 * through onSelectItemListener. getAvatarDatas starts from the built-in list for the part, adds
 * the signed-in user's stored items whose type matches, and waits until every item's preview URL
 * lookup has answered. showItems then marks the items the current avatar already wears and hands
 * the list to AvatarItemAdapter. A tap clears every flag and sets the tapped one; for items with
 * an image URL, it fetches the full image URL before the listener is told. clearSelectedIcons
 * re-applies the flags from a new avatar, and dataChanged rebuilds the view so the whole load runs
 * again.
 */
package app.avatar2

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.account.UserSession
import app.avatar.Avatar
import app.avatar.AvatarPart
import app.avatar.ShopItem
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

/**
 * The empty primary constructor is the one the system uses when it restores the page; only the
 * secondary constructor sets the three lateinit fields below.
 */
class AvatarItemFragment() : Fragment() {
    lateinit var avatarType: AvatarPart
    lateinit var mCurrentAvatar: Avatar
    lateinit var onSelectItemListener: OnSelectItemListener

    constructor(avatarType: AvatarPart, mCurrentAvatar: Avatar, onSelectItemListener: OnSelectItemListener) : this() {
        this.avatarType = avatarType
        this.mCurrentAvatar = mCurrentAvatar
        this.onSelectItemListener = onSelectItemListener
    }

    /**
     * The grid, the click handler and the selection passes all share this list; getAvatarDatas
     * replaces it, and the adapter keeps whichever list was current when showItems ran.
     */
    var mArrDatas: ArrayList<ShopItem> = arrayListOf()
    private var adapter: AvatarItemAdapter? = null

    /**
     * After a rotation or a restart the system rebuilds a page through the no-argument
     * constructor, without its part, avatar and listener: that copy leaves, and the screen's pager
     * builds the page anew.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!::onSelectItemListener.isInitialized) parentFragmentManager.beginTransaction().remove(this).commit()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returning no view also means onViewCreated is never called, so no load starts for a page
        // that onCreate is removing.
        if (!::onSelectItemListener.isInitialized) return null
        return inflater.inflate(R.layout.fragment_custom_icon_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<GridView>(ViewIds.gridview)!!.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
                // Selection is single: every flag is cleared before the tapped item is set, so at
                // most one cell is highlighted.
                for (i in 0..mArrDatas.size-1) {
                    mArrDatas[i].isSelected = false
                }

                mArrDatas[position].isSelected = true

                // For items with a preview URL, the full image's URL is fetched and stored as
                // showImgUrl first; the listener and the redraw wait for that answer, and on
                // failure only a log line is written while the item stays flagged.
                if (mArrDatas[position].imgUrl != null) {
                    FirebaseStorageHelper.instance.getDownloadUrl("avatar/" + mArrDatas[position].id + ".png", object :
                        FirebaseStorageHelper.DownloadListener {
                        override fun onSuccessDownloadFile(downloadUri: Uri) {
                            mArrDatas[position].showImgUrl = downloadUri.toString()
                            onSelectItemListener.onSelectItem(mArrDatas[position])
                            adapter?.notifyDataSetChanged()
                        }

                        override fun onFailDownloadFile(e: Exception) {
                            Logger.d("Avatar onFailDownloadFile =" + e.message)
                        }
                    })

                } else {
                    onSelectItemListener.onSelectItem(mArrDatas[position])
                    adapter?.notifyDataSetChanged()
                }
            }
        }

        var downX = 0
        var downY = 0
        // With a slop of zero, any movement of one pixel or more picks a direction; equal
        // distances on both axes change nothing.
        val touchSlop = 0
        // Vertical drags keep the touch inside the grid, horizontal drags go back to the parent
        requireView().findViewById<GridView>(ViewIds.gridview)!!.setOnTouchListener { v, event ->
            var action = event.action
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX.toInt()
                    downY = event.rawY.toInt()
                }
                MotionEvent.ACTION_MOVE -> {
                    val moveX = event.rawX.toInt()
                    val moveY = event.rawY.toInt()
                    val difDX = Math.abs(moveX - downX)
                    val difDY = Math.abs(moveY - downY)
                    // For example, a press at (100, 100) moved to (103, 120) gives difDX 3 and
                    // difDY 20, so the parent is told not to intercept and the grid keeps the
                    // drag.
                    if (difDY > difDX && difDY > touchSlop) {
                        requireView().findViewById<GridView>(ViewIds.gridview)!!.requestDisallowInterceptTouchEvent(true)
                    } else if (difDX > difDY && difDX > touchSlop) {
                        requireView().findViewById<GridView>(ViewIds.gridview)!!.requestDisallowInterceptTouchEvent(false)
                    }
                }
                // Lifting the finger hands interception back to the parent for the next gesture.
                MotionEvent.ACTION_UP -> {
                    requireView().findViewById<GridView>(ViewIds.gridview)!!.requestDisallowInterceptTouchEvent(false)
                }
            }
            // Returning false leaves the event unconsumed, so the grid still scrolls and reports
            // clicks itself.
            false
        }

        getAvatarDatas()
    }

    fun getAvatarDatas() {
        // The host must be a BaseActivity; the cast throws otherwise.
        val baseActivity = context as BaseActivity
        val loadingDialog = baseActivity.showLoading()

        // The list is reset to the built-in items on every load, so the stored items are added on
        // top of these and never on top of an earlier result.
        mArrDatas = TodoHelper.getDefaultAvatarList(context!!, avatarType)

        val queryPath: ArrayList<PathItem> = arrayListOf()
        // The query runs under the signed-in user's document and keeps only records whose type
        // field equals this part's name.
        queryPath.add(PathItem(AppConstants.COLLECTION_AUTH, UserSession.instance.authUserData.uid))

        val conditions: ArrayList<ConditionItem> = arrayListOf()
        conditions.add(
            ConditionItem(
                ShopItem.type,
                avatarType.toString(),
                ConditionType.EQUAL
        ))

        FirestoreStore.instance.getQueryStoreData(
            queryPath,
            AppConstants.COLLECTION_GAMORA_AVATAR, conditions, object :
                FirestoreStore.ListListener {
                override fun onSuccessGetData(listData: ArrayList<MutableMap<String, Any>>) {
                    var size = listData.size-1
                    // remaining counts the URL lookups still owed; each success or failure
                    // callback lowers it by one.
                    var remaining = listData.size
                    for (i in 0..size) {
                        val avatarItem = ShopItem()
                        val dataMap= listData[i]
                        // A missing field leaves the ShopItem default. A point stored as a
                        // Firestore integer arrives as a Long and is narrowed to Int, and a type
                        // name that matches no AvatarPart makes valueOf throw.
                        if (dataMap[ShopItem.ID] != null) {
                            avatarItem.id = dataMap[ShopItem.ID] as String
                        }
                        if (dataMap[ShopItem.POINT] != null) {
                            avatarItem.point = (dataMap[ShopItem.POINT] as Long).toInt()
                        }
                        if (dataMap[ShopItem.type] != null) {
                            avatarItem.type = AvatarPart.valueOf(dataMap[ShopItem.type] as String)
                        }

                        // Items reach mArrDatas in the order their downloads finish, not in query
                        // order, and an item whose lookup fails is left out of the grid.
                        FirebaseStorageHelper.instance.getDownloadUrl("avatar/" + avatarItem.id + "_show.png", object :
                            FirebaseStorageHelper.DownloadListener {
                            override fun onSuccessDownloadFile(downloadUri: Uri) {
                                avatarItem.imgUrl = downloadUri.toString()
                                mArrDatas.add(avatarItem)
                                // The loading dialog closes and the grid is built once every
                                // download has answered, success or failure.
                                remaining--
                                if (remaining == 0) {
                                    baseActivity.hideLoading(loadingDialog)
                                    showItems()
                                }
                            }

                            override fun onFailDownloadFile(e: Exception) {
                                remaining--
                                if (remaining == 0) {
                                    baseActivity.hideLoading(loadingDialog)
                                    showItems()
                                }
                            }
                        })
                    }
                }

                // If the query fails, the grid still appears with the built-in items alone.
                override fun onFailGetData(e: Exception) {
                    baseActivity.hideLoading(loadingDialog)
                    showItems()
                }
            })
    }

    fun showItems() {
        var size = mArrDatas.size-1
        // Flags are only set here, never cleared, which suits a freshly loaded list: an item is
        // marked when its id is contained in the avatar field that matches this page's part.
        for (i in 0..size) {
            when (avatarType) {
                AvatarPart.FACE -> {
                    if (mCurrentAvatar.face.contains(mArrDatas[i].id.toString())) {
                        mArrDatas[i].isSelected = true
                    }
                }
                AvatarPart.HAIR -> {
                    if (mCurrentAvatar.hair.contains(mArrDatas[i].id.toString())) {
                        mArrDatas[i].isSelected = true
                    }
                }
                AvatarPart.CLOTHES -> {
                    if (mCurrentAvatar.clothes.contains(mArrDatas[i].id.toString())) {
                        mArrDatas[i].isSelected = true
                    }
                }
                AvatarPart.ACCESSORY -> {
                    if (mCurrentAvatar.accessory.contains(mArrDatas[i].id.toString())) {
                        mArrDatas[i].isSelected = true
                    }

                }
            }
        }

        // If the fragment has lost its context, the items are marked but no adapter is built.
        adapter = AvatarItemAdapter(context ?: return, mArrDatas)
        view?.findViewById<GridView>(ViewIds.gridview)?.adapter = adapter
    }

    /**
     * Unlike showItems, this clears each flag first, so items the new avatar no longer wears lose
     * their highlight; the redraw reuses the existing adapter, which holds these same item
     * objects.
     */
    fun clearSelectedIcons(avatar: Avatar) {
        if (context == null) {
            return
        }

        if (avatarType == null) {
            return
        }
        mCurrentAvatar = avatar

        var size = mArrDatas.size-1
        for (i in 0..size) {
            mArrDatas[i].isSelected = false

            when (avatarType) {
                AvatarPart.FACE -> {
                    if (mCurrentAvatar.face.contains(mArrDatas[i].id.toString())) {
                        mArrDatas[i].isSelected = true
                    }
                }
                AvatarPart.HAIR -> {
                    if (mCurrentAvatar.hair.contains(mArrDatas[i].id.toString())) {
                        mArrDatas[i].isSelected = true
                    }
                }
                AvatarPart.CLOTHES -> {
                    if (mCurrentAvatar.clothes.contains(mArrDatas[i].id.toString())) {
                        mArrDatas[i].isSelected = true
                    }
                }
                AvatarPart.ACCESSORY -> {
                    if (mCurrentAvatar.accessory.contains(mArrDatas[i].id.toString())) {
                        mArrDatas[i].isSelected = true
                    }

                }
            }
        }

        adapter?.notifyDataSetChanged()
    }

    /**
     * Plain adapter over the list it is given; recycled cells keep their ViewHolder in the view
     * tag, so the child lookups run once per cell.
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

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            val holder: ViewHolder
            if (convertView == null) {
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                convertView = inflater.inflate(
                    R.layout.item_avatar_item, parent, false)
                holder = ViewHolder(convertView)
                convertView.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
            }

            val avatarItem: ShopItem = mItems[position]

            // Items without an image URL use a bundled drawable named after the id plus "_show";
            // getIdentifier returns 0 when no such drawable exists.
            if (avatarItem.imgUrl == null) {
                val resId: Int = context.resources.getIdentifier(avatarItem.id + "_show", "drawable", context.packageName)
                holder.imgIcon.setImageResource(resId)
            } else {
                // Clearing first keeps a recycled cell from showing the previous item's picture
                // while Glide loads.
                holder.imgIcon.setImageDrawable(null)
                Glide.with(context)
                    .asBitmap()
                    .load(avatarItem.imgUrl)
                    .into(holder.imgIcon)
            }

            // Both branches set a colour, because a recycled cell may still carry the highlight of
            // the item it showed before.
            if (avatarItem.isSelected) {
                holder.selectLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.gamora_color10))
            } else {
                holder.selectLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.Background))
            }

            return convertView!!
        }

        private inner class ViewHolder(view: View) {
            internal var imgIcon: ImageView = view.findViewById(R.id.img_avatar_item)
            internal var selectLayout: LinearLayout = view.findViewById(R.id.layout_select_bg)
        }
    }

    /**
     * Detaching and reattaching destroys and recreates the view, so onViewCreated runs again and
     * the items and their selection are loaded from scratch.
     */
    fun dataChanged() {
        var fr = fragmentManager
        // The manager is null while the fragment is not attached, and then nothing is rebuilt.
        if (fr != null) {
            var tr = fr.beginTransaction()
            tr.detach(this).attach(this).commit()
        }
    }
}
