/*
 * Tests the camera screen under a paused looper with native graphics, so photos and filter frames
 * are real bitmaps. The first test starts from a fresh install, passes the storage gate through
 * the all-files settings page and takes a photo. It then checks the saved file, its 9:16 shape and
 * that exactly one RefreshWorkEvent was posted. The second test changes size, filter and countdown
 * on one activity and checks that a new activity starts with them. The test object subscribes to
 * the default EventBus itself to count events.
 */
package tai.mengzhu.circle.activty

import android.Manifest
import android.app.AppOpsManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dnbfgb.adfvchg.R
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import tai.mengzhu.circle.App
import tai.mengzhu.circle.entity.RefreshWorkEvent

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraActivityTest {
    /**
     * A getter, so each use reads the current application, which Robolectric creates anew for
     * every test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Counts RefreshWorkEvent posts received while this object is registered with the default
     * EventBus.
     */
    private var events = 0

    @Subscribe
    fun onRefresh(e: RefreshWorkEvent) { events++ }

    /**
     * Every test starts with the three permissions granted; the fresh-install test takes them away
     * itself.
     */
    @Before
    fun grant() = shadowOf(app).grantPermissions(
        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE
    )

    /**
     * Builds and resumes a new CameraActivity, then idles once: an always-true condition means
     * exactly one pass of idle plus sleep.
     */
    private fun start() = Robolectric.buildActivity(CameraActivity::class.java).setup().get().also { idleUntil { true } }

    /**
     * Idles the main looper and sleeps 10 ms per pass until cond holds or 10 s of wall time have
     * passed; it does not fail on timeout, so the caller's assertions report it instead.
     */
    private fun idleUntil(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        do { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } while (!cond() && System.currentTimeMillis() < end)
    }

    /**
     * Depth-first search that returns this view or the first descendant matching p, or null.
     */
    private fun View.find(p: (View) -> Boolean): View? =
        if (p(this)) this else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(p) } }

    /**
     * The !! makes a missing label fail the test at the lookup.
     */
    private fun View.text(s: String) = find { it is TextView && it.text.toString() == s }!!

    @Test
    fun freshInstallPassesTheGateThenTakesAPhoto() {
        val dir = File(App.getContext().savePath)
        // The file count before shooting, so the check below counts only the new photo;
        // dir.list()!! throws if the folder is absent.
        val before = dir.list()!!.size
        // a fresh install: nothing granted and all-files access off
        shadowOf(app).denyPermissions(
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE
        )
        val appOps = shadowOf(app.getSystemService(AppOpsManager::class.java))
        // Sets the all-files app-op for this app, so access can be switched off now and on after
        // the settings page.
        val allFiles = { mode: Int -> appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, mode) }
        allFiles(AppOpsManager.MODE_DEFAULT)
        val controller = Robolectric.buildActivity(CameraActivity::class.java).setup()
        val activity = controller.get()
        val empty = activity.findViewById<View>(R.id.empty_view)
        // empty_view is the gate shown while storage is not allowed.
        assertEquals(View.VISIBLE, empty.visibility)
        empty.text("未授予访问存储权限，无法访问本地相册")
        empty.text("去授权").performClick()
        // the camera is allowed, storage refused: the all-files settings page opens
        val asked = shadowOf(activity).lastRequestedPermission
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The results are passed in the order the permissions were asked: the first entry is
        // granted and the second is refused.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(0, -1))
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(activity).nextStartedActivity.action)
        // access turned on there, then back to the screen
        allFiles(AppOpsManager.MODE_ALLOWED)
        // Going back through stop, restart and resume lets the activity check access again, as it
        // would on returning from Settings; the gate then hides.
        controller.pause().stop().restart().start().resume()
        idleUntil { true }
        assertEquals(View.GONE, empty.visibility)
        // Registered only around the shutter tap, so nothing posted during start-up is counted.
        EventBus.getDefault().register(this)
        activity.findViewById<View>(R.id.qib_take_photo).performClick()
        // Waits up to 10 s for the activity to finish itself after saving.
        idleUntil { activity.isFinishing }
        EventBus.getDefault().unregister(this)
        assertTrue(activity.isFinishing)
        assertEquals(1, events)
        // Only non-empty .jpg files count, so an empty file does not pass as the photo.
        val shots = dir.listFiles()!!.filter { it.name.endsWith(".jpg") && it.length() > 0 }
        assertEquals(before + 1, shots.size)
        // the fresh install's 9:16 frame: the photo is its width × 16/9 high
        val photo = shots.maxBy { it.lastModified() }.inputStream().use { BitmapFactory.decodeStream(it) }
        assertEquals(photo.width * 16 / 9f, photo.height.toFloat(), 2f)
    }

    @Test
    fun storedSettingsAreReappliedAtStart() {
        val first = start()
        // Each setting is changed on the first activity and not read back there; only the second
        // start shows that it was stored.
        first.findViewById<View>(R.id.qib_camera_size).performClick()
        shadowOf(app).latestPopupWindow.contentView.text("1:1").performClick()
        (first.findViewById<View>(R.id.recycler_camera_filter).text("黑白").parent as View).performClick()
        first.findViewById<View>(R.id.qib_countdown).performClick()

        val second = start()
        // With 1:1 stored, the size button must show the icon created from ic_camera_size3.
        val size = second.findViewById<ImageView>(R.id.qib_camera_size).drawable
        assertEquals(R.mipmap.ic_camera_size3, shadowOf(size).createdFromResId)
        val cam = second.findViewById<ViewGroup>(R.id.fl_camera)
        // 1:1 makes the camera container square.
        assertEquals(cam.width, cam.height)
        // The frame bitmap is the first child of the container's first child, and it must be
        // square too.
        val frame = ((cam.getChildAt(0) as ViewGroup).getChildAt(0) as ImageView).drawable as BitmapDrawable
        assertEquals(frame.bitmap.width, frame.bitmap.height)
        val px = frame.bitmap.getPixel(1, 1) // black-and-white filter: grey
        // Equal red, green and blue at (1,1) is the grey that the stored black-and-white filter
        // gives.
        assertTrue(Color.red(px) == Color.green(px) && Color.green(px) == Color.blue(px))
        val tile = second.findViewById<View>(R.id.recycler_camera_filter).text("黑白").parent as ViewGroup
        assertEquals(View.VISIBLE, tile.findViewById<View>(R.id.tv_filter_check).visibility)
        // The stored filter's check mark shows, and the original filter's check mark is hidden.
        assertEquals(View.GONE, second.findViewById<View>(R.id.qiv2_filter_original_check).visibility)
        assertEquals("3", second.findViewById<TextView>(R.id.countdown_view).text.toString())
    }
}
