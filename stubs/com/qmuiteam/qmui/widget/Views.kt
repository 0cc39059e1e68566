// Stand-in for QMUI's QMUIRadiusImageView2 and QMUIWindowInsetLayout2: a plain ImageView and a plain FrameLayout.
package com.qmuiteam.qmui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

class QMUIRadiusImageView2 @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : ImageView(ctx, attrs)

class QMUIWindowInsetLayout2 @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : FrameLayout(ctx, attrs)
