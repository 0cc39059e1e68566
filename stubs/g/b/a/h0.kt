// Stand-in for a permission utility: tells whether all given permissions are granted.
package g.b.a

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment

object h0 {
    /** True when every permission is granted; storage also counts as granted under all-files access (Android 11+). */
    @JvmStatic
    fun f(ctx: Context, vararg perms: String): Boolean = perms.all { granted(ctx, it) }

    internal fun granted(ctx: Context, p: String) =
        ctx.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED ||
            (p == Manifest.permission.WRITE_EXTERNAL_STORAGE && Build.VERSION.SDK_INT >= 30 &&
                Environment.isExternalStorageManager())
}
