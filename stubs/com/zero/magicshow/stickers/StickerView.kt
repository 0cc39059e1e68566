// Stand-in for magicshow's StickerView: a layer of draggable stickers; a tap makes one current, and k() renders the layer.
package com.zero.magicshow.stickers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/** A sticker placed at (x, y), drawn at [scale]. */
abstract class Sticker {
    var x = 0f
    var y = 0f
    var scale = 1f
    abstract val width: Int
    abstract val height: Int
    /** Draws at the origin, unscaled. */
    abstract fun draw(c: Canvas)
    fun bounds() = RectF(x, y, x + width * scale, y + height * scale)
}

class DrawableSticker(private val d: Drawable) : Sticker() {
    override val width = d.intrinsicWidth.takeIf { it > 0 } ?: 200
    override val height = d.intrinsicHeight.takeIf { it > 0 } ?: 200
    override fun draw(c: Canvas) { d.setBounds(0, 0, width, height); d.draw(c) }
}

class StickerView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : FrameLayout(ctx, attrs) {
    private val list = ArrayList<Sticker>()
    private var locked = false
    private var onCheck: ((Sticker) -> Unit)? = null
    private var lx = 0f
    private var ly = 0f
    private val dp = resources.displayMetrics.density
    private val frame = Paint().apply {
        style = Paint.Style.STROKE; color = Color.WHITE; strokeWidth = dp; pathEffect = DashPathEffect(floatArrayOf(6 * dp, 4 * dp), 0f)
    }
    var currentSticker: Sticker? = null
        @JvmName("current") get
        private set

    init { setWillNotDraw(false) }

    fun getCurrentSticker() = currentSticker
    fun setOnCheckStickerListener(l: (Sticker) -> Unit) { onCheck = l }
    fun setLocked(b: Boolean) { locked = b; invalidate() }
    /** True when no sticker is held. */
    fun r() = list.isEmpty()
    /** Removes every sticker. */
    fun t() { list.clear(); currentSticker = null; invalidate() }

    /** Adds [s] centred (large ones shrunk to half the view) and makes it current. */
    fun add(s: Sticker) {
        if (width > 0 && height > 0) {
            s.scale = minOf(1f, minOf(width, height) / 2f / maxOf(s.width, s.height))
            s.x = (width - s.width * s.scale) / 2; s.y = (height - s.height * s.scale) / 2
        }
        list += s; check(s)
    }

    private fun check(s: Sticker) { currentSticker = s; onCheck?.invoke(s); invalidate() }

    /** The sticker layer alone, as big as the view (or the stickers' extent while unlaid). */
    fun k(): Bitmap {
        val r = RectF(); list.forEach { r.union(it.bounds()) }
        val bm = Bitmap.createBitmap(if (width > 0) width else maxOf(1, r.right.toInt()), if (height > 0) height else maxOf(1, r.bottom.toInt()), Bitmap.Config.ARGB_8888)
        drawStickers(Canvas(bm)); return bm
    }

    private fun drawStickers(c: Canvas) = list.forEach {
        c.save(); c.translate(it.x, it.y); c.scale(it.scale, it.scale); it.draw(c); c.restore()
    }

    override fun dispatchDraw(c: Canvas) {
        super.dispatchDraw(c); drawStickers(c)
        if (!locked) currentSticker?.let { c.drawRect(it.bounds(), frame) }
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        if (locked) return false
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val s = list.lastOrNull { it.bounds().contains(e.x, e.y) } ?: return false
                list.remove(s); list += s
                if (s != currentSticker) check(s)
            }
            MotionEvent.ACTION_MOVE -> currentSticker?.let { it.x += e.x - lx; it.y += e.y - ly; invalidate() }
        }
        lx = e.x; ly = e.y; return true
    }
}
