// Stand-in for QMUI's display helpers g.c.a.p.f / f_2: dp to px.
package g.c.a.p

import android.content.Context

object f {
    @JvmStatic fun a(ctx: Context, dp: Int) = Math.round(dp * ctx.resources.displayMetrics.density)
}

typealias f_2 = f
