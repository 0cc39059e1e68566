/*
 * Sticker strip bound to drawable ids, which starts out with only the first 18 entries of the
 * sticker list. It has no check state.
 */
package tai.mengzhu.circle.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dnbfgb.adfvchg.R
import tai.mengzhu.circle.util.ThisUtils

/** Sticker thumbnails; starts with group 1 (the first 18 of [ThisUtils.getStickerList]). */
class StickerAdapter : BaseQuickAdapter<Int, BaseViewHolder>(
    R.layout.item_sticker, ThisUtils.getStickerList().subList(0, 18).toMutableList()
) {
    /**
     * Each item is a drawable resource id and is set directly as the thumbnail image.
     */
    override fun convert(holder: BaseViewHolder, item: Int) {
        holder.setImageResource(R.id.iv_sticker_item, item)
    }
}
