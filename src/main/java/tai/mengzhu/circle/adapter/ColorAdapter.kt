/*
 * Colour-picker strip that draws a fixed list of colour ints as tiles. The single check is handled
 * by BaseCheckAdapter and starts at position 0, which is white.
 */
package tai.mengzhu.circle.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dnbfgb.adfvchg.R

/** A fixed strip of colours (white first); the first one starts checked. */
class ColorAdapter : BaseCheckAdapter<Int>(R.layout.item_color, COLORS, 0) {
    override fun convert(holder: BaseViewHolder, item: Int) {
        holder.getView<View>(R.id.v_color_tile).setBackgroundColor(item)
        holder.getView<TextView>(R.id.tv_color_check).apply {
            // The check mark is black on white and yellow so it stays visible there, and white on
            // every other colour.
            setTextColor(if (item == Color.WHITE || item == Color.YELLOW) Color.BLACK else Color.WHITE)
            // INVISIBLE rather than GONE keeps the mark's layout space whether the tile is checked
            // or not.
            visibility = if (isChecked(item)) View.VISIBLE else View.INVISIBLE
        }
    }

    companion object {
        /**
         * The order matters, because index 0 is the colour checked at start.
         */
        val COLORS = listOf(
            Color.WHITE, Color.BLACK, Color.RED, 0xFFFF9800.toInt(), Color.YELLOW,
            0xFF4CAF50.toInt(), Color.CYAN, Color.BLUE, 0xFF9C27B0.toInt(), 0xFFFF69B4.toInt(), Color.GRAY
        )
    }
}
