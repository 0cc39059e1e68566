// Stand-in for a permission utility: tells whether all given permissions are granted.
package g.b.a

import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

object h0 {
    /** True when every permission is granted; storage also counts as granted under all-files access (Android 11+). */
    @JvmStatic
    fun f(ctx: Context, vararg perms: String): Boolean = perms.all { granted(ctx, it) }

    internal fun granted(ctx: Context, p: String) =
        ctx.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED ||
            (p == Manifest.permission.WRITE_EXTERNAL_STORAGE || p == Manifest.permission.MANAGE_EXTERNAL_STORAGE) &&
            Build.VERSION.SDK_INT >= 30 && allFilesAccess(ctx)

    /** All-files access as the system reads it: the app op, or the permission while the op is at its default. */
    private fun allFilesAccess(ctx: Context): Boolean {
        val mode = ctx.getSystemService(AppOpsManager::class.java).unsafeCheckOpNoThrow(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, ctx.applicationInfo.uid, ctx.packageName
        )
        return mode == AppOpsManager.MODE_ALLOWED || mode == AppOpsManager.MODE_DEFAULT &&
            ctx.checkSelfPermission(Manifest.permission.MANAGE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }
}
