package tai.mengzhu.circle.adapter

import android.graphics.Color
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dnbfgb.adfvchg.R
import g.e.a.k.b.c.b

/** The filter strip: every filter type but NONE, as a coloured tile with its title; [index] is checked first. */
class FilterAdapter(index: Int = -1) :
    BaseCheckAdapter<b>(R.layout.item_filter, b.values().filter { it != b.NONE }, index) {
    override fun convert(holder: BaseViewHolder, item: b) {
        val n = b.values().size
        holder.getView<android.view.View>(R.id.v_filter_tile)
            .setBackgroundColor(Color.HSVToColor(floatArrayOf(item.ordinal * 360f / n, .55f, .85f)))
        holder.setText(R.id.tv_filter_title, item.title).setVisible(R.id.tv_filter_check, isChecked(item))
    }
}
