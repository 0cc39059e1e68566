package tai.mengzhu.circle.activty

import android.Manifest
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dnbfgb.adfvchg.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    private fun waitFor(check: () -> Boolean) {
        repeat(100) { if (check()) return; Thread.sleep(20); idle() }
        error("timed out")
    }

    private fun text(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { text(root.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun listsSortsPreviewsAndDeletesThePrivatePictures() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val dir = App.getContext().getPrivatePath()
        // small is oldest, large is newest
        val (small, middle, large) = listOf(10, 100, 300).mapIndexed { i, size ->
            File(dir, "p$i.jpg.p").apply { writeBytes(ByteArray(size)); setLastModified(1_000_000L * (i + 1)) }.path
        }
        val activity = Robolectric.buildActivity(AlbumPrivateActivity1::class.java).setup().get()
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler_album)
        val adapter = recycler.adapter as AlbumAdapter
        waitFor { adapter.W().size == 4 }
        assertEquals(listOf("", large, middle, small), adapter.W())

        // more menu → "文件最小"
        activity.findViewById<View>(R.id.topbar_right_btn).performClick()
        text(shadowOf(app).latestPopupWindow.contentView, "文件最小")!!.performClick()
        waitFor { adapter.W() == listOf("", small, middle, large) }

        // tapping the first image opens the preview at index 0 of the images
        (recycler.findViewWithTag<View>(small).parent as View).performClick()
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(ImgPreviewActivity::class.java.name, preview.component!!.className)
        assertEquals(0, preview.getIntExtra("INDEX", -1))
        assertEquals(arrayListOf(small, middle, large), preview.getStringArrayListExtra("PATHS"))

        // select all and delete
        activity.findViewById<View>(R.id.topbar_right_btn).performClick()
        text(shadowOf(app).latestPopupWindow.contentView, "选择")!!.performClick()
        idle()
        text(activity.window.decorView, "全选")!!.performClick()
        activity.findViewById<View>(R.id.qib_delete).performClick()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        val root = dialog.window!!.decorView
        text(root, "确定删除选中的3张图片吗？")!!
        text(root, "确定")!!.performClick()
        waitFor { adapter.W() == listOf("") }
        assertFalse(File(small).exists() || File(middle).exists() || File(large).exists())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_album_op).visibility)
    }
}
