// Stand-in for QMUI's QMUIDisplayHelper: dp to px.
package com.qmuiteam.qmui.util

import android.content.Context

object QMUIDisplayHelper {
    @JvmStatic fun dp2px(ctx: Context, dp: Int) = Math.round(dp * ctx.resources.displayMetrics.density)
}
