/*
 * Lists the files in the app's private directory whose names end in ".p" as a three-column grid,
 * always placing an empty string at index 0 ahead of the sorted paths so that position 0 serves as
 * the add tile. Loading, adding and re-sorting each refill the shared albumPaths list on a worker
 * thread, sort it by sortType, then hand a fresh list to the adapter on the UI thread. A top-bar
 * menu changes the sort order, starts picking, or enters a select mode whose bottom bar shares or
 * deletes the selection. A per-item menu moves a file back to the album path or deletes it, and an
 * OK result from the preview screen reloads everything from disk.
 */
package tai.mengzhu.circle.activty

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dnbfgb.adfvchg.R
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.quexin.pickmedialib.widget.LoadingView
import g.b.a.h0
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import kotlinx.coroutines.launch
import tai.mengzhu.circle.App
import tai.mengzhu.circle.ViewIds
import tai.mengzhu.circle.ad.AdActivity
import tai.mengzhu.circle.adapter.AlbumAdapter
import tai.mengzhu.circle.adapter.AlbumEventListener
import tai.mengzhu.circle.util.ShareUtils
import java.io.File
import kotlin.concurrent.thread

/**
 * 私密相册页面
 */
class AlbumPrivateActivity1 : AdActivity(), AlbumEventListener {

    /**
     * Receives lists whose first entry is always the empty string; onItemClick and its subList
     * depend on that offset of one.
     */
    private lateinit var adapter: AlbumAdapter
    private var sortType = 1 // 1: 时间最近, 2: 时间最远, 3: 文件最小, 4: 文件最大
    private lateinit var pickerLauncher: ActivityResultLauncher<g.d.a.j.c>
    private lateinit var previewLauncher: ActivityResultLauncher<Intent>
    /**
     * Holds absolute paths of the ".p" files in the private directory, in sortType order. It is
     * written by worker threads in loadData, in the picker callback and in setSortType, then
     * copied into a new list for the adapter on the UI thread.
     */
    private val albumPaths = arrayListOf<String>()

    override fun getLayoutId(): Int = R.layout.activity_album_private1

    override fun initView() {
        // 初始化导航栏
        findViewById<QMUITopBarLayout>(ViewIds.topBar).setTitle("私密相册")
        setupBackButton()

        setupMoreButton()

        // 初始化图片选择器
        pickerLauncher = registerForActivityResult(g.d.a.k.b.a()) { result ->
            if (result.f()) {
                showLoading("正在添加")
                // File work runs on a plain thread; only the loading and adapter updates are
                // posted back with runOnUiThread.
                thread {
                    val files = App.getContext().getPrivatePath()
                    result.b().forEach {
                        // Each picked item is targeted at the private directory under its m()
                        // value plus ".p". g.d.a.l.a.e is called on the source n() only when
                        // g.d.a.b.c returns true.
                        if (g.d.a.b.c(it.n(), "$files/${it.m()}.p")) {
                            g.d.a.l.a.e(mContext, it.n())
                        }

                        // Only the album entry whose own file name is it.m() is passed to
                        // g.d.a.b.e; a name that merely contains it (11.jpg for 1.jpg) stays.
                        g.d.a.b.f(App.getContext().getAlbumPath()).forEach { str ->
                            if (File(str).name == it.m()) {
                                g.d.a.b.e(str)
                                g.d.a.l.a.e(mContext, str)
                                Log.i("8989", "init: ${it.m()}path:${str}")
                            }
                        }
                    }

                    // 刷新数据
                    albumPaths.clear()
                    // This is the same refill as in loadData. list() yields null when the
                    // directory is missing, which leaves albumPaths empty so the adapter receives
                    // just [""].
                    File(files).list()?.forEach { name ->
                        if (name.endsWith(".p")) {
                            albumPaths.add("$files/$name")
                        }
                    }
                    sortPaths()
                    runOnUiThread {
                        hideLoading()
                        // The leading "" keeps the add tile at position 0; loadData and
                        // setSortType build the list the same way.
                        val newList = arrayListOf<String>().apply {
                            add("")
                            addAll(albumPaths)
                        }
                        adapter.setList(newList)
                    }
                }
            }
        }

        // 初始化预览Launcher
        previewLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // 预览页面有变化，刷新列表
                loadData()
            }
        }

        // 初始化适配器
        adapter = AlbumAdapter(this)
        // The callback looks up the path at the given position through getItem and offers two
        // actions: index 0 calls movePrivate, and any other index goes through confirmDelete.
        adapter.setOnItemLongClickListener { _, _, position ->
            val path = adapter.getItem(position)
            val menu = QMUIDialog.MenuDialogBuilder(mContext)
            menu.addItems(arrayOf("移出私密相册", "彻底删除图片")) { dialog, i ->
                dialog.dismiss()
                if (i == 0) {
                    movePrivate(path)
                } else {
                    confirmDelete(path)
                }
            }
            menu.show()
            true
        }

        // 初始化RecyclerView
        findViewById<RecyclerView>(ViewIds.recycler_album).layoutManager = GridLayoutManager(mContext, 3)
        (findViewById<RecyclerView>(ViewIds.recycler_album).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        findViewById<RecyclerView>(ViewIds.recycler_album).adapter = adapter

        // 检查权限并加载数据
        if (h0.f(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Data loads at once only when h0.f passes for WRITE_EXTERNAL_STORAGE; otherwise the
            // LoadingView's M() runs and loading waits for its button.
            loadData()
        } else {
            findViewById<LoadingView>(ViewIds.loading_view).M()
        }
        findViewById<LoadingView>(ViewIds.loading_view).setPermissionBtnColor(Color.WHITE)
        findViewById<LoadingView>(ViewIds.loading_view).setPermissionBtnBorderColor(Color.WHITE)

        // The button goes through g.d.a.l.b.a.a with the storage permission, and its b() callback
        // calls K() on the view before loadData.
        findViewById<LoadingView>(ViewIds.loading_view).setBtnClickListener {
            g.d.a.l.b.a.a(
                activity,
                "获取私密相册图片",
                object : g.d.a.l.b.a.a {
                    override fun b() {
                        findViewById<LoadingView>(ViewIds.loading_view).K()
                        loadData()
                    }
                },
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }

        // 底部按钮事件
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_share).setOnClickListener {
            // The bottom bar is visible only while onSelectionChanged reports a count above zero,
            // so this normally sees one path or more. A single path uses shareImage, and any other
            // count uses shareImages.
            if (adapter.getSelectedPaths().size == 1) {
                ShareUtils.shareImage(mContext, adapter.getSelectedPaths()[0])
            } else {
                ShareUtils.shareImages(
                    mContext, adapter.getSelectedPaths(), "分享多张图片"
                )
            }
            // Select mode is left right after sharing starts, whichever branch ran.
            exitSelectMode()

        }

        findViewById<QMUIAlphaImageButton>(ViewIds.qib_delete).setOnClickListener {
            val dialog = QMUIDialog.MessageDialogBuilder(mContext)
            // The count is read when the dialog is built, so the message reflects the selection at
            // the moment the button was pressed.
            dialog.setMessage("确定删除选中的${adapter.getSelectedCount()}张图片吗？")
            dialog.addAction(
                "取消",
                CancelClickListener
            )
            dialog.addAction("确定") { dialog, i ->
                dialog.dismiss()
                findViewById<LinearLayout>(ViewIds.ll_album_op).visibility = View.GONE
                // lifecycleScope.launch runs on the main thread, so each path goes through
                // g.d.a.b.e and then adapter.remove in order, and exitSelectMode runs only after
                // the loop finishes.
                lifecycleScope.launch {
                    showLoading("")
                    adapter.getSelectedPaths().forEach { path ->
                        g.d.a.b.e(path)
                        albumPaths.remove(path)
                        adapter.remove(path)
                    }
                    hideLoading()
                    exitSelectMode()
                }
            }
            dialog.show()
        }
    }

    /** 初始化返回按钮 */
    private fun setupBackButton() {
        findViewById<QMUITopBarLayout>(ViewIds.topBar).addLeftImageButton(
            R.mipmap.icon_back_white, R.id.qmui_topbar_item_left_back
        ).setOnClickListener { finish() }
    }

    /** 初始化更多按钮 */
    private fun setupMoreButton() {
        findViewById<QMUITopBarLayout>(ViewIds.topBar).addRightImageButton(
            R.mipmap.ic_album_more, R.id.topbar_right_btn
        ).setOnClickListener { showMoreMenu(it) }
    }

    /** 显示更多菜单的 Popup */
    @SuppressLint("InflateParams")
    private fun showMoreMenu(anchor: View) {
        val view = LayoutInflater.from(mContext).inflate(R.layout.menu_album_more, null)
        val popup = QMUIPopups.popup(
            mContext, QMUIDisplayHelper.dp2px(mContext, 140)
        )

        popup.G(0)
        popup.F(0)
        popup.E(false)
        popup.P(1)
        popup.view(view)
        popup.skinManager(QMUISkinManager.defaultInstance(mContext))
        popup.K(QMUIDisplayHelper.dp2px(mContext, 12))
        popup.O(-QMUIDisplayHelper.dp2px(mContext, 10))
        popup.D(3)

        // Every menu entry calls popup.dismiss() and then defers its action by 200 ms through the
        // anchor's message queue instead of running it inline.
        view.findViewById<TextView>(ViewIds.tv_menu_select).setOnClickListener {
            popup.dismiss()
            anchor.postDelayed({
                enterSelectMode()
            }, 200)
        }
        view.findViewById<TextView>(ViewIds.tv_menu_add).setOnClickListener {
            popup.dismiss()
            anchor.postDelayed({
                onAddImage() }, 200)
        }
        view.findViewById<TextView>(ViewIds.tv_menu_time_desc).setOnClickListener {
            popup.dismiss()
            anchor.postDelayed({
                setSortType(1)
            }, 200)
        }
        view.findViewById<TextView>(ViewIds.tv_menu_time_asc).setOnClickListener {
            popup.dismiss()
            anchor.postDelayed({
                setSortType(2)
            }, 200)
        }
        view.findViewById<TextView>(ViewIds.tv_menu_size_desc).setOnClickListener {
            popup.dismiss()
            anchor.postDelayed({
                setSortType(3)
            }, 200)
        }
        view.findViewById<TextView>(ViewIds.tv_menu_size_asc).setOnClickListener {
            popup.dismiss()
            anchor.postDelayed({
                setSortType(4)
            }, 200)
        }

        // All four check icons are hidden first, and the when below reveals the one matching
        // sortType. Because sortType only ever holds 1 to 4, exactly one icon is shown.
        view.findViewById<ImageView>(ViewIds.iv_menu_time_desc).visibility = View.GONE
        view.findViewById<ImageView>(ViewIds.iv_menu_time_asc).visibility = View.GONE
        view.findViewById<ImageView>(ViewIds.iv_menu_size_desc).visibility = View.GONE
        view.findViewById<ImageView>(ViewIds.iv_menu_size_asc).visibility = View.GONE

        when (sortType) {
            1 -> view.findViewById<ImageView>(ViewIds.iv_menu_time_desc).visibility = View.VISIBLE
            2 -> view.findViewById<ImageView>(ViewIds.iv_menu_time_asc).visibility = View.VISIBLE
            3 -> view.findViewById<ImageView>(ViewIds.iv_menu_size_desc).visibility = View.VISIBLE
            4 -> view.findViewById<ImageView>(ViewIds.iv_menu_size_asc).visibility = View.VISIBLE
        }
        popup.show(anchor)
    }

    private fun enterSelectMode() {
        // The adapter list is [""] plus paths, so when getItemCount() reports 1 there is no image
        // to select. In that case a tip is shown and select mode is not entered.
        if (adapter.getItemCount() == 1) { // 只有添加按钮
            showNoticeTip(findViewById<QMUITopBarLayout>(ViewIds.topBar), "暂无可选择图片")
            return
        }
        adapter.setSelectMode(true)
        findViewById<QMUITopBarLayout>(ViewIds.topBar).removeAllLeftViews()
        findViewById<QMUITopBarLayout>(ViewIds.topBar).removeAllRightViews()

        // In select mode the left slot holds a "全选" text button that calls adapter.selectAll, and
        // the right slot holds a "取消" button.
        findViewById<QMUITopBarLayout>(ViewIds.topBar).addLeftTextButton(
            "全选", R.id.qmui_topbar_item_left_back
        ).apply {
            setTextColor(
                ContextCompat.getColor(
                    mContext, R.color.topbar_btn_color_light
                )
            )
        }.setOnClickListener {
            adapter.selectAll()
        }

        findViewById<QMUITopBarLayout>(ViewIds.topBar).addRightTextButton(
            "取消", R.id.topbar_right_btn
        ).setOnClickListener {
            // Cancel runs exitSelectMode, which restores the back button and the more button. It
            // then clears both sides again and restores both the back button, which finishes the
            // activity, and the more button.
            exitSelectMode()
            findViewById<QMUITopBarLayout>(ViewIds.topBar).removeAllLeftViews()
            findViewById<QMUITopBarLayout>(ViewIds.topBar).removeAllRightViews()
            findViewById<QMUITopBarLayout>(ViewIds.topBar).addLeftBackImageButton()
                .setOnClickListener {
                    finish()
                }
            findViewById<QMUITopBarLayout>(ViewIds.topBar).addRightImageButton(
                R.mipmap.ic_album_more, R.id.topbar_right_btn
            ).setOnClickListener {
                showMoreMenu(
                    it
                )
            }
        }
    }

    private fun exitSelectMode() {
        // Shared by the share, delete and cancel paths; it restores the back button and the more
        // button.
        adapter.setSelectMode(false)
        findViewById<QMUITopBarLayout>(ViewIds.topBar).removeAllLeftViews()
        findViewById<QMUITopBarLayout>(ViewIds.topBar).removeAllRightViews()
        setupBackButton()
        setupMoreButton()
    }

    override fun onAddImage() {
        super.onAddImage()
        // 待导航栏就绪后打开图片选择器
        findViewById<QMUITopBarLayout>(ViewIds.topBar).post {
            pickerLauncher.launch(g.d.a.j.c().apply {
                d0()
                W(50)
            })
        }
    }

    /** 加载私密相册数据 */
    private fun loadData() {
        // albumPaths is cleared on the calling thread before the worker starts refilling it from
        // the private directory.
        albumPaths.clear()
        thread {
            val files = App.getContext().getPrivatePath()
            File(files).list()?.forEach { name ->
                if (name.endsWith(".p")) {
                    albumPaths.add("$files/$name")
                }
            }
            sortPaths()

            runOnUiThread {
                // I() on the LoadingView runs before the adapter gets the new list.
                findViewById<LoadingView>(ViewIds.loading_view).I()
                val newList = arrayListOf<String>().apply {
                    add("")
                    addAll(albumPaths)
                }
                adapter.setList(newList)
            }
        }
    }

    /** 排序 */
    private fun sortPaths() {
        // Lists of zero or one path are left as they are. Types 1 and 2 order by modification
        // time, 3 and 4 by file length, and any other value leaves the order unchanged.
        when (sortType) {
            1 -> if (albumPaths.size > 1) {
                albumPaths.sortWith(TimeDescComparator())
            }

            2 -> if (albumPaths.size > 1) {
                albumPaths.sortWith(TimeAscComparator())

            }

            3 -> if (albumPaths.size > 1) {
                albumPaths.sortWith(SizeAscComparator())

            }

            4 -> if (albumPaths.size > 1) {
                albumPaths.sortWith(SizeDescComparator())

            }
        }
    }

    /** 设置排序类型 */
    private fun setSortType(type: Int) {
        // Choosing the current order again does nothing; otherwise the existing albumPaths are
        // re-sorted without rereading the directory.
        if (sortType == type) return
        sortType = type
        thread {
            sortPaths()
            runOnUiThread {
                val newList = arrayListOf<String>().apply {
                    add("")
                    addAll(albumPaths)
                }
                adapter.setList(newList)
            }
        }
    }

    /** 移出私密相册 */
    private fun movePrivate(path: String) {
        lifecycleScope.launch {
            showLoading("正在移出")
            try {
                val files = App.getContext().getAlbumPath()
                // The target name drops the directory and the last extension. For
                // "/priv/IMG_1.jpg.p" the substring runs from after the last "/" to before the
                // last ".", giving "IMG_1.jpg" under the album path.
                val path2 = "$files/${
                    path.substring(
                        path.lastIndexOf("/") + 1,
                        path.lastIndexOf(".")
                    )
                }"
                // The calls run in order: g.d.a.b.c, then g.d.a.b.e, then g.d.a.l.a.w. Any
                // exception from them or from substring, such as a name with no "." after the last
                // "/", lands in the catch and shows "移出失败".
                g.d.a.b.c(path, path2)
                g.d.a.b.e(path)
                g.d.a.l.a.w(mContext, path2)
                hideLoading()
                // adapter.remove receives the original private path, the same string the item was
                // listed under.
                albumPaths.remove(path)
                adapter.remove(path)
                showTip(findViewById<QMUITopBarLayout>(ViewIds.topBar), "移出成功")
            } catch (e: Exception) {
                e.printStackTrace()
                hideLoading()
                showTip(findViewById<QMUITopBarLayout>(ViewIds.topBar), "移出失败")
            }
        }
    }

    /** 确认删除 */
    private fun confirmDelete(path: String) {
        val dialog = QMUIDialog.MessageDialogBuilder(mContext)
        dialog.setMessage("确定删除？")
        dialog.addAction(
            "取消",
            DismissClickListener
        )
        // Confirming passes the single path to g.d.a.b.e and then adapter.remove before the tip;
        // cancelling goes through the shared DismissClickListener.
        dialog.addAction("确定") { dialog, i ->
            dialog.dismiss()
            g.d.a.b.e(path)
            albumPaths.remove(path)
            adapter.remove(path)

            showTip(findViewById<QMUITopBarLayout>(ViewIds.topBar), "删除成功")
        }
        dialog.show()
    }

    override fun onItemClick(position: Int) {
        // Position 0 is the "" entry, so tapping it starts adding instead of previewing.
        if (position == 0) {
            onAddImage()
        } else {
            // The preview gets the paths without the leading "", so the index shifts by one:
            // tapping position 3 opens the preview at index 2.
            val imgList = adapter.data.subList(1, adapter.data.size)
            previewLauncher.launch(
                ImgPreviewActivity.createIntent(
                    mContext, arrayListOf<String>().apply {
                        addAll(imgList)
                    }, position - 1
                )
            )
        }
    }

    override fun onSelectionChanged(count: Int) {
        // Ties the bottom operation bar to the selection count: it is visible for one or more and
        // hidden at zero.
        findViewById<LinearLayout>(ViewIds.ll_album_op).visibility =
            if (count > 0) View.VISIBLE else View.GONE
    }
}
