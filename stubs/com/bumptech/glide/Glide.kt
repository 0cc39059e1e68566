// Stand-in for Glide: loads a file path, File or resource id on the calling thread and hands it to an ImageView or target.
package com.bumptech.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget
import java.io.File

object Glide {
    @JvmStatic fun with(context: Context) = RequestManager(context)
    @JvmStatic fun with(view: View) = RequestManager(view.context)
}

class RequestManager(private val c: Context) {
    fun asBitmap() = RequestBuilder<Bitmap>(c, true)
    fun asDrawable() = RequestBuilder<Drawable>(c, false)
    fun load(model: Any?) = asDrawable().load(model)
}

class RequestBuilder<T>(private val c: Context, private val bitmap: Boolean) {
    private var model: Any? = null
    fun load(model: Any?) = apply { this.model = model }

    @Suppress("UNCHECKED_CAST")
    private fun get(): T? = runCatching {
        val m = model
        if (m is Int && !bitmap) return@runCatching c.getDrawable(m) as T?
        val b = when (m) {
            // read through a stream: decodeFile's own close fails under Robolectric's native graphics on Java 17
            is String, is File -> File(m.toString()).inputStream().use { BitmapFactory.decodeStream(it) }
            is Int -> BitmapFactory.decodeResource(c.resources, m)
            else -> null
        } ?: return@runCatching null
        (if (bitmap) b else BitmapDrawable(c.resources, b)) as T
    }.getOrNull()

    fun into(view: ImageView) = when (val r = get()) {
        is Bitmap -> view.setImageBitmap(r)
        else -> view.setImageDrawable(r as Drawable?)
    }

    fun <Y : CustomTarget<T>> into(target: Y): Y {
        val r = get()
        if (r == null) target.onLoadFailed(null) else target.onResourceReady(r, null)
        return target
    }
}
