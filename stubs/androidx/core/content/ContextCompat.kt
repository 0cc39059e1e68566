// Stand-in for androidx ContextCompat: reads a colour resource.
package androidx.core.content

import android.content.Context

object ContextCompat {
    @JvmStatic fun getColor(context: Context, id: Int): Int = context.getColor(id)
}
