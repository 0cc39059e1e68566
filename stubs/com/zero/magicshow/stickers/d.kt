// Stand-in for magicshow's sticker helper: builds image and text stickers and adds them to a StickerView.
package com.zero.magicshow.stickers

import android.graphics.Typeface
import android.graphics.drawable.Drawable

object d {
    fun a(v: StickerView, res: Int) = b(v, v.context.getDrawable(res)!!)
    fun b(v: StickerView, drawable: Drawable) = v.add(DrawableSticker(drawable))
    fun c(v: StickerView, text: String, color: Int, typeface: Typeface?, alpha: Int) =
        v.add(e(text, color, typeface, alpha, 28 * v.resources.displayMetrics.density))
}
