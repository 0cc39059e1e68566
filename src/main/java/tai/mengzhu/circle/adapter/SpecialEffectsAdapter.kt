package tai.mengzhu.circle.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dnbfgb.adfvchg.R

/** Effect thumbnails (drawable ids); the checked one is tracked by item value, not position. */
class SpecialEffectsAdapter(list: List<Int>) :
    BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_special_effects, list.toMutableList()) {
    private var checkItem = -1

    /** Checks [item] (-1 clears); returns false when it was already checked. */
    fun updateCheckItem(item: Int): Boolean {
        if (item == checkItem) return false
        checkItem = item
        notifyDataSetChanged()
        return true
    }

    override fun convert(holder: BaseViewHolder, item: Int) {
        holder.setImageResource(R.id.iv_effect_item, item).setVisible(R.id.tv_effect_check, item == checkItem)
    }
}
