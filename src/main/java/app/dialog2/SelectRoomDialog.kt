package app.dialog2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import app.todo2.TodoHelper
import todo.ViewIds
import app.todo3.RoomInfo
import com.welvatia.gamora.R

class SelectRoomDialog(val mContext: Context, var arrRoomData: ArrayList<RoomInfo>?, val mOnSelectRoomListener: RoomSelectListener)
    : Dialog(mContext) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_select_room)

        val roomList = ArrayList<RoomInfo>()
        val makeRoomInfo = RoomInfo()
        makeRoomInfo.roomName = mContext.getString(R.string.home_make_room)
        // arrRoomData must be non-null here, because the ArrayList copy constructor throws on
        // null. Copying means later changes to the caller's list do not affect the rows shown.
        roomList.addAll(ArrayList(arrRoomData))
        // The create entry always comes last. With three rooms, positions 0 to 2 are rooms and
        // position 3 is "make room", so listeners must treat position == room count as the create
        // choice.
        roomList.add(makeRoomInfo)

        findViewById<ListView>(ViewIds.listview).adapter = RoomNameAdapter(mContext, roomList)
        findViewById<ListView>(ViewIds.listview).setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                mOnSelectRoomListener.onSelectRoom(position)
                dismiss()
            }
        })
    }

    inner class RoomNameAdapter(val context: Context, val mItems: ArrayList<RoomInfo>) : BaseAdapter() {
        private inner class ViewHolder(view: View) {
            internal var imgIcon: ImageView = view.findViewById(R.id.img_icon)
            internal var tvRoomName: TextView = view.findViewById(R.id.tv_content)
        }

        override fun getCount(): Int {
            return mItems.size
        }

        override fun getItem(position: Int): Any {
            return mItems[position]
        }

        /**
         * Every id is 0, so only the position identifies a row.
         */
        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            val viewHolder: ViewHolder
            // Inflates a row only when no recycled view is available, and stores its ViewHolder in
            // the tag to skip repeated findViewById calls.
            if (view == null) {
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                view = inflater.inflate(R.layout.item_select_room_name, parent, false)
                viewHolder = ViewHolder(view)
                view.tag = viewHolder
            } else {
                viewHolder = view.tag as ViewHolder
            }

            val room = mItems[position]

            viewHolder.tvRoomName.text = room.roomName

            // The current room is looked up again for every row that is drawn.
            val currentRoomID = TodoHelper.getRoomInfo(mContext)?.roomID
            val roomID = room.roomID

            // The icon is hidden explicitly in the else case as well, because a recycled row may
            // still show it from an earlier position.
            if (currentRoomID == null || currentRoomID != roomID) {
                viewHolder.imgIcon.visibility = View.GONE
            } else {
                viewHolder.imgIcon.visibility = View.VISIBLE
                viewHolder.imgIcon.setImageResource(R.drawable.ic_circle_yellow)
            }

            return view!!
        }

    }
}
