// Stand-in for magicshow's CountdownView: a label that counts down whole seconds and then calls its listener.
package com.zero.magicshow.widget

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

class CountdownView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : TextView(ctx, attrs) {
    fun interface c_2 { fun onFinish() }

    private val handler = Handler(Looper.getMainLooper())
    private var left = 0
    private var l: c_2? = null
    private val tick: Runnable = object : Runnable {
        override fun run() {
            if (left <= 0) { text = ""; l?.onFinish() } else { text = "${left--}"; handler.postDelayed(this, 1000) }
        }
    }

    init { gravity = Gravity.CENTER; setTextColor(Color.WHITE) }

    fun setSecond(s: String) { text = s }
    fun setListener(listener: c_2) { l = listener }
    /** Counts down from [n] seconds, one step a second, then calls the listener. */
    fun p(n: Int) { handler.removeCallbacks(tick); left = n; tick.run() }
    override fun onDetachedFromWindow() { handler.removeCallbacks(tick); super.onDetachedFromWindow() }
}
