// Stand-in for QMUI's QMUITopBarLayout: a plain top bar with a centred title and left/right button rows.
package com.qmuiteam.qmui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.PathShape
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.dnbfgb.adfvchg.R
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class QMUITopBarLayout @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : FrameLayout(ctx, attrs) {
    /**
     * Colour and size are fixed here instead of coming from QMUI's topbar theme attributes.
     */
    val titleView = TextView(ctx).apply { setTextColor(Color.WHITE); textSize = 17f; gravity = Gravity.CENTER; isSingleLine = true }
    private val left = row(Gravity.START)
    private val right = row(Gravity.END)

    init { addView(titleView, LayoutParams(-2, -1, Gravity.CENTER)) }

    private fun row(g: Int) = LinearLayout(context).also { addView(it, LayoutParams(-2, -1, g or Gravity.CENTER_VERTICAL)) }

    private fun <T : View> put(row: LinearLayout, v: T, id: Int, w: Int): T =
        v.also { it.id = id; row.addView(it, LinearLayout.LayoutParams(w, -1)) }

    private fun img(row: LinearLayout, res: Int, id: Int) = put(row, QMUIAlphaImageButton(context).apply {
        background = null
        // A resource of 0 makes the button draw a stroked arrow, where QMUI's back button uses its
        // own themed icon.
        if (res != 0) setImageResource(res) else setImageDrawable(backArrow())
    }, id, QMUIDisplayHelper.dp2px(context, 48))

    private fun txt(row: LinearLayout, s: CharSequence?, id: Int) = put(row, Button(context).apply {
        background = null; text = s; setTextColor(titleView.currentTextColor)
    }, id, -2)

    private fun backArrow() = ShapeDrawable(PathShape(Path().apply { moveTo(15f, 4f); lineTo(7f, 12f); lineTo(15f, 20f) }, 24f, 24f)).apply {
        paint.style = Paint.Style.STROKE; paint.strokeWidth = 2f; paint.color = titleView.currentTextColor
        intrinsicWidth = QMUIDisplayHelper.dp2px(context, 24); intrinsicHeight = intrinsicWidth
    }

    /** Sets the title text. */
    fun setTitle(title: CharSequence?): TextView = titleView.apply { text = title }
    /** Adds a left / right image button with the given icon and id. */
    fun addLeftImageButton(iconRes: Int, id: Int) = img(left, iconRes, id)
    fun addRightImageButton(iconRes: Int, id: Int) = img(right, iconRes, id)
    /** Adds the left back-arrow button (id qmui_topbar_item_left_back). */
    fun addLeftBackImageButton() = img(left, 0, R.id.qmui_topbar_item_left_back)
    /** Adds a left / right text button. */
    fun addLeftTextButton(text: CharSequence?, id: Int) = txt(left, text, id)
    fun addRightTextButton(text: CharSequence?, id: Int) = txt(right, text, id)
    /** Removes every left / right button. */
    fun removeAllLeftViews() = left.removeAllViews()
    fun removeAllRightViews() = right.removeAllViews()
}
