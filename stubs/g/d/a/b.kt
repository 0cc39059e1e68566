// Stand-in for a file utility: copy, delete, list a folder and announce a file to the media store.
package g.d.a

import android.content.Context
import android.media.MediaScannerConnection
import java.io.File

object b {
    /** Copies [src] to [dst] (parent folders created); false when it fails. */
    @JvmStatic
    fun c(src: String, dst: String): Boolean = runCatching {
        File(src).copyTo(File(dst).apply { parentFile?.mkdirs() }, true); true
    }.getOrDefault(false)

    @JvmStatic
    fun e(path: String): Boolean = File(path).delete()

    /** Absolute paths of the files directly in [dir]. */
    @JvmStatic
    fun f(dir: String): List<String> = File(dir).listFiles()?.filter { it.isFile }?.map { it.absolutePath } ?: emptyList()

    /** Lets the media store (re)read [path]; a missing file is dropped from it. */
    @JvmStatic
    fun l(ctx: Context, path: String) = MediaScannerConnection.scanFile(ctx.applicationContext, arrayOf(path), null, null)
}
