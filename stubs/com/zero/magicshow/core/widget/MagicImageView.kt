// Stand-in for magicshow's MagicImageView: the picture editor's renderer, a plain MagicBaseView.
package com.zero.magicshow.core.widget

import android.content.Context
import android.util.AttributeSet
import com.zero.magicshow.common.base.MagicBaseView

class MagicImageView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : MagicBaseView(ctx, attrs)
