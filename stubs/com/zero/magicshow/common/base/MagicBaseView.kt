// Stand-in for magicshow's MagicBaseView: the filter renderer, here an ImageView showing its bitmap with the filter and adjustments applied.
package com.zero.magicshow.common.base

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.ImageView
import g.e.a.k.b.c.b

open class MagicBaseView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : ImageView(ctx, attrs) {
    private var src: Bitmap? = null
    private var filter = b.NONE
    private val adjust = LinkedHashMap<b, Float>()

    /** The kept bitmap with the current filter, then each adjustment, applied. */
    val bitmap: Bitmap
        get() = adjust.entries.fold(filter.render(src ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))) { bm, (t, v) -> t.render(bm, v) }

    fun setZOrderOnTop(onTop: Boolean) { z = if (onTop) 1f else 0f }
    override fun setImageBitmap(bm: Bitmap?) { src = bm; g() }
    fun g() = super.setImageBitmap(src?.let { bitmap })
    fun setFilter(type: b) { filter = type; g() }
    /** The picked filter, or with none picked the type adjusted last while adjustments are pending. */
    fun getFilterType() = if (filter == b.NONE) adjust.keys.lastOrNull() ?: b.NONE else filter
    fun h(value: Float, type: b) { adjust[type] = value; g() }
    fun i() { src = bitmap; k() }
    fun k() { filter = b.NONE; adjust.clear(); g() }
}
