// Stand-in for QMUI's skin manager (g.c.a.n.h_2): holds the context whose look the popups follow.
package g.c.a.n

import android.content.Context

class h_2 private constructor(val context: Context) {
    companion object { @JvmStatic fun h(ctx: Context) = h_2(ctx) }
}
