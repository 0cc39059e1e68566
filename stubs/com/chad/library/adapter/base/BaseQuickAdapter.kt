// Stand-in for BRVAH's BaseQuickAdapter: a list adapter over `data` with item and child clicks.
package com.chad.library.adapter.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemLongClickListener

abstract class BaseQuickAdapter<T, VH : BaseViewHolder>(
    private val layoutResId: Int, data: MutableList<T>? = null
) : RecyclerView.Adapter<VH>() {

    var data: MutableList<T> = data ?: ArrayList()
    lateinit var context: Context
        private set
    private val childIds = LinkedHashSet<Int>()
    private var onItemClick: OnItemClickListener? = null
    private var onItemLongClick: OnItemLongClickListener? = null
    private var onItemChildClick: OnItemChildClickListener? = null

    protected abstract fun convert(holder: VH, item: T)

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        context = parent.context
        // Always a plain BaseViewHolder cast unchecked to VH, whereas BRVAH creates the adapter's
        // own holder subclass.
        val holder = BaseViewHolder(LayoutInflater.from(context).inflate(layoutResId, parent, false)) as VH
        // There are no header or footer views here, so listeners get the raw adapter position.
        holder.itemView.setOnClickListener { onItemClick?.onItemClick(this, it, holder.adapterPosition) }
        holder.itemView.setOnLongClickListener {
            onItemLongClick?.onItemLongClick(this, it, holder.adapterPosition) ?: false
        }
        for (id in childIds) holder.itemView.findViewById<View>(id)?.setOnClickListener {
            onItemChildClick?.onItemChildClick(this, it, holder.adapterPosition)
        }
        return holder
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        context = recyclerView.context
    }

    override fun onBindViewHolder(holder: VH, position: Int) = convert(holder, data[position])

    override fun getItemCount(): Int = data.size

    fun getItem(position: Int): T = data[position]

    fun getItemPosition(item: T?): Int = data.indexOf(item)

    fun setList(list: Collection<T>?) {
        data = ArrayList(list ?: emptyList())
        notifyDataSetChanged()
    }

    fun remove(item: T) {
        val index = data.indexOf(item)
        if (index < 0) return
        data.removeAt(index)
        notifyItemRemoved(index)
    }

    fun addChildClickViewIds(vararg viewIds: Int) = viewIds.forEach { childIds.add(it) }

    fun setOnItemClickListener(listener: OnItemClickListener?) { onItemClick = listener }

    fun setOnItemLongClickListener(listener: OnItemLongClickListener?) { onItemLongClick = listener }

    fun setOnItemChildClickListener(listener: OnItemChildClickListener?) { onItemChildClick = listener }
}
