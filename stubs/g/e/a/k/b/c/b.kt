// Stand-in for magicshow's filter-type enum: each type with its Chinese title and one colour-matrix pixel op.
package g.e.a.k.b.c

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin

/** [v] is the strength used when the type is picked as a filter; [p] = saturation, red, green, blue scale, offset. */
enum class b(val title: String, private val v: Float, private vararg val p: Float) {
    NONE("原图", 0f), BRIGHTNESS("亮度", .15f), HUE("色相", 30f), SHARPEN("锐化", 2f), CONTRAST("对比度", 1.3f),
    EXPOSURE("曝光", .4f), SATURATION("饱和度", 1.5f),
    WARM("暖阳", 0f, 1f, 1.1f, 1f, .85f, 0f), COOL("冷调", 0f, 1f, .85f, 1f, 1.12f, 0f),
    SEPIA("怀旧", 0f, 0f, 1.1f, .9f, .65f, 10f), GRAYSCALE("黑白", 0f, 0f, 1f, 1f, 1f, 0f),
    INVERT("反色", 0f, 1f, -1f, -1f, -1f, 255f), VINTAGE("复古", 0f, .5f, 1.05f, .95f, .75f, 20f),
    ROMANCE("浪漫", 0f, 1f, 1.1f, .92f, 1.05f, 8f), FRESH("清新", 0f, 1.2f, .95f, 1.05f, 1.05f, 10f),
    SUNSET("日落", 0f, 1.1f, 1.15f, .95f, .8f, 0f), VIVID("鲜艳", 0f, 1.6f, 1f, 1f, 1f, 0f),
    FADE("淡雅", 0f, .6f, .85f, .85f, .85f, 30f), EMERALD("翡翠", 0f, 1f, .9f, 1.1f, .95f, 0f),
    PINK("粉嫩", 0f, 1f, 1.1f, .95f, 1.05f, 12f), NOIR("暗调", 0f, 0f, 1.3f, 1.3f, 1.3f, -40f);

    /** A copy of [src] with this type applied at [value] (adjust types use the editor's units, e.g. contrast 1 = unchanged). */
    fun render(src: Bitmap, value: Float = v): Bitmap {
        val m = when (this) {
            NONE -> ColorMatrix()
            BRIGHTNESS -> lin(1f, 1f, 1f, value * 255)
            CONTRAST -> lin(value, value, value, 128 * (1 - value))
            SHARPEN -> (1 + value / 8).let { lin(it, it, it, 128 * (1 - it)) }
            EXPOSURE -> 2f.pow(value).let { lin(it, it, it, 0f) }
            SATURATION -> ColorMatrix().apply { setSaturation(value) }
            HUE -> hue(Math.toRadians(value.toDouble()))
            else -> ColorMatrix().apply { setSaturation(p[0]); postConcat(lin(p[1], p[2], p[3], p[4])) }
        }
        return Bitmap.createBitmap(src.width, src.height, Bitmap.Config.ARGB_8888).also {
            Canvas(it).drawBitmap(src, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG).apply { colorFilter = ColorMatrixColorFilter(m) })
        }
    }

    private fun lin(r: Float, g: Float, bl: Float, o: Float) =
        ColorMatrix(floatArrayOf(r, 0f, 0f, 0f, o, 0f, g, 0f, 0f, o, 0f, 0f, bl, 0f, o, 0f, 0f, 0f, 1f, 0f))

    private fun hue(a: Double): ColorMatrix {
        val c = cos(a).toFloat(); val s = sin(a).toFloat(); val r = .213f; val g = .715f; val bl = .072f
        return ColorMatrix(floatArrayOf(
            r + c * (1 - r) - s * r, g - c * g - s * g, bl - c * bl + s * (1 - bl), 0f, 0f,
            r - c * r + s * .143f, g + c * (1 - g) + s * .14f, bl - c * bl - s * .283f, 0f, 0f,
            r - c * r - s * (1 - r), g - c * g + s * g, bl + c * (1 - bl) + s * bl, 0f, 0f,
            0f, 0f, 0f, 1f, 0f))
    }
}
