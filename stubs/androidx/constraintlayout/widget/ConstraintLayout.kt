// Stand-in for androidx ConstraintLayout: a FrameLayout whose children may take their height from a "w:h" ratio
// and keep to the parent's top or bottom, set in code or by the layout attributes declared in res/values/attrs.xml.
package androidx.constraintlayout.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dnbfgb.adfvchg.R

open class ConstraintLayout @JvmOverloads constructor(c: Context, a: AttributeSet? = null) : FrameLayout(c, a) {
    /** topToTop, bottomToBottom: 0 = parent, -1 = unset; dimensionRatio: "w:h", used when height is 0. */
    class LayoutParams : FrameLayout.LayoutParams {
        @JvmField var topToTop = -1
        @JvmField var bottomToBottom = -1
        @JvmField var dimensionRatio: String? = null
        constructor(c: Context, a: AttributeSet?) : super(c, a) {
            val t = c.obtainStyledAttributes(a, R.styleable.ConstraintLayout_Layout)
            topToTop = t.getInt(R.styleable.ConstraintLayout_Layout_layout_constraintTop_toTopOf, -1)
            bottomToBottom = t.getInt(R.styleable.ConstraintLayout_Layout_layout_constraintBottom_toBottomOf, -1)
            dimensionRatio = t.getString(R.styleable.ConstraintLayout_Layout_layout_constraintDimensionRatio)
            t.recycle()
        }
        constructor(width: Int, height: Int) : super(width, height)
        constructor(p: ViewGroup.LayoutParams) : super(p) {
            if (p is MarginLayoutParams) setMargins(p.leftMargin, p.topMargin, p.rightMargin, p.bottomMargin)
            if (p is FrameLayout.LayoutParams) gravity = p.gravity
            if (p is LayoutParams) { topToTop = p.topToTop; bottomToBottom = p.bottomToBottom; dimensionRatio = p.dimensionRatio }
        }
    }

    override fun generateLayoutParams(attrs: AttributeSet?) = LayoutParams(context, attrs)
    override fun generateLayoutParams(p: ViewGroup.LayoutParams) = LayoutParams(p)
    /**
     * ConstraintLayout defaults to wrap_content, but this stub uses match_parent.
     */
    override fun generateDefaultLayoutParams() = LayoutParams(-1, -1)
    override fun checkLayoutParams(p: ViewGroup.LayoutParams?) = p is LayoutParams

    /**
     * Only a zero height with a plain "w:h" ratio is derived, from the width; ConstraintLayout
     * also derives zero widths and reads the "H," and "W," prefixes.
     */
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        for (i in 0 until childCount) {
            val c = getChildAt(i); val p = c.layoutParams as? LayoutParams ?: continue
            val r = p.dimensionRatio?.split(':')?.mapNotNull { it.trim().toFloatOrNull() } ?: continue
            if (p.height != 0 || r.size != 2 || r[0] <= 0f || c.visibility == GONE) continue
            val w = c.measuredWidth
            c.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((w * r[1] / r[0]).toInt(), MeasureSpec.EXACTLY))
        }
    }

    /**
     * Only vertical ties to the parent count here; ConstraintLayout also follows sibling and
     * horizontal constraints.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        for (i in 0 until childCount) {
            val c = getChildAt(i); val p = c.layoutParams as? LayoutParams ?: continue
            val top = paddingTop + p.topMargin
            val bottom = height - paddingBottom - p.bottomMargin - c.measuredHeight
            val y = when { p.bottomToBottom != 0 -> if (p.topToTop == 0) top else continue; p.topToTop == 0 -> (top + bottom) / 2; else -> bottom }
            c.layout(c.left, y, c.right, y + c.measuredHeight)
        }
    }
}
