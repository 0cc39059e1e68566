/*
 * Frame picker strip that shows each frame drawable id as a thumbnail. Nothing is checked at
 * first, because checkPos defaults to -1.
 */
package tai.mengzhu.circle.adapter

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dnbfgb.adfvchg.R
import tai.mengzhu.circle.util.ThisUtils

/** Frame thumbnails from [ThisUtils.getFrameList]; position 0 is the "custom frame" item. */
class FrameAdapter : BaseCheckAdapter<Int>(R.layout.item_frame, ThisUtils.getFrameList()) {
    override fun convert(holder: BaseViewHolder, item: Int) {
        holder.setImageResource(R.id.iv_frame_thumb, item).setVisible(R.id.tv_frame_check, isChecked(item))
        // The custom label marks any item equal to the first entry, so the first frame id must not
        // appear again later in the list.
        holder.getView<View>(R.id.tv_frame_custom).visibility =
            if (item == data.firstOrNull()) View.VISIBLE else View.GONE
    }
}
