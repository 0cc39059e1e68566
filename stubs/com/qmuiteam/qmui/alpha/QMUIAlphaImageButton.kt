// Stand-in for QMUI's QMUIAlphaImageButton: an ImageButton that fades while pressed or disabled.
package com.qmuiteam.qmui.alpha

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton

open class QMUIAlphaImageButton @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : ImageButton(ctx, attrs) {
    override fun drawableStateChanged() {
        super.drawableStateChanged()
        alpha = if (isEnabled && !isPressed) 1f else .5f
    }
}
