// Stand-in for QMUI's SwipeBackLayout: a FrameLayout that finishes its activity on a swipe from the left edge unless disabled.
package com.qmuiteam.qmui.arch

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class SwipeBackLayout @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : FrameLayout(ctx, attrs) {
    private var swipe = true
    private var startX = -1f

    fun setEnableSwipeBack(enable: Boolean) { swipe = enable }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (!swipe) return false
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> startX = if (e.x < 20 * resources.displayMetrics.density) e.x else -1f
            MotionEvent.ACTION_MOVE -> if (startX >= 0 && e.x - startX > width / 3) {
                startX = -1f
                (context as? Activity)?.finish()
                return true
            }
        }
        return false
    }
}
