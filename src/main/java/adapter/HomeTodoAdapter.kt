package adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import app.todo3.TodoItem
import com.welvatia.gamora.R

class HomeTodoAdapter(val context: Context, val mItems: ArrayList<TodoItem>) : BaseAdapter() {
    override fun getCount(): Int {
        return mItems.size
    }

    override fun getItem(position: Int): Any{
        return mItems[position]
    }

    override fun getItemId(position: Int): Long {
        // Every id is 0, so rows cannot be told apart by id.
        return 0
    }

    private inner class ViewHolder(view: View) {
        internal var imgTodoIcon: ImageView = view.findViewById(R.id.image_todo_icon)
        internal var tvCategory: TextView = view.findViewById(R.id.tv_category)

    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        var view = convertView
        if(view == null){
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.item_todo_home,parent,false)
            holder = ViewHolder(view)
            view.tag = holder
        }else{
            holder = view.tag as ViewHolder
        }
        val item: TodoItem = mItems[position]
        holder.imgTodoIcon.setImageResource(item.iconType)
        holder.tvCategory.text = item.categoryName + " > " + item.content
        // Resetting clears the strike-through a reused row may still carry, along with any other
        // paint flags.
        holder.tvCategory.paintFlags = 0
        // Any non-null complete value counts as done, whatever it holds.
        if(item.complete != null){
            holder.tvCategory.paintFlags = holder.tvCategory.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        return view
    }
}
