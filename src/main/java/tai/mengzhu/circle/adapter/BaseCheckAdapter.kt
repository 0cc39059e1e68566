package tai.mengzhu.circle.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** A list adapter in which at most one position, [checkPos] (-1 for none), is checked. */
abstract class BaseCheckAdapter<T>(layoutResId: Int, data: List<T>? = null, checkPos: Int = -1) :
    BaseQuickAdapter<T, BaseViewHolder>(layoutResId, data?.toMutableList()) {
    var checkPos = checkPos
        private set

    /** The checked item, or the first one when nothing is checked. */
    open val baseCheckData: T get() = data.getOrElse(checkPos) { data[0] }

    /** Checks [pos] (-1 clears); returns false when [pos] was already the checked position. */
    fun updateCheckPos(pos: Int): Boolean {
        if (pos == checkPos) return false
        val old = checkPos
        checkPos = pos
        if (old in data.indices) notifyItemChanged(old)
        if (pos in data.indices) notifyItemChanged(pos)
        return true
    }

    /** Same as [updateCheckPos]. */
    fun updateCheck(pos: Int) = updateCheckPos(pos)

    /** Whether [item] is the checked one. */
    protected fun isChecked(item: T) = checkPos in data.indices && data[checkPos] == item

    companion object {
        /** Highlight colour of a checked item. */
        const val CHECK_COLOR = 0xFFFF5A5F.toInt()
    }
}
