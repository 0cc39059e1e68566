/*
 * Exercises the picture editor on a generated 40×30 PNG of one colour with native graphics. It
 * covers frames, the undo and redo history, adjust sliders, graffiti, saving, and a missing file.
 * Each test opens the editor through PictureEditActivity.show and builds the activity from the
 * intent that call started. Panels are driven by clicks and key events, with the main looper run
 * after each step. Saving empties the output folder first, so the single file written can be
 * decoded and compared pixel by pixel within JPEG tolerance.
 */
package tai.mengzhu.circle.activty

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import tai.mengzhu.circle.App
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PictureEditActivityTest {
    /**
     * Fetched once per test object, which JUnit creates anew for each test method.
     */
    private val app = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Grants storage and camera first, then takes the intent that show started from the
     * application, so the activity gets exactly the extras show sets.
     */
    private fun open(path: String): PictureEditActivity {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        PictureEditActivity.show(app, path)
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(PictureEditActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun picture() = File(app.cacheDir, "pic.png").apply {
        // A single colour, rgb(200,120,60), written as lossless PNG into cacheDir, so any pixel of
        // the output can be checked against it.
        val bm = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 120, 60)) }
        outputStream().use { bm.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }.absolutePath

    /** Item [pos] of a list (stand-in RecyclerView: scroll view > row > items). */
    private fun PictureEditActivity.item(list: Int, pos: Int) =
        ((findViewById<ViewGroup>(list).getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(pos)

    /**
     * Clicks, then runs the main-looper work that is due, and returns performClick's result.
     */
    private fun PictureEditActivity.click(id: Int) = findViewById<View>(id).performClick().also { idle() }

    /** Opens the frame panel from the main strip, picks frame [pos] and confirms it. */
    private fun PictureEditActivity.addFrame(pos: Int) {
        item(R.id.recycler_picture_edit, 0).findViewById<View>(R.id.qib_item).performClick(); idle()
        item(R.id.recycler_frame, pos).performClick()
        click(R.id.qib_frame_sure)
    }

    /**
     * The bitmap now shown in iv_frame_image; the history test compares these by identity.
     */
    private fun PictureEditActivity.shown() = (findViewById<ImageView>(R.id.iv_frame_image).drawable as BitmapDrawable).bitmap
    private fun PictureEditActivity.enabled(id: Int) = findViewById<View>(id).isEnabled

    /** Taps "应用" in the confirm dialog on screen, then lets its delayed work run. */
    private fun apply() {
        // Matches only a Button whose text is exactly "应用".
        fun find(v: View): View? = if (v is Button && v.text == "应用") v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Only dialogs still showing are searched, so a button in a dismissed dialog is never
        // clicked; firstNotNullOf throws if no dialog has the button.
        ShadowDialog.getShownDialogs().filter { it.isShowing }.firstNotNullOf { find(it.window!!.decorView) }.performClick()
        // One second of looper time lets the work posted with a delay after the click run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** Saves from the top bar (applying the pending edit when [ask]) and decodes the file written. */
    private fun PictureEditActivity.save(ask: Boolean): Bitmap {
        // Empties the output folder so that exactly one file is there after saving; single()
        // throws on none or on several.
        val dir = File(App.getContext().imgPath).apply { listFiles()?.forEach { it.delete() } }
        click(R.id.topbar_right_btn)
        if (ask) apply()
        // Up to 100 rounds of a 20 ms sleep and looper idling until the activity finishes; later
        // rounds do nothing, and the loop never fails on timeout.
        repeat(100) { if (!isFinishing) { Thread.sleep(20); idle() } }
        return dir.listFiles()!!.single().inputStream().use { BitmapFactory.decodeStream(it) }
    }

    /** Same colour within JPEG error. */
    private fun assertNear(expected: Int, actual: Int) = listOf(16, 8, 0).forEach {
        assertEquals((expected shr it and 255).toFloat(), (actual shr it and 255).toFloat(), 4f)
    }

    @Test
    fun editAndSaveWritesThePicture() {
        val a = open(picture())
        val original = a.shown()
        a.addFrame(1)
        // A confirmed frame replaces the shown bitmap with a new object.
        assertNotSame(original, a.shown())
        assertTrue(a.enabled(R.id.qib_redo))
        a.save(false) // exactly one file written
        assertTrue(a.isFinishing)
        // The toast is checked only after the activity has finished.
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun historyUndoRedoAndTruncation() {
        val a = open(picture())
        val e0 = a.shown()
        // e0, e1 and e2 are the shown bitmaps after 0, 1 and 2 frames, and the history is checked
        // by identity with assertSame.
        a.addFrame(1); val e1 = a.shown()
        a.addFrame(2); val e2 = a.shown()
        // qib_redo steps back, qib_undo steps forward
        assertTrue(a.enabled(R.id.qib_redo)); assertFalse(a.enabled(R.id.qib_undo))
        // One step back from e2 shows e1, and both directions are then enabled.
        a.click(R.id.qib_redo); assertSame(e1, a.shown())
        assertTrue(a.enabled(R.id.qib_redo)); assertTrue(a.enabled(R.id.qib_undo))
        // At e0 there is nothing earlier, so qib_redo is disabled.
        a.click(R.id.qib_redo); assertSame(e0, a.shown()); assertFalse(a.enabled(R.id.qib_redo))
        // Two steps forward return to e2, the newest bitmap, where qib_undo is disabled.
        a.click(R.id.qib_undo); a.click(R.id.qib_undo); assertSame(e2, a.shown())
        assertFalse(a.enabled(R.id.qib_undo)); assertTrue(a.enabled(R.id.qib_redo))
        // Steps back to e1, then adds a frame: e3 follows e1 and e2 is dropped.
        a.click(R.id.qib_redo)
        a.addFrame(3); val e3 = a.shown()
        assertFalse(a.enabled(R.id.qib_undo))
        // Stepping back from e3 lands on e1, which shows that e2 is gone from the history.
        a.click(R.id.qib_redo); assertSame(e1, a.shown())
        a.click(R.id.qib_undo); assertSame(e3, a.shown()); assertFalse(a.enabled(R.id.qib_undo))
    }

    @Test
    fun adjustValuesAreScaledForTheRenderer() {
        val a = open(picture())
        // The picture before any adjustment, taken from iv_image.
        val src = (a.findViewById<ImageView>(R.id.iv_image).drawable as BitmapDrawable).bitmap
        val bar = a.findViewById<View>(R.id.two_line_seek_bar)
        // Each arrow key moves the two-line seek bar by one step of 10, as the label shows.
        fun key(code: Int) = bar.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        a.click(R.id.rb_adjust_contrast); key(KeyEvent.KEYCODE_DPAD_RIGHT) // -50 -> -40 => 1.2
        assertEquals("-40", a.findViewById<TextView>(R.id.tv_adjust).text.toString())
        a.click(R.id.rb_adjust_brightness); key(KeyEvent.KEYCODE_DPAD_LEFT) // 0 -> -10 => -0.05
        assertEquals("-10", a.findViewById<TextView>(R.id.tv_adjust).text.toString())
        // The expected bitmap passes src through b's CONTRAST with 1.2, then BRIGHTNESS with
        // -0.05; sameAs needs every pixel to equal the one in magic_image, so both values apply,
        // in that order.
        val expected = b.BRIGHTNESS.render(b.CONTRAST.render(src, 1.2f), -0.05f)
        assertTrue(expected.sameAs(a.findViewById<com.zero.magicshow.core.widget.MagicImageView>(R.id.magic_image).bitmap))
    }

    @Test
    fun graffitiConfirmedIsSaved() {
        val a = open(picture())
        a.item(R.id.recycler_graffiti_color, 7).performClick() // Color.BLUE
        val g = a.findViewById<View>(R.id.graffiti_view)
        // Each event has downTime and eventTime 0 and no meta state, with coordinates in
        // graffiti_view's own space.
        fun touch(action: Int, x: Int, y: Int) = g.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x.toFloat(), y.toFloat(), 0))
        // Strokes across the full width every 4 px through the middle third of the height, so the
        // centre is painted and the top rows are not.
        for (y in g.height / 3..g.height * 2 / 3 step 4) { touch(MotionEvent.ACTION_DOWN, 0, y); touch(MotionEvent.ACTION_MOVE, g.width, y) }
        a.click(R.id.qib_graffiti_sure)
        // No confirm dialog is expected, because qib_graffiti_sure already applied the drawing.
        val out = a.save(false)
        assertNear(Color.BLUE, out.getPixel(out.width / 2, out.height / 2))
        // The pixel at y = 1 keeps the source colour, so only the stroked band changed.
        assertNear(Color.rgb(200, 120, 60), out.getPixel(out.width / 2, 1))
    }

    @Test
    fun adjustmentConfirmedInFilterPanelIsSavedAsShown() {
        val a = open(picture())
        // Item 1 of the main strip opens the panel that holds the adjust controls.
        a.item(R.id.recycler_picture_edit, 1).findViewById<View>(R.id.qib_item).performClick(); idle()
        a.click(R.id.rb_adjust_brightness)
        val bar = a.findViewById<View>(R.id.two_line_seek_bar)
        repeat(4) { bar.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)) } // 0 -> 40 => +0.2
        // save(true) taps "应用" in the confirm dialog, because the adjustment is still pending when
        // saving.
        val out = a.save(true)
        // Matches adding 0.2 × 255 = 51 to each channel: 200, 120, 60 become 251, 171, 111.
        assertNear(Color.rgb(251, 171, 111), out.getPixel(20, 15))
        val screen = (a.findViewById<ImageView>(R.id.magic_image).drawable as BitmapDrawable).bitmap
        // The saved pixel also matches what magic_image shows, so the preview and the output
        // agree.
        assertNear(screen.getPixel(20, 15), out.getPixel(20, 15))
    }

    @Test
    fun missingPictureClosesWithError() {
        // none.png is never created, so loading fails as the editor opens.
        val a = open(File(app.cacheDir, "none.png").absolutePath)
        assertEquals("图片错误", ShadowToast.getTextOfLatestToast())
        assertTrue(a.isFinishing)
    }
}
