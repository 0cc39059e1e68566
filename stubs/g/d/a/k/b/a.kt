// Stand-in for the media picker's result contract: opens PickerActivity and reads back the chosen files.
package g.d.a.k.b

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import java.io.File

class a : ActivityResultContract<g.d.a.j.c, a.Result>() {
    class Item(private val path: String) {
        fun n() = path
        fun m(): String = File(path).name
    }

    class Result(private val tag: Int, private val items: List<Item>) {
        fun f() = items.isNotEmpty()
        fun b() = items
        fun e() = tag
    }

    override fun createIntent(context: Context, input: g.d.a.j.c) = Intent(context, PickerActivity::class.java)
        .putExtra("multi", input.multi).putExtra("max", input.max).putExtra("tag", input.tag)

    override fun parseResult(resultCode: Int, intent: Intent?): Result {
        val paths = if (resultCode == Activity.RESULT_OK) intent?.getStringArrayListExtra("paths") else null
        return Result(intent?.getIntExtra("tag", 0) ?: 0, paths.orEmpty().map(::Item))
    }
}
