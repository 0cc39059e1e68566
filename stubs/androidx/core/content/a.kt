// Stand-in for androidx ContextCompat (shortened to a.c): reads a colour resource.
package androidx.core.content

import android.content.Context

object a {
    @JvmStatic fun c(context: Context, id: Int): Int = context.getColor(id)
}
