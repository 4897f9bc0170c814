/*
 * Base RecyclerView adapter that holds an untyped item list and leaves view holder creation to
 * subclasses through createItemViewHolder. setData installs the list, and addData, removeData,
 * sort and clearData then change it in place, each followed by notifyDataSetChanged. Binding
 * happens in the payload overload of onBindViewHolder. That overload fires the last-item listener,
 * attaches or clears the click listeners, and passes non-null items to the holder's onBind.
 */
package consent

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerAdapter(ctx: Context) : RecyclerView.Adapter<BaseViewHolder<Any>>() {

    @JvmField val context: Context = ctx
    fun getContext() = context

    interface OnViewHolderListener{
        fun onRequestedLastItem()
    }
    var mOnViewHolderListener : BaseRecyclerAdapter.OnViewHolderListener? = null
    /**
     * Sets the last-item listener.
     */
    fun setOnViewHolderListener(listener : BaseRecyclerAdapter.OnViewHolderListener){
        mOnViewHolderListener = listener
    }

    interface  OnViewHolderClickListener {
        fun onItemClick(position : Int)
        fun onItemLongClick(position : Int) : Boolean
    }
    var mOnViewHolderClickListener : BaseRecyclerAdapter.OnViewHolderClickListener? = null
    /**
     * Sets the click listener.
     */
    fun setOnViewHolderClickListener(listener : BaseRecyclerAdapter.OnViewHolderClickListener){
        mOnViewHolderClickListener = listener
    }

    private var items : ArrayList<Any?>? = null

    /**
     * Keeps the caller's list itself through a cast, not a copy, so later edits by either side
     * change the same list.
     */
    fun setData(list : ArrayList<out Any?>){
        @Suppress("UNCHECKED_CAST")
        this.items = list as ArrayList<Any?>
        notifyDataSetChanged()
    }

    val allItem : ArrayList<Any?>?
    get() = items

    /**
     * Returns null for a position past the end or before setData; position must not be negative.
     */
    fun getItem(position : Int) : Any?{
        if( items != null && items!!.size > position)
            return items!![position]

        return null
    }

    fun clearData() {
        if( items != null) {
            items!!.clear()
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = if (items == null) 0 else items!!.size

    fun addData(list : ArrayList<Any?>){
        // Does nothing before setData.
        if (this.items != null) {
            this.items!!.addAll(list)
            notifyDataSetChanged()
        }
    }

    fun removeData(position: Int){
        if( this.items != null && this.items!!.size > position){
            this.items!!.removeAt(position)
            notifyDataSetChanged()
        }
    }

    /**
     * Requires setData first, because the list is dereferenced with !!.
     */
    fun sort(comparator : Comparator<Any?>) {
        items!!.sortWith(comparator)
        notifyDataSetChanged()
    }

    /**
     * attachToRoot is false because RecyclerView adds the view to its parent itself.
     */
    fun inflateLayout(parent: ViewGroup, layout: Int) : View{
        return LayoutInflater.from(context).inflate(layout, parent, false);
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = createItemViewHolder(parent, viewType)

    /**
     * Left empty because RecyclerView calls the payload overload below, which does all the binding
     * and never calls this one.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<Any>, position: Int) {

    }

    override fun onBindViewHolder(holder: BaseViewHolder<Any>, position: Int, payloads: MutableList<Any>) {
        // Fires on every bind of the final position, for example position 19 of 20 items.
        if( mOnViewHolderListener != null && position == itemCount-1){
            mOnViewHolderListener!!.onRequestedLastItem()
        }

        if(mOnViewHolderClickListener != null){
            // The lambdas capture the position given at bind time; notifyDataSetChanged rebinds
            // the item, which refreshes that position.
            holder.itemView.setOnClickListener {
                mOnViewHolderClickListener!!.onItemClick(position)
            }
            holder.itemView.setOnLongClickListener {
                mOnViewHolderClickListener!!.onItemLongClick(position)
            }
        }else{
            // Clearing prevents recycled views from keeping listeners attached on an earlier bind.
            holder.itemView.setOnClickListener(null)
            holder.itemView.setOnLongClickListener(null)
        }

        // A null item is not passed on, so its holder keeps whatever it showed before.
        if( getItem(position) != null)
            holder.onBind(getItem(position)!!, position, payloads)
    }

    protected abstract fun createItemViewHolder(parent : ViewGroup, viewType : Int) : BaseViewHolder<Any>
}
