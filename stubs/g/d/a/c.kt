// Stand-in for a bitmap utility: blurred backdrop, merging two layers, view capture and saving.
package g.d.a

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.widget.ImageView
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object c {
    /** A blurred copy of [bmp] (shrunk, box-blurred, enlarged with filtering) for backgrounds. */
    @JvmStatic
    fun a(ctx: Context, bmp: Bitmap): Bitmap {
        val w = (bmp.width / 16).coerceIn(1, 64)
        val h = (bmp.height * w / bmp.width.coerceAtLeast(1)).coerceAtLeast(1)
        val s = Bitmap.createScaledBitmap(bmp, w, h, true).copy(Bitmap.Config.ARGB_8888, true)
        val px = IntArray(w * h).also { s.getPixels(it, 0, w, 0, 0, w, h) }
        val out = IntArray(w * h)
        repeat(2) {
            for (y in 0 until h) for (x in 0 until w) {
                var r = 0; var g = 0; var b = 0; var n = 0
                for (dy in -2..2) for (dx in -2..2) {
                    val xx = x + dx; val yy = y + dy
                    if (xx in 0 until w && yy in 0 until h) {
                        val p = px[yy * w + xx]; r += Color.red(p); g += Color.green(p); b += Color.blue(p); n++
                    }
                }
                out[y * w + x] = Color.rgb(r / n, g / n, b / n)
            }
            out.copyInto(px)
        }
        s.setPixels(px, 0, w, 0, 0, w, h)
        return Bitmap.createScaledBitmap(s, bmp.width, bmp.height, true)
    }

    /**
     * Merges two layers into a new bitmap. The more opaque one (the picture) is the base and sets the size;
     * the more transparent one (frame or sticker layer) is stretched over it.
     */
    @JvmStatic
    fun b(first: Bitmap, second: Bitmap): Bitmap {
        val (base, top) = if (clear(first) < clear(second)) first to second else second to first
        val out = Bitmap.createBitmap(base.width, base.height, Bitmap.Config.ARGB_8888)
        val p = Paint(Paint.FILTER_BITMAP_FLAG)
        Canvas(out).apply {
            drawBitmap(base, 0f, 0f, p)
            drawBitmap(top, null, Rect(0, 0, base.width, base.height), p)
        }
        return out
    }

    /** Transparent pixels among a 16x16 sample grid. */
    private fun clear(bmp: Bitmap) = (0 until 256).count {
        Color.alpha(bmp.getPixel((it % 16) * (bmp.width - 1) / 15, (it / 16) * (bmp.height - 1) / 15)) < 128
    }

    /** What [v] shows: the view drawn at its size, or its drawable at its own size when not laid out. */
    @JvmStatic
    fun e(v: ImageView): Bitmap {
        val d = v.drawable
        if (v.width > 0 && v.height > 0) {
            return Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) }
        }
        val w = d?.intrinsicWidth?.takeIf { it > 0 } ?: 1
        val h = d?.intrinsicHeight?.takeIf { it > 0 } ?: 1
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also { d?.run { setBounds(0, 0, w, h); draw(Canvas(it)) } }
    }

    /** Saves [bmp] as a JPEG with a timestamped unique name in [dir], announces it to the gallery and returns its path. */
    @JvmStatic
    fun h(ctx: Context, bmp: Bitmap, dir: String): String {
        val stamp = "IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date())
        File(dir).mkdirs()
        var f = File(dir, "$stamp.jpg")
        var i = 1
        while (f.exists()) f = File(dir, "${stamp}_${i++}.jpg")
        f.outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        b.l(ctx, f.absolutePath)
        return f.absolutePath
    }
}
