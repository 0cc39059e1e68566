// Stand-in for magicshow's GraffitiView: finger strokes painted onto a transparent layer, with a pen colour and an eraser.
package com.zero.magicshow.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class GraffitiView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : View(ctx, attrs) {
    var graffitiWidth = 10f
    var eraserWidth = 30f
    private var eraser = false
    private var color = Color.WHITE
    private var layer: Bitmap? = null
    private var lx = 0f
    private var ly = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeCap = Paint.Cap.ROUND }
    private val clear = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

    fun setEraser(on: Boolean) { eraser = on }
    fun setColor(c: Int) { color = c }
    /** The strokes layer (a blank 1x1 before the view has a size). */
    val bitmap: Bitmap get() = layer ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    /** Wipes every stroke. */
    fun clear() { layer?.eraseColor(Color.TRANSPARENT); invalidate() }

    override fun onSizeChanged(w: Int, h: Int, ow: Int, oh: Int) {
        if (w > 0 && h > 0) layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also { nb -> layer?.let { Canvas(nb).drawBitmap(it, 0f, 0f, null) } }
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        if (e.actionMasked != MotionEvent.ACTION_DOWN) layer?.let {
            paint.color = color; paint.strokeWidth = if (eraser) eraserWidth else graffitiWidth; paint.xfermode = if (eraser) clear else null
            Canvas(it).drawLine(lx, ly, e.x, e.y, paint); invalidate()
        }
        lx = e.x; ly = e.y; return true
    }

    override fun onDraw(c: Canvas) { layer?.let { c.drawBitmap(it, 0f, 0f, null) } }
}
