// Stand-in for a permission-request helper: asks for permissions, then runs the callback once all are granted.
package g.d.a.l.b.a

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.Toast

/** Called once every requested permission is granted. */
interface a { fun b() }

private val pending = HashMap<Int, Pair<a, Runnable>>()
private var nextCode = 0x4a00

/** Runs [cb] at once when [perms] are granted, else asks for them; [title] names the feature when refused. */
fun a(activity: Activity, title: String, cb: a, vararg perms: String) {
    val missing = perms.filterNot { g.b.a.h0.granted(activity, it) }
    if (missing.isEmpty()) return cb.b()
    val code = nextCode++
    pending[code] = cb to Runnable {
        Toast.makeText(activity, "${title.ifEmpty { "该功能" }}需要授予权限", Toast.LENGTH_SHORT).show()
        // Android 11+ grants storage writing only as all-files access, on a settings page.
        if (Build.VERSION.SDK_INT >= 30 && Manifest.permission.WRITE_EXTERNAL_STORAGE in missing) runCatching {
            activity.startActivity(Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.parse("package:" + activity.packageName)))
        }
    }
    activity.requestPermissions(missing.toTypedArray(), code)
}

/** Forwarded from the activity's onRequestPermissionsResult. */
fun onResult(requestCode: Int, grantResults: IntArray) {
    val (cb, refused) = pending.remove(requestCode) ?: return
    if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) cb.b() else refused.run()
}
