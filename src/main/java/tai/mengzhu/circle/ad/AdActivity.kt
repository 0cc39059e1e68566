package tai.mengzhu.circle.ad

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout

/**
 * Base of every screen: sets the content view from [getLayoutId], runs the screen's setup hook
 * once, routes back presses through [doOnBackPressed], shows the loading dialog and short tips.
 * The ad service is a plain stand-in: no banner shows, and a video ad "closes" at once.
 */
abstract class AdActivity : ComponentActivity() {

    protected val mContext: Context get() = this
    protected val activity: Activity get() = this
    protected val baseActivity: AdActivity get() = this
    private var loading: ProgressDialog? = null

    abstract fun getLayoutId(): Int

    /** Setup hooks; each screen overrides the one it uses. */
    open fun initView() {}

    open fun initData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView()
        initData()
    }

    /** Runs when the screen comes back to the front, e.g. from the system settings. */
    open fun recheckPermission() {}

    override fun onRestart() {
        super.onRestart()
        recheckPermission()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        g.d.a.l.b.a.onResult(requestCode, grantResults)
    }

    @Deprecated("Screens override doOnBackPressed")
    override fun onBackPressed() {
        doOnBackPressed()
    }

    /** The default back handling: leaves the screen. */
    open fun doOnBackPressed() {
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }

    /** Ad stand-in: no banner is shown in either container. */
    fun showBanner(bannerView: FrameLayout?, container: ViewGroup?) {}

    fun showBannerAd(bannerView: FrameLayout?, container: ViewGroup?) {}

    /** Ad stand-in: no video plays; the ad reports itself closed at once. */
    fun showVideoAd() {
        adCloseCallBack()
    }

    open fun adCloseCallBack() {}

    @Suppress("DEPRECATION")
    fun showLoading(text: String) {
        hideLoading()
        loading = ProgressDialog(this).apply {
            setMessage(text)
            setCancelable(false)
            show()
        }
    }

    fun hideLoading() {
        loading?.dismiss()
        loading = null
    }

    fun showTip(view: View, text: String) = showTipAt(view, text, 0xCC333333.toInt())

    fun showNoticeTip(view: View, text: String) = showTipAt(view, text, 0xCCE6A23C.toInt())

    fun showTopBarTip(topBar: QMUITopBarLayout, text: String) = showTipAt(topBar, text, 0xCC333333.toInt())

    fun showTopBarTipAt(topBar: QMUITopBarLayout, text: String) = showTipAt(topBar, text, 0xCCE6A23C.toInt())

    /** Shows [text] just below [view] for two seconds. */
    private fun showTipAt(view: View, text: String, color: Int) {
        val tip = TextView(this).apply {
            this.text = text
            setTextColor(0xFFFFFFFF.toInt())
            setBackgroundColor(color)
            setPadding(32, 16, 32, 16)
        }
        val popup = PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popup.showAsDropDown(view, 0, 0, Gravity.CENTER_HORIZONTAL)
        view.postDelayed({ if (!isFinishing) popup.dismiss() }, 2000)
    }

    override fun onDestroy() {
        hideLoading()
        super.onDestroy()
    }
}
