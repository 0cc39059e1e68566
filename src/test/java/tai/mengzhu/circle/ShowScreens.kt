/*
 * Grants each launcher activity every permission the manifest requests, then builds that activity
 * through its full start-up. It drains the main looper and prints a header followed by the
 * activity's visible view tree, indenting two spaces per level.
 */
package tai.mengzhu.circle

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start command: launches each LAUNCHER activity of the manifest, as the home screen would,
 * and prints what it shows. It asserts nothing.
 */
@RunWith(RobolectricTestRunner::class)
class ShowScreens {

    @Test
    fun show() {
        val app = RuntimeEnvironment.getApplication()
        // If requestedPermissions comes back null, the !! stops the run before any screen is
        // built.
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, 4096).requestedPermissions!!)
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        for (info in app.packageManager.queryIntentActivities(launcher, 0)) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(info.activityInfo.name) as Class<Activity>
            // The intent keeps the launcher action, category and package and adds the explicit
            // class, so the activity receives what a home-screen launch would send; setup() runs
            // create, start, post-create, resume and visible.
            val activity = Robolectric.buildActivity(type, Intent(launcher).setClassName(app, type.name)).setup().get()
            // Runs posted main-looper work so that views filled in later show up before printing.
            shadowOf(android.os.Looper.getMainLooper()).idle()
            println("== ${info.loadLabel(app.packageManager)} (${type.simpleName})")
            print(activity.window.decorView, "")
        }
    }

    private fun print(view: View, indent: String) {
        // A hidden or gone view is skipped together with all its children.
        if (view.visibility != View.VISIBLE) return
        val name = view.javaClass.simpleName
        // Only positive ids are looked up, and an id with no resource entry name gives null
        // instead of throwing.
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        // Empty TextView text falls back to the content description.
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() } ?: view.contentDescription
        // A view with neither id nor text prints no line, but its children are still walked.
        if (id != null || text != null) println("$indent$name${id?.let { " #$it" } ?: ""}${text?.let { " \"$it\"" } ?: ""}")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}
