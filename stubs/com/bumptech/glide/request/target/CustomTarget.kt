// Stand-in for Glide's CustomTarget: receives a loaded resource or a failure.
package com.bumptech.glide.request.target

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.transition.Transition

abstract class CustomTarget<T> {
    abstract fun onResourceReady(resource: T, transition: Transition<in T>?)
    open fun onLoadFailed(errorDrawable: Drawable?) {}
    abstract fun onLoadCleared(placeholder: Drawable?)
}
