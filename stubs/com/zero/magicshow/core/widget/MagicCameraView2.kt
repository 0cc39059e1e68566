// Stand-in for magicshow's MagicCameraView2: a pretend camera whose preview and photos are solid frames (colour by facing) through the filter.
package com.zero.magicshow.core.widget

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import g.e.a.k.b.c.b
import kotlin.concurrent.thread

class MagicCameraView2 @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : FrameLayout(ctx, attrs) {
    private var ratio = 4 / 3f
    private var back = true
    private var flash = false
    private var filter = b.NONE
    private var onInit: (() -> Unit)? = null
    private var onPhoto: ((Bitmap) -> Unit)? = null
    private val preview = ImageView(ctx).apply { scaleType = ImageView.ScaleType.FIT_XY }
    private val engine = Engine()

    init { addView(preview, LayoutParams(-1, -1)); show() }

    fun setZOrderOnTop(onTop: Boolean) { z = if (onTop) 1f else 0f }
    fun setRatio(r: Float) { if (r.isFinite() && r > 0) ratio = r; show() }
    fun setIsBackCamera(isBack: Boolean) { back = isBack; show() }
    fun setFilter(type: b) { filter = type; show() }
    fun setInitFilterListener(l: () -> Unit) { onInit = l }
    fun setTakePhotoListener(l: (Bitmap) -> Unit) { onPhoto = l }
    /** Switches facing; true when the front camera is now in use. */
    fun p(): Boolean { back = !back; show(); return !back }
    fun getCameraEngine2(): Engine? = engine

    override fun onAttachedToWindow() { super.onAttachedToWindow(); post { onInit?.invoke() } }

    private fun frame(w: Int): Bitmap {
        val raw = Bitmap.createBitmap(w, maxOf(1, (w * ratio).toInt()), Bitmap.Config.ARGB_8888)
        raw.eraseColor(if (back) 0xFF4F6D7A.toInt() else 0xFFC98F7A.toInt())
        return filter.render(if (flash) b.BRIGHTNESS.render(raw, .2f) else raw)
    }

    private fun show() = preview.setImageBitmap(frame(72))

    inner class Engine {
        /** Focuses at (x, y); [done] runs on the main thread when focus settles. */
        fun j(x: Float, y: Float, done: () -> Unit) { postDelayed(done, 300) }
        fun v(on: Boolean): Boolean { flash = on; show(); return flash }
        /** Takes a 720-wide photo and hands it to the take-photo listener on a worker thread. */
        fun w() { val l = onPhoto; thread { val bm = frame(720); flash = false; post { show() }; l?.invoke(bm) } }
    }
}
