// Stand-in for QMUI's QMUINormalPopup, QMUIQuickAction and the QMUIPopups factory: android.widget.PopupWindow wrappers.
package com.qmuiteam.qmui.widget.popup

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.qmuiteam.qmui.skin.QMUISkinManager

/** Popup of the given width showing a view next to an anchor. */
open class QMUINormalPopup(val context: Context, private val width: Int) {
    private var bg = 0
    private var border = 0
    private var borderWidth = 0
    private var radius = 0
    private var shadow = true
    private var yOffset = 0
    private var direction = 1
    private var view: View? = null
    private var window: PopupWindow? = null
    private var skin: QMUISkinManager? = null

    /** Background colour. */
    fun G(color: Int) = apply { bg = color }
    /** Border colour. */
    fun F(color: Int) = apply { border = color }
    /** Shadow on/off. */
    fun E(on: Boolean) = apply { shadow = on }
    /** Border width (px). */
    fun P(px: Int) = apply { borderWidth = px }
    /** View to show. */
    fun view(v: View) = apply { view = v }
    /** Skin manager. */
    fun skinManager(s: QMUISkinManager?) = apply { skin = s }
    /** Corner radius (px). */
    fun K(px: Int) = apply { radius = px }
    /** Vertical offset from the anchor (px). */
    fun O(px: Int) = apply { yOffset = px }
    /** Preferred direction: 0 above the anchor, otherwise below. */
    fun D(dir: Int) = apply { direction = dir }

    protected open fun content(): View? = view

    /** Shows the popup centred on the anchor. */
    fun show(anchor: View) = apply {
        val c = content() ?: return@apply
        (c.parent as? ViewGroup)?.removeView(c)
        val box = FrameLayout(context).apply {
            background = GradientDrawable().apply { setColor(bg); cornerRadius = radius.toFloat(); setStroke(borderWidth, border) }
            clipToOutline = true
            addView(c)
        }
        box.measure(if (width > 0) MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY) else 0, 0)
        window = PopupWindow(box, if (width > 0) width else ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            setBackgroundDrawable(ColorDrawable(0))
            isOutsideTouchable = true
            if (shadow) elevation = 8 * context.resources.displayMetrics.density
            // Only above (0) or below (any other value) is handled, always on the side set; QMUI
            // also has a centre-in-screen direction and switches sides when the preferred one
            // lacks room.
            val y = if (direction == 0) -anchor.height - box.measuredHeight - yOffset else yOffset
            showAsDropDown(anchor, (anchor.width - box.measuredWidth) / 2, y)
        }
    }

    /** Dismisses the popup. */
    fun dismiss() { window?.dismiss() }
}

/** Popup showing its actions as a row of buttons, each itemWidth x itemHeight px. */
class QMUIQuickAction(ctx: Context, private val itemWidth: Int, private val itemHeight: Int) : QMUINormalPopup(ctx, 0) {
    private val actions = mutableListOf<Action>()

    fun S(radius: Int) = apply { K(radius) }
    fun U(shadow: Boolean) = apply { E(shadow) }
    fun addAction(action: Action) = apply { actions += action }

    override fun content() = LinearLayout(context).apply {
        actions.forEachIndexed { i, a ->
            addView(Button(context).apply {
                text = a.label; background = null; isAllCaps = false
                setCompoundDrawablesWithIntrinsicBounds(0, a.iconRes, 0, 0)
                setOnClickListener { a.listener?.onClick(this@QMUIQuickAction, a, i) }
            }, LinearLayout.LayoutParams(itemWidth, itemHeight))
        }
    }

    class Action {
        internal var iconRes = 0
        internal var label: CharSequence? = null
        internal var listener: OnClickListener? = null
        fun icon(res: Int) = apply { iconRes = res }
        fun text(t: CharSequence?) = apply { label = t }
        fun onClick(l: OnClickListener?) = apply { listener = l }
    }

    fun interface OnClickListener { fun onClick(quickAction: QMUIQuickAction?, action: Action?, position: Int) }
}

object QMUIPopups {
    @JvmStatic fun popup(ctx: Context, width: Int) = QMUINormalPopup(ctx, width)
    @JvmStatic fun quickAction(ctx: Context, itemWidth: Int, itemHeight: Int) = QMUIQuickAction(ctx, itemWidth, itemHeight)
}
