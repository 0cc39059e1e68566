// Stand-in for androidx ConstraintLayout: a FrameLayout whose children may take their height from a "w:h" ratio
// and keep to the parent's top or bottom, set in code or by the layout attributes declared in res/values/attrs.xml.
package androidx.constraintlayout.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dnbfgb.adfvchg.R

open class ConstraintLayout @JvmOverloads constructor(c: Context, a: AttributeSet? = null) : FrameLayout(c, a) {
    /** h: top-to-top, k: bottom-to-bottom (0 = parent, -1 = unset); B: "w:h" ratio used when height is 0. */
    class LayoutParams : FrameLayout.LayoutParams {
        @JvmField var h = -1
        @JvmField var k = -1
        @JvmField var B: String? = null
        constructor(c: Context, a: AttributeSet?) : super(c, a) {
            val t = c.obtainStyledAttributes(a, R.styleable.ConstraintLayout_Layout)
            h = t.getInt(R.styleable.ConstraintLayout_Layout_layout_constraintTop_toTopOf, -1)
            k = t.getInt(R.styleable.ConstraintLayout_Layout_layout_constraintBottom_toBottomOf, -1)
            B = t.getString(R.styleable.ConstraintLayout_Layout_layout_constraintDimensionRatio)
            t.recycle()
        }
        constructor(width: Int, height: Int) : super(width, height)
        constructor(p: ViewGroup.LayoutParams) : super(p) {
            if (p is MarginLayoutParams) setMargins(p.leftMargin, p.topMargin, p.rightMargin, p.bottomMargin)
            if (p is FrameLayout.LayoutParams) gravity = p.gravity
            if (p is LayoutParams) { h = p.h; k = p.k; B = p.B }
        }
    }

    override fun generateLayoutParams(attrs: AttributeSet?) = LayoutParams(context, attrs)
    override fun generateLayoutParams(p: ViewGroup.LayoutParams) = LayoutParams(p)
    override fun generateDefaultLayoutParams() = LayoutParams(-1, -1)
    override fun checkLayoutParams(p: ViewGroup.LayoutParams?) = p is LayoutParams

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        for (i in 0 until childCount) {
            val c = getChildAt(i); val p = c.layoutParams as? LayoutParams ?: continue
            val r = p.B?.split(':')?.mapNotNull { it.trim().toFloatOrNull() } ?: continue
            if (p.height != 0 || r.size != 2 || r[0] <= 0f || c.visibility == GONE) continue
            val w = c.measuredWidth
            c.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((w * r[1] / r[0]).toInt(), MeasureSpec.EXACTLY))
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        for (i in 0 until childCount) {
            val c = getChildAt(i); val p = c.layoutParams as? LayoutParams ?: continue
            val top = paddingTop + p.topMargin
            val bottom = height - paddingBottom - p.bottomMargin - c.measuredHeight
            val y = when { p.k != 0 -> if (p.h == 0) top else continue; p.h == 0 -> (top + bottom) / 2; else -> bottom }
            c.layout(c.left, y, c.right, y + c.measuredHeight)
        }
    }
}
