package tai.mengzhu.circle.adapter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dnbfgb.adfvchg.R
import java.util.concurrent.Executors

/**
 * The private album grid. Data is a list of image paths whose entry 0 is "" (the add tile). In
 * select mode taps toggle images in and out of the selection; otherwise they reach [listener].
 */
class AlbumAdapter(private val listener: AlbumEventListener) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_album) {
    private var selectMode = false
    private val selected = HashSet<String>()

    override fun convert(holder: BaseViewHolder, item: String) {
        val add = item.isEmpty()
        val iv = holder.getView<ImageView>(R.id.iv_album_item)
        holder.getView<View>(R.id.tv_album_add).visibility = if (add) View.VISIBLE else View.GONE
        holder.getView<CheckBox>(R.id.cb_album_check).apply {
            visibility = if (add || !selectMode) View.GONE else View.VISIBLE
            isChecked = item in selected
        }
        // The add tile has no long-click menu.
        holder.itemView.isLongClickable = !add
        if (add) {
            iv.tag = null
            iv.setImageDrawable(null)
        } else loadThumb(iv, item)
        holder.itemView.setOnClickListener {
            val pos = holder.adapterPosition
            val path = data.getOrNull(pos) ?: return@setOnClickListener
            when {
                path.isEmpty() -> listener.onAddImage()
                selectMode -> {
                    if (!selected.remove(path)) selected.add(path)
                    notifyItemChanged(pos)
                    listener.onSelectionChanged(getSelectedCount())
                }
                else -> listener.onItemClick(pos)
            }
        }
    }

    /** Enters or leaves select mode; leaving clears the selection. */
    fun setSelectMode(on: Boolean) {
        selectMode = on
        if (!on) selected.clear()
        notifyDataSetChanged()
        listener.onSelectionChanged(getSelectedCount())
    }

    /** Selects every image (not the add tile). */
    fun selectAll() {
        data.filterTo(selected) { it.isNotEmpty() }
        notifyDataSetChanged()
        listener.onSelectionChanged(getSelectedCount())
    }

    /** A new list of the selected paths still in the data, in list order. */
    fun getSelectedPaths(): ArrayList<String> {
        selected.retainAll(data.toSet())
        return data.filterTo(ArrayList()) { it in selected }
    }

    fun getSelectedCount() = getSelectedPaths().size

    /** Decodes a downsampled thumbnail off the main thread; the view's tag guards against reuse. */
    private fun loadThumb(iv: ImageView, path: String) {
        iv.tag = path
        cache.get(path)?.let { return iv.setImageBitmap(it) }
        iv.setImageDrawable(null)
        pool.execute {
            val o = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, o)
            o.inSampleSize = maxOf(1, minOf(o.outWidth, o.outHeight) / 256)
            o.inJustDecodeBounds = false
            val bmp = BitmapFactory.decodeFile(path, o) ?: return@execute
            iv.post {
                cache.put(path, bmp)
                if (iv.tag == path) iv.setImageBitmap(bmp)
            }
        }
    }

    private companion object {
        val pool = Executors.newFixedThreadPool(2)!!
        val cache = object : LruCache<String, Bitmap>(16 shl 20) {
            override fun sizeOf(key: String, value: Bitmap) = value.byteCount
        }
    }
}
