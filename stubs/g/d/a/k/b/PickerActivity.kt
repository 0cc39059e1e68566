// Stand-in for the media picker's screen: lists the album's pictures and returns the chosen paths.
package g.d.a.k.b

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import java.io.File

class PickerActivity : Activity() {
    private val exts = setOf("jpg", "jpeg", "png", "webp", "gif", "bmp")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val multi = intent.getBooleanExtra("multi", false)
        val max = intent.getIntExtra("max", 1).coerceAtLeast(1)
        val files = File(tai.mengzhu.circle.App.getContext().getAlbumPath()).walk()
            .filter { it.isFile && it.extension.lowercase() in exts }
            .sortedByDescending { it.lastModified() }.toList()
        val title = TextView(this).apply { textSize = 18f; setPadding(32, 32, 32, 32) }
        val list = ListView(this)
        val empty = TextView(this).apply { text = "相册中没有图片"; gravity = Gravity.CENTER }
        list.emptyView = empty
        list.adapter = ArrayAdapter(this,
            if (multi) android.R.layout.simple_list_item_multiple_choice else android.R.layout.simple_list_item_1,
            files.map { it.name })
        fun count() { title.text = if (multi) "选择图片 (${list.checkedItemCount}/$max)" else "选择图片" }
        fun done(paths: List<String>) {
            setResult(RESULT_OK, Intent().putExtra("tag", intent.getIntExtra("tag", 0))
                .putStringArrayListExtra("paths", ArrayList(paths)))
            finish()
        }
        if (multi) list.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        list.setOnItemClickListener { _, _, pos, _ ->
            if (!multi) return@setOnItemClickListener done(listOf(files[pos].absolutePath))
            if (list.checkedItemCount > max) {
                list.setItemChecked(pos, false)
                Toast.makeText(this, "最多选择${max}张", Toast.LENGTH_SHORT).show()
            }
            count()
        }
        count()
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(list, LinearLayout.LayoutParams(-1, 0, 1f))
            addView(empty, LinearLayout.LayoutParams(-1, 0, 1f))
            if (multi) addView(Button(this@PickerActivity).apply {
                text = "确定"
                setOnClickListener {
                    val checked = list.checkedItemPositions
                    done(files.indices.filter { checked[it] }.map { files[it].absolutePath })
                }
            })
        })
    }
}
