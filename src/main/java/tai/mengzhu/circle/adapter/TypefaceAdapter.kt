package tai.mengzhu.circle.adapter

import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dnbfgb.adfvchg.R

/** Typeface strip showing "Aa" in each typeface (data set with y0); the first one starts checked. */
class TypefaceAdapter : BaseCheckAdapter<Typeface?>(R.layout.item_typeface, null, 0) {
    /** The checked typeface, or [Typeface.DEFAULT] when none. */
    override val baseCheckData: Typeface get() = data.getOrNull(checkPos) ?: Typeface.DEFAULT

    override fun convert(holder: BaseViewHolder, item: Typeface?) {
        holder.getView<TextView>(R.id.tv_typeface_sample).apply {
            typeface = item ?: Typeface.DEFAULT
            setBackgroundColor(if (isChecked(item)) CHECK_COLOR else 0x33FFFFFF)
        }
    }
}
