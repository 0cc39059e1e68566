// Stand-in for a media-store utility: removes a picture from, or adds one to, the system gallery.
package g.d.a.l

import android.content.Context
import android.provider.MediaStore
import java.io.File

object a {
    /** Deletes [path] and its gallery entry. */
    @JvmStatic
    fun e(ctx: Context, path: String) {
        File(path).delete()
        runCatching {
            ctx.contentResolver.delete(MediaStore.Files.getContentUri("external"), MediaStore.MediaColumns.DATA + "=?", arrayOf(path))
        }
        g.d.a.b.l(ctx, path)
    }

    /** Adds [path] to the gallery. */
    @JvmStatic
    fun w(ctx: Context, path: String) = g.d.a.b.l(ctx, path)
}
