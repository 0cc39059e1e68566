// Stand-in for pickmedialib's LoadingView: a FrameLayout showing a spinner or a "去授权" permission button.
package com.quexin.pickmedialib.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class LoadingView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : FrameLayout(ctx, attrs) {
    private val spinner = ProgressBar(ctx)
    private val border = GradientDrawable().apply { setStroke(QMUIDisplayHelper.dp2px(ctx, 1), Color.GRAY); cornerRadius = QMUIDisplayHelper.dp2px(ctx, 20).toFloat() }
    private val btn = Button(ctx).apply { text = "去授权"; background = border; visibility = GONE }
    private var listener: (() -> Unit)? = null

    init {
        addView(spinner, LayoutParams(-2, -2, Gravity.CENTER))
        addView(btn, LayoutParams(-2, -2, Gravity.CENTER))
        btn.setOnClickListener { listener?.invoke() }
    }

    private fun show(v: View?) {
        visibility = if (v == null) GONE else VISIBLE
        spinner.visibility = if (v === spinner) VISIBLE else GONE
        btn.visibility = if (v === btn) VISIBLE else GONE
    }

    /** Shows the permission button (permission missing; loading waits for it). */
    fun M() = show(btn)
    /** Shows the spinner (loading). */
    fun K() = show(spinner)
    /** Hides everything. */
    fun I() = show(null)

    fun setPermissionBtnColor(color: Int) = btn.setTextColor(color)
    fun setPermissionBtnBorderColor(color: Int) = border.setStroke(QMUIDisplayHelper.dp2px(context, 1), color)
    fun setBtnClickListener(l: () -> Unit) { listener = l }
}
