/*
 * Hosts a single-image editor. The picture path from the "PICTURE" extra is loaded with Glide,
 * fitted to the preview and kept as entry 0 of a bitmap history. The horizontal list in mAdapter
 * opens one panel at a time through showPanel and hidePanel; the adjust controls sit in the filter
 * panel and the sticker controls in the text panel, while the graffiti and effect controls are
 * wired beside them. Confirmed frame, filter, text and graffiti edits each produce a new bitmap
 * through recordEdit, which advances historyIndex and lets two buttons step through historyList.
 * Saving sets isSaving and runs switchPanel, so a pending edit is confirmed or dropped, and then
 * saveEditedImage writes the current history bitmap on a worker thread and finishes the screen.
 */
package tai.mengzhu.circle.activty

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.arch.SwipeBackLayout
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.zero.magicshow.common.base.MagicBaseView
import com.zero.magicshow.core.widget.MagicImageView
import com.zero.magicshow.core.widget.TwoLineSeekBar
import com.zero.magicshow.stickers.StickerView
import com.zero.magicshow.stickers.d
import com.zero.magicshow.stickers.e
import com.zero.magicshow.widget.GraffitiView
import com.zero.magicshow.widget.SpecialEffectsView

import g.e.a.k.b.c.b

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

import tai.mengzhu.circle.App
import tai.mengzhu.circle.ad.AdActivity
import tai.mengzhu.circle.adapter.ColorAdapter
import tai.mengzhu.circle.adapter.FilterAdapter
import tai.mengzhu.circle.adapter.FrameAdapter
import tai.mengzhu.circle.adapter.MainEditAdapter
import tai.mengzhu.circle.adapter.SpecialEffectsAdapter
import tai.mengzhu.circle.adapter.StickerAdapter
import tai.mengzhu.circle.adapter.TypefaceAdapter
import tai.mengzhu.circle.entity.RefreshWorkEvent
import tai.mengzhu.circle.util.ThisUtils
import com.dnbfgb.adfvchg.R

import kotlin.concurrent.thread
import kotlin.math.roundToInt

class PictureEditActivity : AdActivity() {

    companion object {
        /**
         * Opens the editor with type -1, which initMainPanel treats as opening no panel.
         */
        fun show(context: Context?, picture: String) {
            showWithType(context, picture, -1)
        }

        /**
         * initMainPanel reads type back as the "TYPE" extra; any value other than -1 becomes the
         * main list's checked position and opens that panel at once. With a null context nothing
         * starts.
         */
        fun showWithType(context: Context?, picture: String, type: Int) {
            context?.startActivity<PictureEditActivity>("PICTURE" to picture, "TYPE" to type)
        }
    }

    /**
     * True from requestSave onward. switchPanel uses it to proceed even when the panel has not
     * changed, and saveEditedImage does nothing while it is false.
     */
    private var isSaving = false
    private lateinit var mPicture: String

    /**
     * Position of the panel last opened through showPanel, or -1 until one is opened. switchPanel
     * reads it to decide which pending edit to settle. Nothing in this class sets it back to -1.
     */
    private var panelState = -1
    /**
     * Main-list position tapped last; adCloseCallBack opens or toggles that panel once the ad has
     * closed.
     */
    private var selectedEditPos = -1

    /**
     * Entry 0 is the loaded picture and each later entry is the output of one confirmed edit.
     * historyIndex marks the entry being shown, which is also the one saved.
     */
    private val historyList = ArrayList<Bitmap>()
    private var historyIndex = 0

    /**
     * Drawable ids parallel to the sticker slice currently in mStickerAdapter, so a click position
     * indexes straight into this list.
     */
    private val stickerBig = ArrayList<Int>()
    /**
     * Group whose slice is held in stickerBig. It starts at 1 to match the 0..18 slice that
     * initStickerPanel loads.
     */
    private var stickerGroup = 1
    /**
     * Frame position from the "POS" extra, or -1 when that extra is absent.
     */
    private var framePos = -1
    /**
     * Ids parallel to the items in mSpecialEffectsAdapter. They are replaced together with the
     * adapter data whenever the effect group changes.
     */
    private val specialEffectsBig = ArrayList<Int>()
    /**
     * Item value of the effect picked last, reused to check it again when the hide checkbox is
     * cleared.
     */
    private var specialEffectsPos = -1

    private lateinit var mAdapter: MainEditAdapter
    private lateinit var mFilterAdapter: FilterAdapter
    private lateinit var mFrameAdapter: FrameAdapter
    private lateinit var mSpecialEffectsAdapter: SpecialEffectsAdapter
    private lateinit var mTxtColorAdapter: ColorAdapter
    private lateinit var mTypefaceAdapter: TypefaceAdapter
    private lateinit var mStickerAdapter: StickerAdapter

    /**
     * The frame panel and the sticker panel share this one launcher; the callback registered in
     * initView routes the result by its e() value.
     */
    private lateinit var mPickerPicture: ActivityResultLauncher<g.d.a.j.c>

    override fun getLayoutId(): Int {
        return R.layout.activity_picture_edit
    }

    /**
     * Screen setup run through the AdActivity hook. It builds the top bar, checks the "PICTURE"
     * extra and registers the picker, and it defers loading and panel wiring until after the
     * content view is posted.
     */
    override fun initView() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("图片编辑")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener {
            onBackPressed()
        }
        findViewById<QMUITopBarLayout>(R.id.topBar).addRightImageButton(R.mipmap.ic_save, R.id.topbar_right_btn)
            .setOnClickListener {
                // The b() callback of this object, passed to g.d.a.l.b.a.a together with
                // WRITE_EXTERNAL_STORAGE, is the only route from the save button to requestSave.
                g.d.a.l.b.a.a(baseActivity, "", object : g.d.a.l.b.a.a {
                    override fun b() {
                        requestSave()
                    }

                }, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        val picture = intent.getStringExtra("PICTURE")
        // A missing or empty path finishes the screen before mPicture is set. Nothing after the
        // return runs, so the lateinit mPicture is only read once it holds a value.
        if (picture.isNullOrEmpty()) {
            finish()
            return
        }
        mPicture = picture

        (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)?.apply {
            if (this is SwipeBackLayout) {
                setEnableSwipeBack(false)
            }
        }

        // Registered during setup, because registerForActivityResult must be called before the
        // activity is started.
        mPickerPicture = registerForActivityResult(g.d.a.k.b.a()) {
            // The first picked item is used only when f() is true. An e() value of 1 loads it
            // straight into iv_frame; any other value loads it as a Drawable and passes it, with
            // the sticker view, to d.b.
            if (it.f()) {
                if (it.e() == 1) {
                    Glide.with(this)
                        .load(it.b()[0].n())
                        .into(findViewById<ImageView>(R.id.iv_frame))
                } else {
                    showLoading("")
                    Glide.with(this)
                        .asDrawable()
                        .load(it.b()[0].n())
                        .into(object : CustomTarget<Drawable>() {
                            override fun onResourceReady(
                                resource: Drawable,
                                transition: Transition<in Drawable>?
                            ) {
                                hideLoading()
                                findViewById<StickerView>(R.id.sticker_view).apply {
                                    d.b(this, resource)
                                }
                            }

                            // On failure the loading dialog closes and a tip appears on the top
                            // bar; the sticker view is left as it was.
                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                super.onLoadFailed(errorDrawable)
                                hideLoading()
                                showTopBarTipAt(findViewById<QMUITopBarLayout>(R.id.topBar), "图片有误")
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {

                            }

                        })
                }
            }
        }

        findViewById<MagicImageView>(R.id.magic_image).setZOrderOnTop(false)

        // Posted to the view so these calls run later rather than during setup. fitPictureToFrame
        // divides by the containers' widths and heights, and those are zero until layout has
        // happened.
        findViewById<QMUIWindowInsetLayout2>(R.id.contentViewGroup).post {
            loadPicture()
            initMainPanel()
        }

        showBannerAd(findViewById<FrameLayout>(R.id.bannerView), findViewById<ViewGroup>(R.id.bannerView2))
    }

    /**
     * If a main-list item was tapped, the open panel is hidden first. The tapped item is then
     * opened if it differs from the current check, or the check is cleared if it is the same one,
     * so tapping the open item again closes it. The work is posted to the top bar, so it runs
     * after this callback returns.
     */
    override fun adCloseCallBack() {
        super.adCloseCallBack()
        findViewById<QMUITopBarLayout>(R.id.topBar).post {
            if (selectedEditPos != -1) {
                hidePanel()
                if (mAdapter.checkPos != selectedEditPos) {
                    mAdapter.updateCheckPos(selectedEditPos)
                    showPanel()
                } else {
                    mAdapter.updateCheckPos(-1)
                }
            }
        }
    }

    /**
     * Back first closes an open panel and clears the main check. It asks before leaving only when
     * nothing is checked, and only the confirm action calls the parent handler.
     */
    override fun doOnBackPressed() {
        val mainCheckedPos = mAdapter.checkPos
        if (mainCheckedPos != -1) {
            hidePanel()
            mAdapter.updateCheckPos(-1)
        } else {
            QMUIDialog.MessageDialogBuilder(this)
                .setMessage("确定退出图片编辑？")
                .addAction("取消") { dialog, _ ->
                    dialog.dismiss()
                }
                .addAction(
                    "确定"
                ) { dialog, _ ->
                    dialog.dismiss()
                    super.doOnBackPressed()
                }
                .show()

        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initMainPanel() {
        // Child clicks on qib_item only record the position and call showVideoAd; the panel itself
        // is opened from adCloseCallBack.
        mAdapter = MainEditAdapter().also {
            it.addChildClickViewIds(R.id.qib_item)
        }
        mAdapter.setOnItemChildClickListener { _, _, position ->
            selectedEditPos = position
            showVideoAd()
        }
        findViewById<RecyclerView>(R.id.recycler_picture_edit).apply {
            layoutManager = LinearLayoutManager(this@PictureEditActivity, LinearLayoutManager.HORIZONTAL, false)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = mAdapter
        }
        // Both history buttons start disabled, because the history holds only the loaded picture.
        findViewById<QMUIAlphaImageButton>(R.id.qib_redo).isEnabled = false
        findViewById<QMUIAlphaImageButton>(R.id.qib_undo).isEnabled = false
        // qib_redo steps historyIndex back by one and disables itself on reaching entry 0;
        // qib_undo steps forward and disables itself on the last entry. Each button re-enables the
        // other. Example: with three entries at index 2, one qib_redo tap shows entry 1 and
        // enables qib_undo.
        findViewById<QMUIAlphaImageButton>(R.id.qib_redo).setOnClickListener {
            historyIndex--
            if (historyIndex == 0) {
                findViewById<QMUIAlphaImageButton>(R.id.qib_redo).isEnabled = false
            }
            // The chosen entry goes to both magic_image and iv_frame_image, so the editing canvas
            // and the frame preview show the same bitmap.
            findViewById<MagicImageView>(R.id.magic_image).apply {
                setImageBitmap(historyList[historyIndex])
                g()
            }
            findViewById<ImageView>(R.id.iv_frame_image).setImageBitmap(historyList[historyIndex])
            findViewById<QMUIAlphaImageButton>(R.id.qib_undo).isEnabled = true
        }
        findViewById<QMUIAlphaImageButton>(R.id.qib_undo).setOnClickListener {
            historyIndex++
            if (historyIndex == historyList.size - 1) {
                findViewById<QMUIAlphaImageButton>(R.id.qib_undo).isEnabled = false
            }
            findViewById<MagicImageView>(R.id.magic_image).apply {
                setImageBitmap(historyList[historyIndex])
                g()
            }
            findViewById<ImageView>(R.id.iv_frame_image).setImageBitmap(historyList[historyIndex])
            findViewById<QMUIAlphaImageButton>(R.id.qib_redo).isEnabled = true
        }
        // 按住时显示原图
        findViewById<QMUIAlphaImageButton>(R.id.qib_contrast).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // iv_image holds the bitmap from loadPicture, not the current history entry, so
                // holding the button shows the unedited picture.
                findViewById<ImageView>(R.id.iv_image).visibility = View.VISIBLE
            } else if (event.action == MotionEvent.ACTION_UP) {
                findViewById<ImageView>(R.id.iv_image).visibility = View.GONE
            }
            // Returning false leaves the event unconsumed, so the button's own touch handling
            // still runs.
            false
        }
        // 选中文字贴纸时同步编辑面板
        findViewById<StickerView>(R.id.sticker_view).setOnCheckStickerListener { sticker ->
            if (sticker is e) {
                // The slider is set to 255 minus s(). This mirrors the writes in initTextPanel,
                // where y() and d.c receive 255 minus the progress; a value of 200 puts the slider
                // at 55.
                findViewById<SeekBar>(R.id.sb_txt_alpha).progress = 255 - sticker.s()
                // The text field is cleared rather than filled with the sticker's text. The
                // typeface and colour below are copied into it and into the checks of the two
                // adapters.
                findViewById<TextView>(R.id.tv_content).text = ""
                val typeface = sticker.w()
                findViewById<TextView>(R.id.tv_content).typeface = typeface
                mTypefaceAdapter.updateCheckPos(mTypefaceAdapter.getItemPosition(typeface))
                val color = sticker.u()
                findViewById<TextView>(R.id.tv_content).apply {
                    setTextColor(color)
                    setHintTextColor(color)
                }
                mTxtColorAdapter.updateCheckPos(mTxtColorAdapter.getItemPosition(color))
            }
        }
        // mFrameAdapter, used just below, is created in initFramePanel, so these calls must come
        // before the extras are applied.
        initFilterPanel()
        initGraffitiPanel()
        initAdjustPanel()
        initTextPanel()
        initFramePanel()
        initStickerPanel()
        initEffectPanel()
        val type = intent.getIntExtra("TYPE", -1)
        framePos = intent.getIntExtra("POS", -1)
        // A type other than -1 opens that panel directly, without the ad step that list taps go
        // through.
        if (type != -1) {
            mAdapter.updateCheckPos(type)
            showPanel()
        }
        // A preset frame position both checks the adapter item and shows the matching large
        // drawable in iv_frame.
        if (framePos != -1) {
            mFrameAdapter.updateCheckPos(framePos)
            findViewById<ImageView>(R.id.iv_frame).setImageResource(ThisUtils.getFrameBigList()[framePos])
        }
    }

    /**
     * Replaces the sticker list with the [fromIndex, toIndex) slice of both the thumbnail list and
     * the large list, which keeps stickerBig aligned with the adapter. Tapping the group already
     * shown returns early. Example: group 2 uses 18..31, which is 13 stickers.
     */
    private fun updateStickerData(group: Int, fromIndex: Int, toIndex: Int) {
        if (stickerGroup == group) return
        stickerGroup = group
        stickerBig.apply {
            clear()
            addAll(ThisUtils.getStickerBigList().subList(fromIndex, toIndex))
        }
        mStickerAdapter.setList(ThisUtils.getStickerList().subList(fromIndex, toIndex))
        findViewById<RecyclerView>(R.id.recycler_sticker).scrollToPosition(0)
    }

    /**
     * Settles the edit pending in the panel opened before. It returns early only when the same
     * panel is reopened and no save is in progress. For -1 (no panel opened yet) it goes straight
     * to saveEditedImage. For 0 it asks about the frame only while saving with the frame container
     * visible, and otherwise goes to saveEditedImage. For 1 and 2 it asks about the filter and the
     * text, and those dialogs call saveEditedImage on their way out.
     */
    private fun switchPanel() {
        if (panelState == mAdapter.checkPos && !isSaving) return
        when (panelState) {
            -1 -> {
                saveEditedImage()
            }
            0 -> {
                if (findViewById<FrameLayout>(R.id.fl_frame_container).visibility == View.VISIBLE && isSaving) {
                    confirmApplyFrame()
                } else saveEditedImage()
            }
            1 -> {
                confirmApplyFilter()
            }
            2 -> {
                confirmApplyText()
            }
        }
    }

    /**
     * Called after mAdapter.updateCheckPos, so switchPanel compares the previous panelState with
     * the newly checked item before panelState is updated. Positions 0, 1 and 2 make their panel
     * views visible; position 0 also shows iv_image_bg and disables qib_contrast. Other positions
     * change no view here.
     */
    private fun showPanel() {
        switchPanel()
        if (mAdapter.checkPos != -1) {
            panelState = mAdapter.checkPos
        }
        when (mAdapter.checkPos) {
            0 -> {
                findViewById<ImageView>(R.id.iv_image_bg).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.cl_frame).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.fl_frame_container).visibility = View.VISIBLE
                findViewById<QMUIAlphaImageButton>(R.id.qib_contrast).isEnabled = false
            }
            1 -> {
                findViewById<ConstraintLayout>(R.id.cl_filter).visibility = View.VISIBLE
            }
            2 -> {
                findViewById<ConstraintLayout>(R.id.cl_txt).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Undoes showPanel for the position currently checked, so it must run before the check is
     * cleared. Every caller in this class hides first and then calls updateCheckPos.
     */
    private fun hidePanel() {
        when (mAdapter.checkPos) {
            0 -> {
                findViewById<ImageView>(R.id.iv_image_bg).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_frame).visibility = View.GONE
                findViewById<FrameLayout>(R.id.fl_frame_container).visibility = View.GONE
                findViewById<QMUIAlphaImageButton>(R.id.qib_contrast).isEnabled = true
            }
            1 -> findViewById<ConstraintLayout>(R.id.cl_filter).visibility = View.GONE
            2 -> findViewById<ConstraintLayout>(R.id.cl_txt).visibility = View.GONE
        }
    }

    /**
     * Loads mPicture as a Bitmap through Glide. On success the bitmap feeds the canvas, the
     * hold-to-compare image, the frame preview and, through g.d.a.c.a, iv_image_bg. On failure a
     * toast is shown and the screen finishes.
     */
    private fun loadPicture() {
        showLoading("正在加载图片")
        Glide.with(this)
            .asBitmap()
            .load(mPicture)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    hideLoading()
                    // The bitmap is added without clearing the list; historyIndex is still 0 and
                    // so points at this entry.
                    historyList.add(resource)
                    fitPictureToFrame(resource)
                    findViewById<ImageView>(R.id.iv_image).setImageBitmap(resource)
                    findViewById<ImageView>(R.id.iv_image_bg).setImageBitmap(
                        g.d.a.c.a(
                            mContext,
                            resource
                        )
                    )
                    findViewById<ImageView>(R.id.iv_frame_image).setImageBitmap(
                        resource
                    )
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    hideLoading()
                    Toast.makeText(this@PictureEditActivity, "图片错误", Toast.LENGTH_SHORT).show()
                    finish()
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /**
     * Save entry point from the top bar. The flag must be set before switchPanel runs, so that
     * switchPanel skips its early return and the confirmation paths reach a saveEditedImage call
     * that writes.
     */
    fun requestSave() {
        isSaving = true
        switchPanel()
    }

    /**
     * Does nothing unless isSaving is true. On a worker thread it passes the bitmap at
     * historyIndex and the app's imgPath to g.d.a.c.h. Once that call returns, the UI thread
     * closes the loading dialog, posts RefreshWorkEvent on the default EventBus, shows a toast and
     * finishes.
     */
    private fun saveEditedImage() {
        if (isSaving) {
            showLoading("正在保存")
            thread {
                val bitmap = historyList[historyIndex]
                g.d.a.c.h(this, bitmap, App.getContext().imgPath)
                runOnUiThread {
                    hideLoading()
                    EventBus.getDefault().post(RefreshWorkEvent())
                    Toast.makeText(this, "保存成功~", Toast.LENGTH_SHORT).show()
                    finish()
                }
            }
        }
    }

    /**
     * Each radio button sets filterType, calls w(), then calls x with that control's numbers, and
     * finally restores the value last stored for that control. This way each control keeps its own
     * slider position across switches.
     */
    private fun initAdjustPanel() {
        findViewById<RadioGroup>(R.id.rg_adjust).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_adjust_brightness -> {
                    filterType = b.BRIGHTNESS
                    findViewById<TwoLineSeekBar>(R.id.two_line_seek_bar).apply {
                        w()
                        x(-100, 100, 0, 1f)
                        setValue(brightnessValue)
                    }
                }
                R.id.rb_adjust_hue -> {
                    filterType = b.HUE
                    findViewById<TwoLineSeekBar>(R.id.two_line_seek_bar).apply {
                        w()
                        x(0, 360, 0, 1f)
                        setValue(hueValue)
                    }
                }
                R.id.rb_adjust_sharpening -> {
                    filterType = b.SHARPEN
                    findViewById<TwoLineSeekBar>(R.id.two_line_seek_bar).apply {
                        w()
                        x(-100, 100, 0, 1f)
                        setValue(sharpenValue)
                    }
                }
                R.id.rb_adjust_contrast -> {
                    filterType = b.CONTRAST
                    findViewById<TwoLineSeekBar>(R.id.two_line_seek_bar).apply {
                        w()
                        // Contrast alone passes -50 as the third number to x, the same as the
                        // start value of contrastValue.
                        x(-100, 100, -50, 1f)
                        setValue(contrastValue)
                    }
                }
                R.id.rb_adjust_exposure -> {
                    filterType = b.EXPOSURE
                    findViewById<TwoLineSeekBar>(R.id.two_line_seek_bar).apply {
                        w()
                        x(-100, 100, 0, 1f)
                        setValue(exposureValue)
                    }
                }
                R.id.rb_adjust_saturation -> {
                    filterType = b.SATURATION
                    findViewById<TwoLineSeekBar>(R.id.two_line_seek_bar).apply {
                        w()
                        x(-100, 100, 0, 1f)
                        setValue(saturationValue)
                    }
                }
            }
        }
        // a() applies the change: the left value goes through computeAdjustedValue, which also
        // stores it, and the result is passed to magic_image.h with filterType. b() only updates
        // the label.
        findViewById<TwoLineSeekBar>(R.id.two_line_seek_bar).setOnSeekChangeListener(object :
            TwoLineSeekBar.a {
            override fun a(leftValue: Float, rightValue: Float) {
                findViewById<TextView>(R.id.tv_adjust).text = leftValue.toInt().toString()
                findViewById<MagicImageView>(R.id.magic_image).h(
                    computeAdjustedValue(leftValue), filterType
                )
            }

            override fun b(
                leftValue: Float,
                rightValue: Float
            ) {
                findViewById<TextView>(R.id.tv_adjust).text = leftValue.toInt().toString()
            }
        })
    }

    /**
     * Stores the raw slider value in the field for the checked button. It then maps that value
     * onto the filter's own range in two steps: first into 0..100, then linearly through
     * scaleAdjustValue. Example for brightness: 40 becomes (40 + 100) / 2 = 70, then 1.0 * 70 /
     * 100 - 0.5 = 0.2.
     */
    private fun computeAdjustedValue(value: Float): Float {
        return when (findViewById<RadioGroup>(R.id.rg_adjust).checkedRadioButtonId) {
            R.id.rb_adjust_brightness -> {
                brightnessValue = value
                scaleAdjustValue(((value + 100) / 2).roundToInt(), -0.5f, 0.5f)
            }
            R.id.rb_adjust_hue -> {
                hueValue = value
                // Hue input spans 0..360 rather than -100..100, so it is scaled by 100/360 instead
                // of shifted. Example: 90 becomes 25, then 360 * 25 / 100 = 90.
                scaleAdjustValue((100 * value / 360f).roundToInt(), 0f, 360f)
            }
            R.id.rb_adjust_sharpening -> {
                sharpenValue = value
                scaleAdjustValue(((value + 100) / 2).roundToInt(), -4f, 4f)
            }
            R.id.rb_adjust_contrast -> {
                contrastValue = value
                // The start value -50 maps to 25 and then to 4 * 25 / 100 = 1.0; a slider value of
                // 100 maps to 4.0.
                scaleAdjustValue(((value + 100) / 2).roundToInt(), 0f, 4.0f)
            }
            R.id.rb_adjust_exposure -> {
                exposureValue = value
                scaleAdjustValue(((value + 100) / 2).roundToInt(), -2.0f, 2.0f)
            }
            R.id.rb_adjust_saturation -> {
                saturationValue = value
                // A slider value of 0 maps to 50 and then to 1.0 here. For brightness, sharpening
                // and exposure the same 0 lands on the midpoint 0.0.
                scaleAdjustValue(((value + 100) / 2).roundToInt(), 0f, 2.0f)
            }
            else -> {
                // With no button checked the result is 0 and no field is stored.
                0f
            }
        }
    }

    // 滤镜调节
    private var filterType = b.BRIGHTNESS
    /**
     * Last slider value for each adjust control, kept in slider units (-100..100, or 0..360 for
     * hue) so a radio switch can restore it. contrastValue starts at -50 and the others start at
     * 0.
     */
    private var brightnessValue = 0f
    private var sharpenValue = 0f
    private var contrastValue = -50f
    private var exposureValue = 0f
    private var hueValue = 0f
    private var saturationValue = 0f

    /**
     * Maps 0..100 linearly onto min..max: 0 gives min, 100 gives max and 50 gives the midpoint.
     */
    private fun scaleAdjustValue(value: Int, min: Float, max: Float): Float {
        return (max - min) * value / 100.0f + min
    }

    /**
     * A filter item is applied on click only when updateCheckPos returns true. The
     * qiv2_filter_original button sets b.NONE if another filter is active, shows its own check
     * mark and clears the adapter check with -1.
     */
    private fun initFilterPanel() {
        mFilterAdapter = FilterAdapter().also { filterAdapter ->
            filterAdapter.setOnItemClickListener { _, _, position ->
                if (filterAdapter.updateCheckPos(position)) {
                    findViewById<MagicImageView>(R.id.magic_image).setFilter(
                        filterAdapter.getItem(position)
                    )
                    findViewById<QMUIRadiusImageView2>(R.id.qiv2_filter_original_check).visibility =
                        View.GONE
                }
            }
        }
        findViewById<RecyclerView>(R.id.recycler_picture_filter).apply {
            layoutManager = LinearLayoutManager(this@PictureEditActivity, LinearLayoutManager.HORIZONTAL, false)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = mFilterAdapter
        }
        findViewById<QMUIRadiusImageView2>(R.id.qiv2_filter_original).setOnClickListener {
            if (findViewById<MagicBaseView>(R.id.magic_image).getFilterType() != b.NONE) {
                findViewById<MagicImageView>(R.id.magic_image).setFilter(b.NONE)
            }
            findViewById<QMUIRadiusImageView2>(R.id.qiv2_filter_original_check).visibility = View.VISIBLE
            mFilterAdapter.updateCheckPos(-1)
        }
    }

    /**
     * Typefaces are built on a worker thread, with Typeface.DEFAULT first and then one per file
     * under the "typeface" assets folder, and are handed to the adapter on the UI thread. If
     * assets.list returns null, only the default is offered.
     */
    private fun initTextPanel() {
        // 字体选择
        mTypefaceAdapter = TypefaceAdapter().also { typefaceAdapter ->
            typefaceAdapter.setOnItemClickListener { _, _, position ->
                typefaceAdapter.updateCheckPos(position)
                // The chosen typeface goes to the tv_content preview and, when the current sticker
                // is an e, to that sticker through C and x; invalidate then redraws the sticker
                // view.
                val typeface = typefaceAdapter.baseCheckData
                findViewById<TextView>(R.id.tv_content).typeface = typeface

                val currentSticker = findViewById<StickerView>(R.id.sticker_view).currentSticker
                if (currentSticker is e) {
                    currentSticker.C(typeface)
                    currentSticker.x()
                    findViewById<StickerView>(R.id.sticker_view).invalidate()
                }
            }
        }
        findViewById<RecyclerView>(R.id.recycler_txt_typeface).apply {
            layoutManager = LinearLayoutManager(this@PictureEditActivity, LinearLayoutManager.HORIZONTAL, false)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = mTypefaceAdapter
        }
        thread {
            val typefaceList = ArrayList<Typeface>()
            typefaceList.add(Typeface.DEFAULT)
            assets.list("typeface")?.forEach {
                typefaceList.add(Typeface.createFromAsset(assets, "typeface/$it"))
            }
            runOnUiThread {
                mTypefaceAdapter.setList(typefaceList)
            }
        }

        findViewById<SeekBar>(R.id.sb_txt_alpha).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            // The value reaches the current e sticker only when the thumb is released, as 255 -
            // progress; a progress of 0 gives 255.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val currentSticker = findViewById<StickerView>(R.id.sticker_view).currentSticker
                if (currentSticker is e) {
                    currentSticker.y(255 - findViewById<SeekBar>(R.id.sb_txt_alpha).progress)
                    findViewById<StickerView>(R.id.sticker_view).invalidate()
                }
            }
        })

        // 字体颜色
        mTxtColorAdapter = ColorAdapter().also {
            it.setOnItemClickListener { _, _, position ->
                // 点击颜色
                mTxtColorAdapter.updateCheckPos(position)
                // Colour works like the typeface: it is applied to the preview text and hint, and
                // through B to a current e sticker.
                val color = mTxtColorAdapter.baseCheckData
                findViewById<TextView>(R.id.tv_content).apply {
                    setTextColor(color)
                    setHintTextColor(color)
                }

                val currentSticker = findViewById<StickerView>(R.id.sticker_view).currentSticker
                if (currentSticker is e) {
                    currentSticker.B(color)
                    findViewById<StickerView>(R.id.sticker_view).invalidate()
                }
            }
        }
        findViewById<RecyclerView>(R.id.recycler_txt_color).apply {
            layoutManager = LinearLayoutManager(this@PictureEditActivity, LinearLayoutManager.HORIZONTAL, false)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = mTxtColorAdapter
        }
        // Opens the input dialog pre-filled with the current text.
        findViewById<TextView>(R.id.tv_content).setOnClickListener {
            showTextInputDialog(findViewById<TextView>(R.id.tv_content).text.toString())
        }
        findViewById<QMUIAlphaImageButton>(R.id.qib_txt_sure).setOnClickListener {
            val text = findViewById<TextView>(R.id.tv_content).text.toString()
            // Empty text only shows a tip and keeps the panel open.
            if (text.isEmpty()) {
                showTopBarTip(findViewById<QMUITopBarLayout>(R.id.topBar), "请输入文字")
                return@setOnClickListener
            }
            hidePanel()
            mAdapter.updateCheckPos(-1)
            val stickerView = findViewById<StickerView>(R.id.sticker_view)
            val textColor = mTxtColorAdapter.baseCheckData
            val typeface = mTypefaceAdapter.baseCheckData
            val textAlpha = 255 - findViewById<SeekBar>(R.id.sb_txt_alpha).progress
            // d.c receives the text with the checked colour and typeface and with 255 - progress.
            // The field is then cleared for the next entry.
            d.c(stickerView, text, textColor, typeface, textAlpha)
            findViewById<TextView>(R.id.tv_content).text = ""
        }
    }

    /**
     * Effects come in five groups. Group 1 is the special-effects list; groups 2 to 5 are the
     * slices [0,15), [15,30), [30,44) and [44,58) of the effects list. Each switch replaces the
     * adapter data and specialEffectsBig together, so click positions stay aligned.
     */
    private fun initEffectPanel() {
        specialEffectsBig.apply {
            clear()
            addAll(ThisUtils.getSpecialEffectsBigList())
        }
        mSpecialEffectsAdapter = SpecialEffectsAdapter(ThisUtils.getSpecialEffectsList()).also {
            it.setOnItemClickListener { _, _, position ->
                // 点击特效
                findViewById<CheckBox>(R.id.cb_special_effects).isChecked = false
                val item = mSpecialEffectsAdapter.getItem(position)
                // specialEffectsPos stores the item value, while the drawable comes from
                // specialEffectsBig by list position.
                if (mSpecialEffectsAdapter.updateCheckItem(item)) {
                    specialEffectsPos = item
                    findViewById<SpecialEffectsView>(R.id.special_effects_view).setImageResource(
                        specialEffectsBig[position]
                    )
                    findViewById<SpecialEffectsView>(R.id.special_effects_view).v()
                }
            }
        }
        findViewById<RecyclerView>(R.id.recycler_special_effects).apply {
            layoutManager = LinearLayoutManager(this@PictureEditActivity, LinearLayoutManager.HORIZONTAL, false)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = mSpecialEffectsAdapter
        }
        // Checked hides the effect view and clears the adapter check; unchecked checks
        // specialEffectsPos again and shows the view.
        findViewById<CheckBox>(R.id.cb_special_effects).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // 取消
                mSpecialEffectsAdapter.updateCheckItem(-1)
                findViewById<SpecialEffectsView>(R.id.special_effects_view).visibility = View.GONE
            } else {
                // 选中
                mSpecialEffectsAdapter.updateCheckItem(specialEffectsPos)
                findViewById<SpecialEffectsView>(R.id.special_effects_view).visibility =
                    View.VISIBLE
            }
        }

        findViewById<RadioGroup>(R.id.rg_special_effects).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_special_effects1 -> {
                    mSpecialEffectsAdapter.setList(ThisUtils.getSpecialEffectsList())
                    findViewById<RecyclerView>(R.id.recycler_special_effects).scrollToPosition(0)
                    specialEffectsBig.apply {
                        clear()
                        addAll(ThisUtils.getSpecialEffectsBigList())
                    }
                }
                R.id.rb_special_effects2 -> {
                    mSpecialEffectsAdapter.setList(ThisUtils.getEffectsList().subList(0, 15))
                    findViewById<RecyclerView>(R.id.recycler_special_effects).scrollToPosition(0)
                    specialEffectsBig.apply {
                        clear()
                        addAll(ThisUtils.getEffectsBigList().subList(0, 15))
                    }
                }
                R.id.rb_special_effects3 -> {
                    mSpecialEffectsAdapter.setList(ThisUtils.getEffectsList().subList(15, 30))
                    findViewById<RecyclerView>(R.id.recycler_special_effects).scrollToPosition(0)
                    specialEffectsBig.apply {
                        clear()
                        addAll(ThisUtils.getEffectsBigList().subList(15, 30))
                    }
                }
                R.id.rb_special_effects4 -> {
                    mSpecialEffectsAdapter.setList(ThisUtils.getEffectsList().subList(30, 44))
                    findViewById<RecyclerView>(R.id.recycler_special_effects).scrollToPosition(0)
                    specialEffectsBig.apply {
                        clear()
                        addAll(ThisUtils.getEffectsBigList().subList(30, 44))
                    }
                }
                R.id.rb_special_effects5 -> {
                    mSpecialEffectsAdapter.setList(ThisUtils.getEffectsList().subList(44, 58))
                    findViewById<RecyclerView>(R.id.recycler_special_effects).scrollToPosition(0)
                    specialEffectsBig.apply {
                        clear()
                        addAll(ThisUtils.getEffectsBigList().subList(44, 58))
                    }
                }
            }
        }
    }

    /**
     * Cancel closes the frame panel. Confirm builds a bitmap from iv_frame through g.d.a.c.e and
     * combines it with the current history entry through g.d.a.c.b. It records the result with the
     * canvas reset, then closes the panel by clicking cancel.
     */
    private fun initFramePanel() {
        findViewById<QMUIAlphaImageButton>(R.id.qib_frame_cancel).setOnClickListener {
            hidePanel()
            mAdapter.updateCheckPos(-1)
        }
        findViewById<QMUIAlphaImageButton>(R.id.qib_frame_sure).setOnClickListener {
            val bitmap = g.d.a.c.e(findViewById<ImageView>(R.id.iv_frame))
            val sourceBitmap = historyList[historyIndex]
            val resultBitmap = g.d.a.c.b(bitmap, sourceBitmap)
            recordEdit(resultBitmap, true)
            // 取消选择
            findViewById<QMUIAlphaImageButton>(R.id.qib_frame_cancel).performClick()
        }

        mFrameAdapter = FrameAdapter().also {
            it.setOnItemClickListener { _, _, position ->
                val checked = mFrameAdapter.updateCheckPos(position)
                // Position 0 launches the picker with Z(1) whatever updateCheckPos returned. Other
                // positions load their large frame only when updateCheckPos returned true.
                if (position == 0) {
                    // 添加自定义
                    mPickerPicture.launch(g.d.a.j.c().apply {
                        Z(1)
                    })
                } else {
                    if (checked) {
                        val resId = ThisUtils.getFrameBigList()[position]
                        findViewById<ImageView>(R.id.iv_frame).setImageResource(resId)
                    }
                }
            }
        }
        findViewById<RecyclerView>(R.id.recycler_frame).apply {
            layoutManager = LinearLayoutManager(this@PictureEditActivity, LinearLayoutManager.HORIZONTAL, false)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = mFrameAdapter
        }
    }

    private fun initGraffitiPanel() {
        findViewById<QMUIAlphaImageButton>(R.id.qib_graffiti_cancel).setOnClickListener {
            hidePanel()
            mAdapter.updateCheckPos(-1)
        }
        // Confirm combines the strokes layer with the current history entry through g.d.a.c.b,
        // records the result with the canvas reset, clears the layer and closes like cancel.
        findViewById<QMUIAlphaImageButton>(R.id.qib_graffiti_sure).setOnClickListener {
            val graffitiView = findViewById<GraffitiView>(R.id.graffiti_view)
            val resultBitmap = g.d.a.c.b(graffitiView.bitmap, historyList[historyIndex])
            recordEdit(resultBitmap, true)
            graffitiView.clear()
            // 取消选择
            findViewById<QMUIAlphaImageButton>(R.id.qib_graffiti_cancel).performClick()
        }
        // The pen is selected at start.
        findViewById<ImageButton>(R.id.qib_graffiti).isSelected = true
        // The pen and eraser buttons switch mode and load the matching width into the slider,
        // offset by 5; a width of 12 shows progress 7.
        findViewById<QMUIAlphaImageButton>(R.id.qib_graffiti).setOnClickListener {
            findViewById<GraffitiView>(R.id.graffiti_view).setEraser(false)
            findViewById<ImageButton>(R.id.qib_graffiti).isSelected = true
            findViewById<ImageButton>(R.id.qib_graffiti_eraser).isSelected = false
            findViewById<SeekBar>(R.id.sb_graffiti_size).progress =
                findViewById<GraffitiView>(R.id.graffiti_view).graffitiWidth.toInt() - 5
        }
        findViewById<QMUIAlphaImageButton>(R.id.qib_graffiti_eraser).setOnClickListener {
            findViewById<GraffitiView>(R.id.graffiti_view).setEraser(true)
            findViewById<ImageButton>(R.id.qib_graffiti).isSelected = false
            findViewById<ImageButton>(R.id.qib_graffiti_eraser).isSelected = true
            findViewById<SeekBar>(R.id.sb_graffiti_size).progress =
                findViewById<GraffitiView>(R.id.graffiti_view).eraserWidth.toInt() - 5
        }
        findViewById<SeekBar>(R.id.sb_graffiti_size).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            // Writes progress + 5 to whichever width is active, so progress 0 gives a width of 5.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val isGraffiti = findViewById<ImageButton>(R.id.qib_graffiti).isSelected
                val graffitiView = findViewById<GraffitiView>(R.id.graffiti_view)
                val progress = findViewById<SeekBar>(R.id.sb_graffiti_size).progress.toFloat()
                if (isGraffiti) {
                    graffitiView.graffitiWidth = progress + 5f
                } else {
                    graffitiView.eraserWidth = progress + 5f
                }
            }
        })
        findViewById<RecyclerView>(R.id.recycler_graffiti_color).apply {
            // This colour adapter is local to the graffiti panel. A colour reaches the graffiti
            // view only when updateCheckPos returns true.
            val colorAdapter = ColorAdapter().also { colorAdapter ->
                colorAdapter.setOnItemClickListener { _, _, position ->
                    // 点击颜色
                    if (colorAdapter.updateCheckPos(position)) {
                        val color = colorAdapter.getItem(position)
                        this@PictureEditActivity.findViewById<GraffitiView>(R.id.graffiti_view).setColor(color)
                    }
                }
            }
            layoutManager = LinearLayoutManager(this@PictureEditActivity, LinearLayoutManager.HORIZONTAL, false)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = colorAdapter
        }
    }

    private fun initStickerPanel() {
        // Group 1's slice 0..18 is loaded first, matching the starting value of stickerGroup. A
        // click passes the large id at the same position to d.a.
        stickerBig.apply {
            clear()
            addAll(ThisUtils.getStickerBigList().subList(0, 18))
        }
        // 添加贴纸
        mStickerAdapter = StickerAdapter().also {
            it.setOnItemClickListener { _, _, position ->
                findViewById<StickerView>(R.id.sticker_view).apply {
                    d.a(this, stickerBig[position])
                }
            }
        }
        findViewById<RecyclerView>(R.id.recycler_sticker).apply {
            layoutManager = GridLayoutManager(this@PictureEditActivity, 4)
            adapter = mStickerAdapter
        }
        findViewById<QMUIAlphaImageButton>(R.id.qib_sticker_add).setOnClickListener {
            // The sticker panel launches the shared picker with Z(2); the result callback in
            // initView handles what comes back.
            mPickerPicture.launch(g.d.a.j.c().apply {
                Z(2)
            })
        }
        findViewById<QMUIAlphaImageButton>(R.id.qib_sticker1).setOnClickListener {
            // Slices are half-open: group 1 covers 0..17 (18 stickers), group 2 covers 18..30
            // (13), and so on up to group 6, which covers 82..101 (20).
            updateStickerData(1, 0, 18)
        }
        findViewById<QMUIAlphaImageButton>(R.id.qib_sticker2).setOnClickListener {
            updateStickerData(2, 18, 31)
        }
        findViewById<QMUIAlphaImageButton>(R.id.qib_sticker3).setOnClickListener {
            updateStickerData(3, 31, 45)
        }
        findViewById<QMUIAlphaImageButton>(R.id.qib_sticker4).setOnClickListener {
            updateStickerData(4, 45, 63)
        }
        findViewById<QMUIAlphaImageButton>(R.id.qib_sticker5).setOnClickListener {
            updateStickerData(5, 63, 82)
        }
        findViewById<QMUIAlphaImageButton>(R.id.qib_sticker6).setOnClickListener {
            updateStickerData(6, 82, 102)
        }
    }

    /**
     * Aspect-fits three times: fl_picture into fl_picture_container, fl_frame into
     * fl_frame_container, and iv_frame_image into fl_frame reduced by the
     * QMUIDisplayHelper.dp2px(this, 20) value on each axis. A recycled bitmap is ignored.
     */
    private fun fitPictureToFrame(resource: Bitmap) {
        if (resource.isRecycled) return
        val ratio = resource.width.toFloat() / resource.height
        findViewById<FrameLayout>(R.id.fl_picture).layoutParams.apply {
            val container = findViewById<FrameLayout>(R.id.fl_picture_container)
            // A picture relatively wider than the container is bound by width. Example: a 1200x800
            // bitmap (ratio 1.5) in a 1000x1000 container becomes 1000x666.
            if (ratio > container.width.toFloat() / container.height) {
                // 缩放到宽度
                width = container.width
                height = (container.width / ratio).toInt()
            } else {
                // 缩放到高度
                width = (container.height * ratio).toInt()
                height = container.height
            }
            findViewById<FrameLayout>(R.id.fl_picture).layoutParams = this
        }
        // magic_image becomes visible only here, once the first bitmap has arrived.
        findViewById<MagicImageView>(R.id.magic_image).apply {
            visibility = View.VISIBLE
            setImageBitmap(resource)
            g()
        }

        val frameLayout = findViewById<FrameLayout>(R.id.fl_frame)
        val frameParams = frameLayout.layoutParams
        val frameContainer = findViewById<FrameLayout>(R.id.fl_frame_container)
        if (ratio > frameContainer.width.toFloat() / frameContainer.height) {
            // 缩放到宽度
            frameParams.width = frameContainer.width
            frameParams.height = (frameContainer.width / ratio).toInt()
        } else {
            // 缩放到高度
            frameParams.width = (frameContainer.height * ratio).toInt()
            frameParams.height = frameContainer.height
        }
        frameLayout.layoutParams = frameParams

        // 相框内的图片四周各留出边距
        val frameImageView = findViewById<ImageView>(R.id.iv_frame_image)
        val imageParams = frameImageView.layoutParams
        val paddingWidth = frameParams.width - QMUIDisplayHelper.dp2px(this, 20)
        var paddingHeight = frameParams.height - QMUIDisplayHelper.dp2px(this, 20)
        // In the width-bound case the height is recomputed from the width. Otherwise the reduced
        // height is kept and the width follows the ratio. Both cases take the height from
        // paddingHeight below.
        if (ratio > paddingWidth.toFloat() / paddingHeight.toFloat()) {
            // 缩放到宽度
            imageParams.width = paddingWidth
            paddingHeight = (paddingWidth.toFloat() / ratio).toInt()
        } else {
            // 缩放到高度
            imageParams.width = (ratio * paddingHeight.toFloat()).toInt()
        }
        imageParams.height = paddingHeight
        frameImageView.layoutParams = imageParams
    }

    // 滤镜确认
    private fun confirmApplyFilter() {
        // Asks only when a filter other than b.NONE is active or an adjustment is pending;
        // otherwise the no-dialog path runs onCancel and then saveEditedImage. Cancel resets the
        // filter selection and calls k(). Apply calls i(), waits one second, records magic_image's
        // bitmap, resets the selection and calls saveEditedImage.
        showConfirmDialog(
            findViewById<MagicBaseView>(R.id.magic_image).getFilterType() != b.NONE,
            "是否应用当前滤镜？",
            {
                findViewById<QMUIRadiusImageView2>(R.id.qiv2_filter_original).performClick()
                findViewById<MagicImageView>(R.id.magic_image).k()
            },
            {
                showLoading("")
                findViewById<MagicImageView>(R.id.magic_image).i()
                findViewById<MagicImageView>(R.id.magic_image).postDelayed({
                    hideLoading()
                    val bitmap = findViewById<MagicImageView>(R.id.magic_image).bitmap
                    // false leaves magic_image's own bitmap as it is; only the history and
                    // iv_frame_image receive the new entry.
                    recordEdit(bitmap, false)
                    findViewById<QMUIRadiusImageView2>(R.id.qiv2_filter_original).performClick()
                    saveEditedImage()
                }, 1000)
            })
    }

    // 相框确认
    private fun confirmApplyFrame() {
        // Always shows the dialog. Both actions go through the frame panel's buttons, so the panel
        // closes either way. Apply also calls saveEditedImage itself, because showConfirmDialog
        // does not call it on that path.
        showConfirmDialog(true,
            "是否应用当前相框？",
            {
                findViewById<QMUIAlphaImageButton>(R.id.qib_frame_cancel).performClick()
            },
            {
                // 应用
                findViewById<QMUIAlphaImageButton>(R.id.qib_frame_sure).performClick()
                saveEditedImage()
            })
    }

    // 文字确认
    private fun confirmApplyText() {
        // Asks only when r() is false. Apply locks the sticker view while its k() result is
        // combined with magic_image's bitmap through g.d.a.c.b, records the result with the canvas
        // reset, unlocks, calls t() and then saveEditedImage. Cancel only calls t().
        showConfirmDialog(!findViewById<StickerView>(R.id.sticker_view).r(), "是否应用当前文字？",
            { findViewById<StickerView>(R.id.sticker_view).t() }, {
                // 应用编辑
                val stickerView = findViewById<StickerView>(R.id.sticker_view).also {
                    it.setLocked(true)
                }

                // 1、原始画面
                // 2、需要绘制的画面
                val bitmap = g.d.a.c.b(
                    findViewById<MagicImageView>(R.id.magic_image).bitmap, stickerView.k()
                )
                recordEdit(bitmap, true)
                findViewById<StickerView>(R.id.sticker_view).also {
                    it.setLocked(false)
                    it.t()
                }
                saveEditedImage()
            })
    }

    /**
     * Moves historyIndex to the newly added last entry. qib_redo is enabled so the user can step
     * back, and qib_undo is disabled because no entry lies ahead. With the reset flag true, the
     * bitmap is also set on magic_image and followed by g().
     */
    private fun recordEdit(bitmap: Bitmap, isNeedResetCanvas: Boolean) {
        // 丢弃当前位置之后的记录
        if (historyIndex != historyList.size - 1) {
            val newHistoryIndex = historyIndex + 1
            val removedSublist = historyList.subList(newHistoryIndex, historyList.size)
            historyList.removeAll(removedSublist)
        }
        historyList.add(bitmap)
        historyIndex++
        findViewById<QMUIAlphaImageButton>(R.id.qib_redo).isEnabled = true
        findViewById<QMUIAlphaImageButton>(R.id.qib_undo).isEnabled = false
        findViewById<ImageView>(R.id.iv_frame_image).setImageBitmap(historyList[historyIndex])
        if (isNeedResetCanvas) {
            findViewById<MagicImageView>(R.id.magic_image).apply {
                setImageBitmap(bitmap)
                g()
            }
        }
    }

    /**
     * Pre-fills the dialog with the current text. Only the confirm action copies the edited text
     * into tv_content; cancel leaves it unchanged. Empty input is accepted here and turned away
     * later by qib_txt_sure.
     */
    private fun showTextInputDialog(text: String) {
        val builder = QMUIDialog.EditTextDialogBuilder(this)
        builder.setTitle("添加文字")
            .setPlaceholder("请输入文字")
            .setDefaultText(text)
            .addAction("取消") { dialog, _ ->
                dialog.dismiss()
            }
            .addAction("确定") { dialog, _ ->
                dialog.dismiss()
                findViewById<TextView>(R.id.tv_content).apply {
                    this.text = builder.editText.text
                }
            }
            .show()
    }

    /**
     * With showConfirm false, no dialog is shown and the cancel path runs at once. The dialog
     * cannot be dismissed by back or an outside touch, so one of its two actions runs. Cancel runs
     * onCancel and then saveEditedImage; apply runs only onApply, which is why each onApply passed
     * in this class calls saveEditedImage itself.
     */
    private fun showConfirmDialog(
        showConfirm: Boolean,
        message: String,
        onCancel: () -> Unit,
        onApply: () -> Unit
    ) {
        if (showConfirm) {
            QMUIDialog.MessageDialogBuilder(this)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setMessage(message)
                .addAction("取消") { dialog, _ ->
                    dialog.dismiss()
                    onCancel()
                    saveEditedImage()
                }
                .addAction("应用") { dialog, _ ->
                    dialog.dismiss()
                    onApply()
                }
                .show()
        } else {
            onCancel()
            saveEditedImage()
        }
    }

}
