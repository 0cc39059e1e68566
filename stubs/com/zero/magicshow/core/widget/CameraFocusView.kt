// Stand-in for magicshow's CameraFocusView: draws a focus ring at the touched point, green once focused, then hides it.
package com.zero.magicshow.core.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View

class CameraFocusView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : View(ctx, attrs) {
    private val dp = resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 2 * dp }
    private var at: PointF? = null
    private var done = false
    private val hide = Runnable { at = null; invalidate() }

    fun t(x: Float, y: Float) { removeCallbacks(hide); at = PointF(x, y); done = false; invalidate() }
    fun o() { done = true; invalidate(); postDelayed(hide, 600) }

    override fun onDraw(c: Canvas) {
        at?.let { paint.color = if (done) Color.GREEN else Color.WHITE; c.drawCircle(it.x, it.y, 32 * dp, paint) }
    }
}
