package tai.mengzhu.circle.activty

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dnbfgb.adfvchg.R
import g.e.a.k.b.c.b
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import tai.mengzhu.circle.App
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PictureEditActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(path: String): PictureEditActivity {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        PictureEditActivity.show(app, path)
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(PictureEditActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun picture() = File(app.cacheDir, "pic.png").apply {
        val bm = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 120, 60)) }
        outputStream().use { bm.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }.absolutePath

    /** Item [pos] of a list (stand-in RecyclerView: scroll view > row > items). */
    private fun PictureEditActivity.item(list: Int, pos: Int) =
        ((findViewById<ViewGroup>(list).getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(pos)

    private fun PictureEditActivity.click(id: Int) = findViewById<View>(id).performClick().also { idle() }

    /** Opens the frame panel from the main strip, picks frame [pos] and confirms it. */
    private fun PictureEditActivity.addFrame(pos: Int) {
        item(R.id.recycler_picture_edit, 0).findViewById<View>(R.id.qib_item).performClick(); idle()
        item(R.id.recycler_frame, pos).performClick()
        click(R.id.qib_frame_sure)
    }

    private fun PictureEditActivity.shown() = (findViewById<ImageView>(R.id.iv_frame_image).drawable as BitmapDrawable).bitmap
    private fun PictureEditActivity.enabled(id: Int) = findViewById<View>(id).isEnabled

    @Test
    fun editAndSaveWritesThePicture() {
        val dir = File(App.getContext().imgPath).apply { listFiles()?.forEach { it.delete() } }
        val a = open(picture())
        val original = a.shown()
        a.addFrame(1)
        assertNotSame(original, a.shown())
        assertTrue(a.enabled(R.id.qib_redo))
        a.click(R.id.topbar_right_btn)
        repeat(100) { if (!a.isFinishing) { Thread.sleep(20); idle() } }
        assertTrue(a.isFinishing)
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast())
        assertEquals(1, dir.listFiles()!!.size)
    }

    @Test
    fun historyUndoRedoAndTruncation() {
        val a = open(picture())
        val e0 = a.shown()
        a.addFrame(1); val e1 = a.shown()
        a.addFrame(2); val e2 = a.shown()
        // qib_redo steps back, qib_undo steps forward
        assertTrue(a.enabled(R.id.qib_redo)); assertFalse(a.enabled(R.id.qib_undo))
        a.click(R.id.qib_redo); assertSame(e1, a.shown())
        assertTrue(a.enabled(R.id.qib_redo)); assertTrue(a.enabled(R.id.qib_undo))
        a.click(R.id.qib_redo); assertSame(e0, a.shown()); assertFalse(a.enabled(R.id.qib_redo))
        a.click(R.id.qib_undo); a.click(R.id.qib_undo); assertSame(e2, a.shown())
        assertFalse(a.enabled(R.id.qib_undo)); assertTrue(a.enabled(R.id.qib_redo))
        a.click(R.id.qib_redo)
        a.addFrame(3); val e3 = a.shown()
        assertFalse(a.enabled(R.id.qib_undo))
        a.click(R.id.qib_redo); assertSame(e1, a.shown())
        a.click(R.id.qib_undo); assertSame(e3, a.shown()); assertFalse(a.enabled(R.id.qib_undo))
    }

    @Test
    fun adjustValuesAreScaledForTheRenderer() {
        val a = open(picture())
        val src = (a.findViewById<ImageView>(R.id.iv_image).drawable as BitmapDrawable).bitmap
        val bar = a.findViewById<View>(R.id.two_line_seek_bar)
        fun key(code: Int) = bar.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        a.click(R.id.rb_adjust_contrast); key(KeyEvent.KEYCODE_DPAD_RIGHT) // -50 -> -40 => 1.2
        assertEquals("-40", a.findViewById<TextView>(R.id.tv_adjust).text.toString())
        a.click(R.id.rb_adjust_brightness); key(KeyEvent.KEYCODE_DPAD_LEFT) // 0 -> -10 => -0.05
        assertEquals("-10", a.findViewById<TextView>(R.id.tv_adjust).text.toString())
        val expected = b.BRIGHTNESS.render(b.CONTRAST.render(src, 1.2f), -0.05f)
        assertTrue(expected.sameAs(a.findViewById<com.zero.magicshow.core.widget.MagicImageView>(R.id.magic_image).bitmap))
    }

    @Test
    fun missingPictureClosesWithError() {
        val a = open(File(app.cacheDir, "none.png").absolutePath)
        assertEquals("图片错误", ShadowToast.getTextOfLatestToast())
        assertTrue(a.isFinishing)
    }
}
