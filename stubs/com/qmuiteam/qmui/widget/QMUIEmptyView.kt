// Stand-in for QMUI's QMUIEmptyView: a centred column with an optional spinner, title, detail and button.
package com.qmuiteam.qmui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

class QMUIEmptyView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : LinearLayout(ctx, attrs) {
    private val spinner = ProgressBar(ctx)
    private val title = TextView(ctx).apply { textSize = 16f }
    private val detail = TextView(ctx)
    private val btn = Button(ctx)

    init {
        orientation = VERTICAL; gravity = Gravity.CENTER
        listOf(spinner, title, detail, btn).forEach { it.visibility = GONE; addView(it, LayoutParams(-2, -2)) }
    }

    private fun set(v: TextView, s: CharSequence?) { v.text = s; v.visibility = if (s.isNullOrEmpty()) GONE else VISIBLE }

    /** Shows the view with a spinner (if loading), the texts and a button calling listener. */
    fun show(loading: Boolean, titleText: CharSequence?, detailText: CharSequence?, btnText: CharSequence?, listener: View.OnClickListener) {
        spinner.visibility = if (loading) VISIBLE else GONE
        set(title, titleText); set(detail, detailText); set(btn, btnText)
        btn.setOnClickListener(listener)
        visibility = VISIBLE
    }

    /** Hides the view. */
    fun hide() { visibility = GONE }
}
