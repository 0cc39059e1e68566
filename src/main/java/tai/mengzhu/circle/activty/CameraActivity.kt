/*
 * Runs a camera screen that shows a live preview, a filter strip, a text-sticker editor, and size,
 * flash, countdown and album controls, then saves the shot merged with its stickers. Aspect size,
 * camera facing, filter index and countdown length are kept in one SpUtils file; they are read at
 * start and rewritten whenever the user changes them. initData restores those settings and wires
 * the filter and text panels; the remaining buttons and the camera view are set up only once
 * permissions pass. initCamera posts its work to the container, so the preview is sized from
 * measured views. takePhoto runs either directly or after the countdown, and the bitmap passed to
 * the take-photo listener is merged, saved and announced before the activity finishes.
 */
package tai.mengzhu.circle.activty

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.dnbfgb.adfvchg.R
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.qmuiteam.qmui.widget.popup.QMUIQuickAction
import com.zero.magicshow.core.widget.CameraFocusView
import com.zero.magicshow.core.widget.MagicCameraView2
import com.zero.magicshow.stickers.StickerView
import com.zero.magicshow.stickers.d
import com.zero.magicshow.stickers.e
import com.zero.magicshow.widget.CountdownView

import g.b.a.h0
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper

import org.greenrobot.eventbus.EventBus

import kotlin.concurrent.thread

import tai.mengzhu.circle.App
import tai.mengzhu.circle.ViewIds
import tai.mengzhu.circle.ad.AdActivity
import tai.mengzhu.circle.adapter.ColorAdapter
import tai.mengzhu.circle.adapter.FilterAdapter
import tai.mengzhu.circle.adapter.TypefaceAdapter
import tai.mengzhu.circle.entity.RefreshWorkEvent
import tai.mengzhu.circle.util.SpUtils

/**
 * Camera activity built on AdActivity, whose getLayoutId, initData, doOnBackPressed and
 * recheckPermission hooks it overrides.
 */
@SuppressLint("all")
class CameraActivity : AdActivity() {

    /**
     * Stays null until the block posted by initCamera runs, and every use is null-safe, so ratio
     * and filter calls made before then leave no preview to change.
     */
    private var cameraView: MagicCameraView2? = null
    /**
     * Assigned in initFilter, which initData calls before initCamera; the init-filter listener set
     * in initCamera reads this adapter.
     */
    private lateinit var filterAdapter: FilterAdapter
    private lateinit var typefaceAdapter: TypefaceAdapter
    private lateinit var txtColorAdapter: ColorAdapter
    private lateinit var spUtils: SpUtils
    /**
     * The key names below all live in this one preference file.
     */
    private val spFileName = "sp_camear"
    private val keySize = "camera_size"
    private val keyIsBack = "camera_is_back"
    /**
     * Size codes: 0 means 9:16, which initData leaves to the XML layout; 2 means 3:4 and 3 means
     * 1:1, and initData reapplies both at start.
     */
    private var cameraSize = 0
    private val keyFilter = "camera_filter"
    private val keyCountDown = "camera_count_down"
    /**
     * Holds only 0 or 3, because toggleCountdown is the only code that writes a new value.
     */
    private var countDown = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_camera
    }

    override fun initData() {
        showBanner(
            findViewById(
                ViewIds.fl_banner
            ), findViewById(R.id.bannerView2)
        )
        spUtils = SpUtils(this, spFileName)
        // The current field value of 0 is the default, so a fresh install keeps the 9:16 layout.
        // Because cameraView is still null here, only the layout and the icon change, and
        // initCamera later derives the preview ratio from the container it shaped.
        cameraSize = spUtils.getInt(keySize, cameraSize)
        if (cameraSize == 3) {
            applyAspectRatio(1, 1, R.mipmap.ic_camera_size3)
        } else if (cameraSize == 2) {
            applyAspectRatio(3, 4, R.mipmap.ic_camera_size2)
        }
        countDown = spUtils.getInt(keyCountDown, countDown)
        // Only the value 3 sets a label; a stored 0 leaves the countdown view as the layout
        // defines it.
        if (countDown == 3) {
            findViewById<CountdownView>(ViewIds.countdown_view).setSecond(
                countDown.toString()
            )
        }
        // Touching the preview area first closes the filter panel, then passes the touch point
        // both to the focus view and to the engine's j(), whose callback calls o() on the focus
        // view.
        findViewById<View>(ViewIds.fl_camera).setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                setFilterCL(false)
                cameraView?.let {
                    val cameraFocusView: CameraFocusView = findViewById(R.id.camera_focus_view)
                    cameraFocusView.t(event.x, event.y)
                    it.getCameraEngine2()?.j(event.x, event.y) { cameraFocusView.o() }
                }
            }
            // Returning false leaves the touch event unconsumed.
            false
        }
        initFilter()
        initTxt()
        // Buttons and the camera are wired only when both h0.f checks pass. Otherwise the empty
        // view offers a button, and its permission request runs the same two init calls from its
        // b() callback.
        if (h0.f(
                this,
                Manifest.permission.CAMERA
            ) && h0.f(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            initBtn()
            initCamera()
        } else {
            findViewById<QMUIEmptyView>(ViewIds.empty_view).show(
                false, "未授予访问存储权限，无法访问本地相册", "", "去授权"
            ) {
                g.d.a.l.b.a.a(
                    activity, "拍照功能", object : g.d.a.l.b.a.a {
                        override fun b() {
                            initBtn()
                            initCamera()
                        }
                    }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        }
    }

    /**
     * Wires every control button; it is reached only after the permission branch in initData.
     */
    private fun initBtn() {
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_camera_size).setOnClickListener {
            showPhotoSizeMenu()
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_countdown).setOnClickListener {
            toggleCountdown()
        }
        // When the countdown ends, the engine's w() is called, which is the same call takePhoto
        // makes when countDown is 0.
        findViewById<CountdownView>(ViewIds.countdown_view).setListener(object : CountdownView.c_2 {
            override fun onFinish() {
                cameraView?.let {
                    it.getCameraEngine2()?.w()
                }
            }
        })
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_flash).setOnClickListener {
            toggleFlash()
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_switch_camera).setOnClickListener {
            switchCamera()
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_back).setOnClickListener {
            doOnBackPressed()
        }
        // When result.f() is true, the n() of the first returned item is opened in
        // PictureEditActivity and this screen closes.
        val pickPictureLauncher =
            registerForActivityResult(g.d.a.k.b.a()) { result ->
                if (result.f()) {
                    //处理返回结果
                    PictureEditActivity.show(this, result.b()[0].n())
                    finish()
                }
            }
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_album).setOnClickListener {
            setFilterCL(false)
            pickPictureLauncher.launch(g.d.a.j.c().apply { T() })
        }

        findViewById<QMUIAlphaImageButton>(ViewIds.qib_take_photo).setOnClickListener {
            takePhoto()
        }
        // Hides the text panel and flips the filter panel: if it is visible it is closed,
        // otherwise it is shown.
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_filter).setOnClickListener {
            findViewById<View>(ViewIds.cl_txt).visibility = View.GONE
            findViewById<ViewGroup>(ViewIds.cl_filter).let {
                setFilterCL(it.visibility != View.VISIBLE)
            }
        }
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_txt).setOnClickListener {
            findViewById<View>(ViewIds.cl_txt).visibility = View.VISIBLE
            findViewById<View>(ViewIds.cl_filter).visibility = View.GONE
        }
    }

    /**
     * Index -1 stands for the original, unfiltered image; any other index is a position in
     * filterAdapter.
     */
    private fun initFilter() {
        val filterIndex = spUtils.getInt(keyFilter, -1)
        filterAdapter = FilterAdapter(filterIndex)
        // The filter is applied and saved only when updateCheck returns true for the tapped
        // position; otherwise the tap changes nothing here.
        filterAdapter.setOnItemClickListener { _, _, position ->
            if (filterAdapter.updateCheck(position)) {
                cameraView?.setFilter(filterAdapter.getItem(position))
                findViewById<View>(ViewIds.qiv2_filter_original_check).visibility = View.GONE
                spUtils.putInt(keyFilter, position)
            }
        }
        findViewById<RecyclerView>(ViewIds.recycler_camera_filter).let {
            it.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            (it.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            it.adapter = filterAdapter
        }
        // The original-check mark is visible by default, so it is hidden when a saved filter
        // exists.
        if (filterIndex != -1) {
            findViewById<View>(ViewIds.qiv2_filter_original_check).visibility = View.GONE
        }
        // Choosing the original shows its check mark, clears the adapter selection with -1, sets
        // the NONE filter and stores -1, so the next start applies no filter.
        findViewById<QMUIRadiusImageView2>(ViewIds.qiv2_filter_original).setOnClickListener {
            findViewById<View>(ViewIds.qiv2_filter_original_check).visibility = View.VISIBLE
            filterAdapter.updateCheck(-1)
            cameraView?.setFilter(g.e.a.k.b.c.b.NONE)
            spUtils.putInt(
                keyFilter, -1
            )
        }
    }

    /**
     * Sets up the text editor: the typeface and colour strips, the alpha slider, the text field
     * and the confirm button. Each style change goes to the preview TextView and, when the current
     * sticker is an e, to that sticker as well.
     */
    private fun initTxt() {
        typefaceAdapter = TypefaceAdapter()
        typefaceAdapter.setOnItemClickListener { _, _, position ->
            typefaceAdapter.updateCheck(position)
            val typeface = typefaceAdapter.baseCheckData
            findViewById<TextView>(ViewIds.tv_content).typeface = typeface
            val stickerView =
                findViewById<StickerView>(ViewIds.sticker_view)
            val sticker = stickerView.getCurrentSticker()
            // Only an e sticker gets the new typeface; after C() and x(), invalidate redraws the
            // sticker view.
            if (sticker is e) {
                sticker.C(typeface)
                sticker.x()
                findViewById<StickerView>(ViewIds.sticker_view).invalidate()
            }
        }
        findViewById<RecyclerView>(ViewIds.recycler_txt_typeface).let {
            it.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            (it.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            it.adapter = typefaceAdapter
        }
        // Typefaces load off the main thread. Typeface.DEFAULT is always entry 0, followed by one
        // entry per file under assets/typeface; if that listing returns null, only the default is
        // offered. The list is handed to the adapter back on the UI thread.
        thread {
            val typefaces = ArrayList<Typeface?>()
            typefaces.add(Typeface.DEFAULT)
            assets.list("typeface")?.forEach { s ->
                val tf = Typeface.createFromAsset(assets, "typeface/$s")
                typefaces.add(tf)
            }
            runOnUiThread {
                typefaceAdapter.setList(typefaces)
            }
        }
        findViewById<SeekBar>(ViewIds.sb_txt_alpha)
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                // Alpha is applied only when the drag ends, as 255 minus progress; for example,
                // progress 55 gives alpha 200.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    val sticker =
                        findViewById<StickerView>(ViewIds.sticker_view)
                            .getCurrentSticker()
                    if (sticker is e) {
                        sticker.y(
                            (255 - findViewById<SeekBar>(ViewIds.sb_txt_alpha).getProgress())
                        )
                        findViewById<StickerView>(ViewIds.sticker_view).invalidate()
                    }
                }
            })
        // Colour taps work like typeface taps: the preview TextView gets the colour as both text
        // and hint colour, and an e sticker gets it through B().
        txtColorAdapter = ColorAdapter()
        txtColorAdapter.setOnItemClickListener { _, _, position ->
            txtColorAdapter.updateCheck(position)
            val color = txtColorAdapter.baseCheckData
            findViewById<TextView>(ViewIds.tv_content).let {
                it.setTextColor(color)
                it.setHintTextColor(color)
            }
            val stickerView = findViewById<StickerView>(ViewIds.sticker_view)
            val sticker = stickerView.getCurrentSticker()
            if (sticker is e) {
                sticker.B(color)
                findViewById<StickerView>(ViewIds.sticker_view).invalidate()
            }
        }
        findViewById<RecyclerView>(ViewIds.recycler_txt_color).let {
            it.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            (it.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            it.adapter = txtColorAdapter
        }
        // Tapping the text opens the input dialog filled with the current text.
        findViewById<TextView>(ViewIds.tv_content).setOnClickListener {
            showAddTextDialog(findViewById<TextView>(ViewIds.tv_content).text.toString())
        }
        // Empty text only shows a tip anchored to the back button. Otherwise the panel closes, a
        // sticker is built by d.c, and the field is cleared for the next entry.
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_txt_confirm).setOnClickListener {
            val txt = findViewById<TextView>(ViewIds.tv_content).text.toString()
            if (txt.isEmpty()) {
                showTip(
                    findViewById(ViewIds.qib_back),
                    "请输入文字"
                )
            } else {
                findViewById<View>(ViewIds.cl_txt).visibility = View.GONE
                val stickerView = findViewById<StickerView>(ViewIds.sticker_view)
                val color = txtColorAdapter.baseCheckData
                val typeface = typefaceAdapter.baseCheckData
                // Uses the same inversion as the slider listener, so progress 0 gives a fully
                // opaque 255.
                val alpha: Int = 255 - findViewById<SeekBar>(ViewIds.sb_txt_alpha).progress
                d.c(stickerView, txt, color, typeface, alpha)
                findViewById<TextView>(ViewIds.tv_content).text = ""
            }
        }
    }

    /**
     * Edit-text dialog that starts with txt. The second action copies the typed text back into
     * tv_content, which the confirm button then reads.
     */
    private fun showAddTextDialog(txt: String) {
        val builder = QMUIDialog.EditTextDialogBuilder(this)
        builder.setTitle("添加文字")
        builder.setPlaceholder("请输入文字")
        builder.setDefaultText(txt)
        builder.addAction("取消") { dialog, _ -> dialog.dismiss() }
        builder.addAction(
            "确定"
        ) { b, i ->
            b.dismiss()
            findViewById<TextView>(ViewIds.tv_content).text = builder.editText.text
        }
        builder.show()
    }

    /**
     * Sets the preview ratio to 16/9, which is about 1.78, and gives the container the "9:16"
     * string with bottomToBottom set to -1, unlike the 0 that applyAspectRatio uses.
     */
    private fun applyNineSixteenRatio() {
        cameraView?.setRatio(16f / 9)
        findViewById<FrameLayout>(ViewIds.fl_camera_container)
            .let {
                val params = it
                    .getLayoutParams() as ConstraintLayout.LayoutParams
                params.topToTop = 0
                params.bottomToBottom = -1
                params.dimensionRatio = "9:16"
                // A height of 0 is match-constraint in ConstraintLayout, so the constraints and
                // ratio set here decide the container's height.
                params.height = 0
                findViewById<FrameLayout>(ViewIds.fl_camera_container)
                    .layoutParams = params
            }
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_camera_size)
            .setImageResource(R.mipmap.ic_camera_size1)
    }

    /**
     * The preview ratio is w divided by h, and the layout string is "h:w". For example, (3, 4)
     * gives setRatio(1.333) and "3:4", and (1, 1) gives 1.0 and "1:1".
     */
    private fun applyAspectRatio(h: Int, w: Int, icon: Int) {
        cameraView?.setRatio(w / h.toFloat())
        findViewById<FrameLayout>(ViewIds.fl_camera_container)
            .let {
                val params = it
                    .getLayoutParams() as ConstraintLayout.LayoutParams
                params.topToTop = 0
                params.bottomToBottom = 0
                params.dimensionRatio = "$h:$w"
                params.height = 0
                findViewById<FrameLayout>(ViewIds.fl_camera_container)
                    .layoutParams = params
            }
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_camera_size).setImageResource(icon)
    }

    /**
     * If flash is on, performClick runs toggleFlash, which also closes the filter panel; otherwise
     * the panel is closed directly. The stored flag is the negation of the view's p(), and it
     * stays true when there is no view. initCamera reads it on the next start.
     */
    private fun switchCamera() {
        var isBack = true
        if (findViewById<ImageButton>(ViewIds.qib_flash).isSelected) {
            findViewById<QMUIAlphaImageButton>(ViewIds.qib_flash)
                .performClick()
        } else {
            setFilterCL(false)
        }
        cameraView?.let {
            isBack = !it.p()
        }
        spUtils.putBoolean(keyIsBack, isBack)
    }

    private fun setFilterCL(visible: Boolean) {
        findViewById<ViewGroup>(ViewIds.cl_filter).visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun toggleFlash() {
        setFilterCL(false)
        // Asks the engine's v() for the opposite of the current state and keeps whatever it
        // returns; when there is no view or engine, the button becomes unselected. The icon then
        // follows the selected state.
        findViewById<ImageButton>(ViewIds.qib_flash)
            .isSelected = cameraView?.getCameraEngine2()?.v(!findViewById<ImageButton>(ViewIds.qib_flash).isSelected) ?: false
        if (findViewById<ImageButton>(ViewIds.qib_flash).isSelected) {
            findViewById<QMUIAlphaImageButton>(ViewIds.qib_flash)
                .setImageResource(R.mipmap.ic_camera_flash_on)
        } else {
            findViewById<QMUIAlphaImageButton>(ViewIds.qib_flash)
                .setImageResource(R.mipmap.ic_camera_flash_off)
        }
    }

    /**
     * The shutter is disabled until the take-photo listener re-enables it, so repeated taps cannot
     * start a second capture.
     */
    private fun takePhoto() {
        findViewById<ImageButton>(ViewIds.qib_take_photo)
            .isClickable = false
        if (countDown > 0) {
            findViewById<CountdownView>(ViewIds.countdown_view).p(countDown)
        } else {
            cameraView?.getCameraEngine2()?.w()
        }
    }

    /**
     * Toggles the countdown between 0 and 3 seconds, updates the label (an empty label for 0) and
     * saves the new value.
     */
    private fun toggleCountdown() {
        setFilterCL(false)
        if (countDown == 0) {
            countDown = 3
            findViewById<CountdownView>(ViewIds.countdown_view).setSecond("3")
        } else {
            countDown = 0
            findViewById<CountdownView>(ViewIds.countdown_view).setSecond("")
        }
        spUtils.putInt(keyCountDown, countDown)
    }

    /**
     * Popup under the size button with three choices. Each choice closes the popup with
     * action.dismiss(), returns early if that size is already selected, and otherwise saves its
     * code and reshapes the container.
     */
    private fun showPhotoSizeMenu() {
        setFilterCL(false)
        val menu =
            QMUIPopups.quickAction(
                mContext, QMUIDisplayHelper.dp2px(mContext, 60),
                QMUIDisplayHelper.dp2px(mContext, 70)
            )
        menu.G(Color.WHITE)
        menu.F(Color.WHITE)
        menu.S(QMUIDisplayHelper.dp2px(mContext, 5))
        menu.skinManager(QMUISkinManager.defaultInstance(mContext))
        menu.U(false)
        val size1 = QMUIQuickAction.Action()
        size1.icon(R.mipmap.ic_camera_size1)
        size1.text("9:16")
        size1.onClick(object : QMUIQuickAction.OnClickListener {
            override fun onClick(
                action: QMUIQuickAction?,
                info: QMUIQuickAction.Action?, i: Int
            ) {
                action!!.dismiss()
                // Re-selecting the current size is a no-op, which avoids a needless layout pass.
                if (cameraSize == 0) {
                    return
                }
                cameraSize = 0
                spUtils.putInt(keySize, cameraSize)
                applyNineSixteenRatio()
            }
        })
        menu.addAction(size1)
        val size2 = QMUIQuickAction.Action()
        size2.icon(R.mipmap.ic_camera_size2)
        size2.text("3:4")
        size2.onClick(object : QMUIQuickAction.OnClickListener {
            override fun onClick(
                action: QMUIQuickAction?,
                info: QMUIQuickAction.Action?, i: Int
            ) {
                action!!.dismiss()
                if (cameraSize == 2) {
                    return
                }
                cameraSize = 2
                spUtils.putInt(keySize, cameraSize)
                applyAspectRatio(3, 4, R.mipmap.ic_camera_size2)
            }
        })
        menu.addAction(size2)
        val size3 = QMUIQuickAction.Action()
        size3.icon(R.mipmap.ic_camera_size3)
        size3.text("1:1")
        size3.onClick(object : QMUIQuickAction.OnClickListener {
            override fun onClick(
                action: QMUIQuickAction?,
                info: QMUIQuickAction.Action?, i: Int
            ) {
                action!!.dismiss()
                if (cameraSize == 3) {
                    return
                }
                cameraSize = 3
                spUtils.putInt(keySize, cameraSize)
                applyAspectRatio(1, 1, R.mipmap.ic_camera_size3)
            }
        })
        menu.addAction(size3)
        menu.show(findViewById<QMUIAlphaImageButton>(ViewIds.qib_camera_size))
    }

    /**
     * This can run more than once, from the permission callback or from recheckPermission, so each
     * run replaces the previous preview view.
     */
    private fun initCamera() {
        findViewById<QMUIEmptyView>(ViewIds.empty_view).hide()
        // Posting waits until the views are laid out; that way fl_camera has real height and width
        // when the ratio is computed below.
        findViewById<FrameLayout>(ViewIds.fl_camera_container).post {
            // Removing old children stops repeated calls from stacking preview views.
            findViewById<FrameLayout>(ViewIds.fl_camera)
                .removeAllViews()
            cameraView =
                MagicCameraView2(this)
            cameraView?.setZOrderOnTop(false)
            // The ratio is height over width; for example, a 1280x960 preview area gives 1.333.
            cameraView?.setRatio(
                findViewById<FrameLayout>(ViewIds.fl_camera).height / findViewById<FrameLayout>(ViewIds.fl_camera).width.toFloat()
            )
            // Defaults to the back camera when no facing has been stored.
            cameraView?.setIsBackCamera(spUtils.getBoolean(keyIsBack, true))
            // Reapplies the saved filter whenever the view reports its filters are ready; -1
            // leaves the image unfiltered.
            cameraView?.setInitFilterListener {
                val position: Int = spUtils.getInt(keyFilter, -1)
                if (position != -1) {
                    cameraView?.setFilter(filterAdapter.getItem(position))
                }
            }
            // Resets the flash UI first. Merging the bitmap with the sticker view's k() and saving
            // the result run on the listener's own thread; only the view changes are posted to the
            // UI thread.
            cameraView?.setTakePhotoListener { bitmap ->
                //关闭闪光灯
                runOnUiThread {
                    findViewById<QMUIAlphaImageButton>(ViewIds.qib_flash).isSelected = false
                    findViewById<QMUIAlphaImageButton>(ViewIds.qib_flash)
                        .setImageResource(R.mipmap.ic_camera_flash_off)
                }
                val mergedBitmap =
                    g.d.a.c.b(
                        bitmap, findViewById<StickerView>(ViewIds.sticker_view).k()
                    )
                val savePath = App.getContext().savePath
                val imgPath = g.d.a.c.h(
                    this@CameraActivity, mergedBitmap, savePath
                )
                // Re-enables the shutter and rewrites the countdown label from countDown. It then
                // passes the saved path to g.d.a.b.l, shows a toast, posts a RefreshWorkEvent and
                // closes the screen.
                runOnUiThread {
                    findViewById<QMUIAlphaImageButton>(ViewIds.qib_take_photo).isClickable = true
                    if (countDown > 0) {
                        findViewById<CountdownView>(ViewIds.countdown_view).setSecond(countDown.toString())
                    }
                    g.d.a.b.l(
                        mContext,
                        imgPath
                    )
                    Toast.makeText(
                        this@CameraActivity,
                        "拍照成功~，请在系统相册中查看",
                        Toast.LENGTH_SHORT
                    ).show()
                    EventBus.getDefault().post(RefreshWorkEvent())
                    finish()
                }
            }
            findViewById<FrameLayout>(ViewIds.fl_camera)
                .addView(cameraView)
        }
    }

    /**
     * The first back press only closes an open filter panel; the default back handling runs only
     * once that panel is gone.
     */
    override fun doOnBackPressed() {
        if (findViewById<ViewGroup>(ViewIds.cl_filter).visibility == View.VISIBLE) {
            setFilterCL(false)
        } else {
            super.doOnBackPressed()
        }
    }

    /**
     * After the base recheck, the buttons are wired and the camera is rebuilt when the h0.f check
     * passes for the two permissions listed.
     */
    override fun recheckPermission() {
        super.recheckPermission()
        if (h0.f(
                this,
                Manifest.permission.CAMERA,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE
            )
        ) {
            initBtn()
            initCamera()
        }
    }
}
