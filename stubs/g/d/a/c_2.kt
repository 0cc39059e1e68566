// Stand-in for the same bitmap utility under its other short name: merge and save.
package g.d.a

import android.content.Context
import android.graphics.Bitmap

object c_2 {
    @JvmStatic
    fun b(first: Bitmap, second: Bitmap) = c.b(first, second)

    @JvmStatic
    fun g(ctx: Context, bmp: Bitmap, dir: String) = c.h(ctx, bmp, dir)
}
