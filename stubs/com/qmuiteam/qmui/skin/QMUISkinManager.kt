// Stand-in for QMUI's QMUISkinManager: holds the context whose look the popups follow.
package com.qmuiteam.qmui.skin

import android.content.Context

class QMUISkinManager private constructor(val context: Context) {
    companion object { @JvmStatic fun defaultInstance(ctx: Context) = QMUISkinManager(ctx) }
}
