// Stand-in for magicshow's SpecialEffectsView: an ImageView that fades in its effect image and starts it if animated.
package com.zero.magicshow.widget

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.widget.ImageView

class SpecialEffectsView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : ImageView(ctx, attrs) {
    /** Shows the effect: visible, fading in, and started when it is an animation. */
    fun v() {
        visibility = VISIBLE; alpha = 0f; animate().alpha(1f).setDuration(500).start()
        (drawable as? Animatable)?.start()
    }
}
