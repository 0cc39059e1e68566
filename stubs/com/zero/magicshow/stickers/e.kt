// Stand-in for magicshow's text sticker: a line of text with colour, typeface and alpha.
package com.zero.magicshow.stickers

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface

class e(var text: String, private var color: Int, private var face: Typeface?, private var alpha: Int, size: Float) : Sticker() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = size }
    private val pad = size / 4
    override var width = 1; private set
    override var height = 1; private set

    init { x() }

    fun B(c: Int) { color = c }
    fun C(t: Typeface?) { face = t }
    /** Re-measures after a text or typeface change. */
    fun x() {
        paint.typeface = face
        width = (paint.measureText(text) + 2 * pad).toInt().coerceAtLeast(1)
        height = (paint.fontMetrics.run { descent - ascent } + 2 * pad).toInt().coerceAtLeast(1)
    }
    fun y(a: Int) { alpha = a }
    fun s() = alpha
    fun u() = color
    fun w(): Typeface = face ?: Typeface.DEFAULT

    override fun draw(c: Canvas) {
        paint.color = color; paint.alpha = alpha; paint.typeface = face
        c.drawText(text, pad, pad - paint.fontMetrics.ascent, paint)
    }
}
