package tai.mengzhu.circle.adapter

import android.widget.ImageButton
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dnbfgb.adfvchg.R

/**
 * The editor's main strip. Positions match the editor's panels: 0 frame, 1 filter, 2 text (the
 * only panels the editor opens). Nothing is checked at first.
 */
class MainEditAdapter : BaseCheckAdapter<Pair<String, Int>>(
    R.layout.item_main_edit,
    listOf(
        "边框" to android.R.drawable.ic_menu_crop,
        "滤镜" to android.R.drawable.ic_menu_gallery,
        "文字" to android.R.drawable.ic_menu_edit
    )
) {
    override fun convert(holder: BaseViewHolder, item: Pair<String, Int>) {
        val checked = isChecked(item)
        holder.getView<ImageButton>(R.id.qib_item).apply {
            setImageResource(item.second)
            isSelected = checked
            setBackgroundColor(if (checked) CHECK_COLOR else 0)
        }
        holder.getView<TextView>(R.id.tv_item_label).apply {
            text = item.first
            setTextColor(if (checked) CHECK_COLOR else -1)
        }
    }
}
