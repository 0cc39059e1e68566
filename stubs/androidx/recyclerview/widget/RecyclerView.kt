// Stand-in for androidx RecyclerView: a scroll view that lays out every adapter item as a list or grid.
package androidx.recyclerview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.*

open class RecyclerView @JvmOverloads constructor(c: Context, a: AttributeSet? = null) : FrameLayout(c, a) {
    companion object { const val HORIZONTAL = 0; const val VERTICAL = 1 }

    private var scroll: FrameLayout? = null
    private var box: LinearLayout? = null
    private val holders = ArrayList<ViewHolder>()
    // The animator is stored but never run, so changes show at once instead of being animated as
    // in androidx.
    var itemAnimator: ItemAnimator? = DefaultItemAnimator()
    var layoutManager: LayoutManager? = null
        set(v) {
            field = v; removeAllViews(); box = null; scroll = null
            // Only LinearLayoutManager and its GridLayoutManager subclass get a layout; any other
            // manager leaves the view empty, whereas androidx lays out with whatever manager is
            // set.
            val lm = v as? LinearLayoutManager ?: return
            val h = lm.orientation == HORIZONTAL
            val s = if (h) HorizontalScrollView(context) else ScrollView(context)
            box = LinearLayout(context).also { it.orientation = lm.orientation; s.addView(it, if (h) LayoutParams(-2, -1) else LayoutParams(-1, -2)) }
            scroll = s; addView(s, -1, -1); rebuild()
        }
    var adapter: Adapter<*>? = null
        set(v) { field?.rvs?.remove(this); holders.clear(); field = v; v?.rvs?.add(this); v?.onAttachedToRecyclerView(this); rebuild() }

    @Suppress("UNCHECKED_CAST")
    private fun ad() = adapter as Adapter<ViewHolder>?

    internal fun rebuild() {
        val b = box ?: return
        val lm = layoutManager as LinearLayoutManager
        val pool = holders.groupByTo(HashMap()) { it.type }
        holders.forEach { (it.itemView.parent as? ViewGroup)?.removeView(it.itemView) }
        b.removeAllViews(); holders.clear()
        val a = ad() ?: return
        val span = (lm as? GridLayoutManager)?.spanCount ?: 0
        val vert = lm.orientation == VERTICAL
        var row: LinearLayout? = null
        // Every item is created and bound up front, unlike androidx, which binds only the items on
        // screen and recycles views while scrolling.
        for (i in 0 until a.getItemCount()) {
            val t = a.getItemViewType(i)
            val h = pool[t]?.removeFirstOrNull() ?: a.onCreateViewHolder(b, t).also { it.type = t }
            h.pos = i; a.onBindViewHolder(h, i); holders += h
            val v = h.itemView
            // reverseLayout is ignored for grids here, so rows always follow adapter order.
            if (span > 0) {
                if (i % span == 0) row = LinearLayout(context).also {
                    it.orientation = 1 - lm.orientation; it.weightSum = span.toFloat()
                    b.addView(it, if (vert) LayoutParams(-1, -2) else LayoutParams(-2, -1))
                }
                val lp = (v.layoutParams as? MarginLayoutParams)?.let { LinearLayout.LayoutParams(it) } ?: LinearLayout.LayoutParams(-1, -2)
                if (vert) lp.width = 0 else lp.height = 0
                lp.weight = 1f; row!!.addView(v, lp)
            } else b.addView(v, if (lm.reverseLayout) 0 else b.childCount)
        }
    }

    internal fun changed(p: Int) {
        val a = ad() ?: return
        val h = holders.getOrNull(p)
        if (h != null && holders.size == a.getItemCount() && a.getItemViewType(p) == h.type) a.onBindViewHolder(h, p) else rebuild()
    }

    fun scrollToPosition(position: Int) {
        post {
            var v: View = holders.getOrNull(position)?.itemView ?: return@post
            var x = 0; var y = 0
            while (v !== box) { x += v.left; y += v.top; v = v.parent as? View ?: return@post }
            scroll?.scrollTo(x, y)
        }
    }

    abstract class Adapter<VH : ViewHolder> {
        internal val rvs = LinkedHashSet<RecyclerView>()
        abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH
        abstract fun onBindViewHolder(holder: VH, position: Int)
        abstract fun getItemCount(): Int
        open fun getItemViewType(position: Int) = 0
        open fun onAttachedToRecyclerView(recyclerView: RecyclerView) {}
        fun notifyDataSetChanged() = rvs.forEach { it.rebuild() }
        fun notifyItemChanged(position: Int) = rvs.forEach { it.changed(position) }
        fun notifyItemRangeChanged(positionStart: Int, itemCount: Int) { for (i in positionStart until positionStart + itemCount) notifyItemChanged(i) }
        /**
         * Inserts and removals rebuild the whole list rather than updating one position as in
         * androidx.
         */
        fun notifyItemInserted(position: Int) = notifyDataSetChanged()
        fun notifyItemRemoved(position: Int) = notifyDataSetChanged()
    }

    abstract class ViewHolder(@JvmField val itemView: View) {
        internal var pos = -1
        internal var type = 0
        /**
         * All three give the index last bound; in androidx they can differ, or be -1, while
         * updates are pending.
         */
        val adapterPosition get() = pos
        val bindingAdapterPosition get() = pos
        val layoutPosition get() = pos
    }

    abstract class LayoutManager
    abstract class ItemAnimator
}

open class LinearLayoutManager @JvmOverloads constructor(c: Context?, val orientation: Int = VERTICAL, val reverseLayout: Boolean = false) : RecyclerView.LayoutManager() {
    companion object { const val HORIZONTAL = 0; const val VERTICAL = 1 }
}

open class GridLayoutManager @JvmOverloads constructor(c: Context?, val spanCount: Int, orientation: Int = VERTICAL, reverse: Boolean = false) :
    LinearLayoutManager(c, orientation, reverse)

abstract class SimpleItemAnimator : RecyclerView.ItemAnimator() { var supportsChangeAnimations = true }

open class DefaultItemAnimator : SimpleItemAnimator()
