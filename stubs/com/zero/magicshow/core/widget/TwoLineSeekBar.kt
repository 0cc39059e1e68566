// Stand-in for magicshow's TwoLineSeekBar: a SeekBar whose progress maps onto a min..max range in steps.
package com.zero.magicshow.core.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import kotlin.math.roundToInt

class TwoLineSeekBar @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : SeekBar(ctx, attrs) {
    /** [a]: value changed by the user; [b]: drag ended or value set in code. */
    interface a { fun a(left: Float, right: Float); fun b(left: Float, right: Float) }

    private var lo = 0f
    private var step = 1f
    private var l: a? = null
    private val cur get() = lo + progress * step

    init {
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(s: SeekBar, p: Int, user: Boolean) { if (user) l?.a(cur, cur) }
            override fun onStartTrackingTouch(s: SeekBar) {}
            override fun onStopTrackingTouch(s: SeekBar) { l?.b(cur, cur) }
        })
    }

    fun w() { lo = 0f; step = 1f; max = 100; progress = 0 }
    fun x(min: Int, max: Int, start: Int, step: Float) {
        lo = min.toFloat(); this.step = step; this.max = ((max - min) / step).toInt(); progress = ((start - min) / step).toInt()
    }
    fun setValue(v: Float) { progress = ((v - lo) / step).roundToInt(); l?.b(cur, cur) }
    fun setOnSeekChangeListener(listener: a) { l = listener }
}
