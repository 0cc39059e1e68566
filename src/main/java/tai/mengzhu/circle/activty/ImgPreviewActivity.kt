/*
 * Shows one picture at a time from a path list and start index passed in through createIntent, and
 * loads the current path with Glide. The prev and next buttons step one position at a time. The
 * index stays in range because it is clamped on entry and showAt refuses any position outside the
 * list.
 */
package tai.mengzhu.circle.activty

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dnbfgb.adfvchg.R
import tai.mengzhu.circle.ad.AdActivity

/**
 * Shows one picture of the list handed in by the album and pages through the others.
 */
class ImgPreviewActivity : AdActivity() {

    companion object {
        private const val PATHS = "PATHS"
        private const val INDEX = "INDEX"

        fun createIntent(context: Context, paths: ArrayList<String>, index: Int): Intent =
            Intent(context, ImgPreviewActivity::class.java)
                .putStringArrayListExtra(PATHS, paths)
                .putExtra(INDEX, index)
    }

    private var paths: List<String> = emptyList()
    private var index = 0

    override fun getLayoutId(): Int = R.layout.activity_img_preview

    override fun initView() {
        paths = intent.getStringArrayListExtra(PATHS) ?: emptyList()
        // An empty or absent list closes the screen before any button is wired.
        if (paths.isEmpty()) {
            finish()
            return
        }
        // The index is clamped so that a stale value still shows a picture; for example, index 5
        // with 3 paths shows 3/3.
        index = intent.getIntExtra(INDEX, 0).coerceIn(0, paths.size - 1)
        findViewById<Button>(R.id.btn_prev).setOnClickListener { showAt(index - 1) }
        findViewById<Button>(R.id.btn_next).setOnClickListener { showAt(index + 1) }
        showAt(index)
    }

    private fun showAt(position: Int) {
        // A tap past either end, such as prev at position 0, leaves both the index and the image
        // unchanged.
        if (position !in paths.indices) return
        index = position
        Glide.with(this).load(paths[index]).into(findViewById<ImageView>(R.id.iv_preview))
        findViewById<TextView>(R.id.tv_index).text = "${index + 1}/${paths.size}"
    }
}
