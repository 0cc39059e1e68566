package tai.mengzhu.circle.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.File

/** Hands one or several pictures to the system share chooser. */
object ShareUtils {

    @JvmStatic
    fun shareImage(context: Context, path: String) {
        // Uri.fromFile gives a file-scheme Uri. This single share uses a fixed chooser title,
        // while shareImages takes its title from the caller.
        val intent = Intent(Intent.ACTION_SEND).setType("image/*")
            .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(path)))
        context.startActivity(Intent.createChooser(intent, "分享图片"))
    }

    @JvmStatic
    fun shareImages(context: Context, paths: List<String>, title: String) {
        // The Uris are wrapped in an ArrayList because putParcelableArrayListExtra needs one. An
        // empty paths list still opens the chooser.
        val uris = ArrayList(paths.map { Uri.fromFile(File(it)) })
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        context.startActivity(Intent.createChooser(intent, title))
    }
}
