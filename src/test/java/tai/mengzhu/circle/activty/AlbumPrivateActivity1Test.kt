/*
 * Drives the private album screen end to end. Three .jpg.p files seeded in the private folder must
 * stay unlisted behind the storage gate, then appear newest first once permission is granted. The
 * test then walks the top-bar menu sorts, the preview intent, the per-picture delete and move-out
 * dialog, adding a picture through PickerActivity, and select-all deletion. Each step acts through
 * clicks on real views, popups and dialogs, then waits with waitFor until the adapter shows the
 * expected result.
 */
package tai.mengzhu.circle.activty

import android.app.AppOpsManager
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dnbfgb.adfvchg.R
import g.d.a.k.b.PickerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import tai.mengzhu.circle.App
import tai.mengzhu.circle.adapter.AlbumAdapter
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AlbumPrivateActivity1Test {

    /**
     * Advances the main looper's clock by 300 ms, so work posted with a delay of up to that long
     * runs too, not only work that is already due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    /**
     * Polls up to 100 times, 20 ms apart with a looper advance each time, which is about 2 s of
     * wall time and 30 s of looper time; it throws rather than let a later assertion fail on stale
     * data.
     */
    private fun waitFor(check: () -> Boolean) {
        repeat(100) { if (check()) return; Thread.sleep(20); idle() }
        error("timed out")
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly; it
     * returns null if there is none, so the callers' !! fail right at the missing label.
     */
    private fun text(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { text(root.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun listsSortsPreviewsAndDeletesThePrivatePictures() {
        val app = RuntimeEnvironment.getApplication()
        val dir = App.getContext().getPrivatePath()
        // small is oldest, large is newest
        val (small, middle, large) = listOf(10, 100, 300).mapIndexed { i, size ->
            File(dir, "p$i.jpg.p").apply { writeBytes(ByteArray(size)); setLastModified(1_000_000L * (i + 1)) }.path
        }
        // a fresh install: nothing granted and all-files access off, so the gate shows until storage is allowed
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_DEFAULT)
        val activity = Robolectric.buildActivity(AlbumPrivateActivity1::class.java).setup().get()
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler_album)
        val adapter = recycler.adapter as AlbumAdapter
        idle()
        // Nothing is listed before storage is allowed, even though three files already sit in the
        // folder.
        assertEquals(listOf<String>(), adapter.data)
        val gate = text(activity.findViewById(R.id.loading_view), "去授权")!!
        assertEquals(View.VISIBLE, gate.visibility)
        gate.performClick()
        // The click asks for runtime permissions; the test grants exactly what was asked and hands
        // the result back itself, because Robolectric only records the request.
        val asked = shadowOf(activity).lastRequestedPermission
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(0))
        // The list fills later, so the test polls until four entries are present: the leading one
        // and the three files.
        waitFor { adapter.data.size == 4 }
        // The default order is newest modification time first, and the times 3,000,000, 2,000,000
        // and 1,000,000 give large, middle, small.
        assertEquals(listOf("", large, middle, small), adapter.data)

        // more menu → "文件最小"
        activity.findViewById<View>(R.id.topbar_right_btn).performClick()
        // The menu is a PopupWindow, so its entries are searched in the latest popup's content
        // view, not in the activity.
        text(shadowOf(app).latestPopupWindow.contentView, "文件最小")!!.performClick()
        // Ascending by size: 10, 100, then 300 bytes.
        waitFor { adapter.data == listOf("", small, middle, large) }

        // tapping the first image opens the preview at index 0 of the images
        (recycler.findViewWithTag<View>(small).parent as View).performClick()
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(ImgPreviewActivity::class.java.name, preview.component!!.className)
        // INDEX counts only pictures: small sits at adapter position 1 but is index 0, and PATHS
        // leaves out the leading entry too.
        assertEquals(0, preview.getIntExtra("INDEX", -1))
        assertEquals(arrayListOf(small, middle, large), preview.getStringArrayListExtra("PATHS"))

        // the picture's own menu: delete small, move middle out; a new sort shows neither again
        fun itemMenu(path: String, entry: String) {
            (recycler.findViewWithTag<View>(path).parent as View).performLongClick()
            // A long press opens a dialog, and the entry is looked up in the newest dialog's
            // window.
            text(ShadowDialog.getLatestDialog().window!!.decorView, entry)!!.performClick()
        }
        itemMenu(small, "彻底删除图片")
        // Deleting asks for a second confirmation; moving out, below, does not.
        text(ShadowDialog.getLatestDialog().window!!.decorView, "确定")!!.performClick()
        itemMenu(middle, "移出私密相册")
        waitFor { adapter.data == listOf("", large) }
        activity.findViewById<View>(R.id.topbar_right_btn).performClick()
        text(shadowOf(app).latestPopupWindow.contentView, "时间最远")!!.performClick()
        idle()
        assertEquals(listOf("", large), adapter.data)

        // adding 1.jpg through the picker moves that file in and leaves 11.jpg in the album
        val album = App.getContext().getAlbumPath()
        // The two names share a prefix, so picking 1.jpg must not also take 11.jpg.
        val (one, eleven) = listOf("1.jpg", "11.jpg").map { File(album, it).apply { writeBytes(ByteArray(50)) } }
        activity.findViewById<View>(R.id.topbar_right_btn).performClick()
        text(shadowOf(app).latestPopupWindow.contentView, "添加图片")!!.performClick()
        idle()
        val pick = shadowOf(activity).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(PickerActivity::class.java, pick.intent).setup().get()
        // The picker's counter label starts at 0 of 50, and the ListView is the second child of
        // that label's parent.
        val list = text(picker.window.decorView, "选择图片 (0/50)")!!.let { (it.parent as ViewGroup).getChildAt(1) as ListView }
        // Clicks the row whose item is exactly "1.jpg", found by scanning the adapter rather than
        // by a fixed position.
        list.performItemClick(null, (0 until list.count).first { list.getItemAtPosition(it) == "1.jpg" }, 0)
        text(picker.window.decorView, "确定")!!.performClick()
        // Robolectric does not pass results between activities, so the picker's result code and
        // intent are handed to the album activity, matched by the original request intent.
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        waitFor { adapter.data.size == 3 }
        // The added picture is stored in the private folder with .p appended and is listed after
        // large.
        assertEquals(listOf("", large, "$dir/1.jpg.p"), adapter.data)
        // The source file is moved, not copied, and 11.jpg, with its similar name, is left in
        // place.
        assertFalse(one.exists())
        assertTrue(eleven.exists())

        // select all and delete
        activity.findViewById<View>(R.id.topbar_right_btn).performClick()
        text(shadowOf(app).latestPopupWindow.contentView, "选择")!!.performClick()
        idle()
        text(activity.window.decorView, "全选")!!.performClick()
        activity.findViewById<View>(R.id.qib_delete).performClick()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        val root = dialog.window!!.decorView
        // The confirm text counts the selected pictures, 2 here, not counting the leading entry.
        text(root, "确定删除选中的2张图片吗？")!!
        text(root, "确定")!!.performClick()
        waitFor { adapter.data == listOf("") }
        assertFalse(File(large).exists() || File(dir, "1.jpg.p").exists())
        // With no pictures left, the selection bar ll_album_op is hidden again.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_album_op).visibility)
    }
}
