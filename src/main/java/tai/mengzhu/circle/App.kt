package tai.mengzhu.circle

import android.app.Application
import android.os.Environment
import java.io.File

/**
 * The application. It keeps itself for [getContext] and hands out the picture folders, each
 * created when first asked for.
 */
class App : Application() {

    companion object {
        private lateinit var instance: App

        @JvmStatic
        fun getContext(): App = instance
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    /** App-private album: pictures moved here are stored as `<name>.p`. */
    fun getPrivatePath(): String = dir(File(filesDir, "private"))

    /** Public picture folder that pictures are picked from and moved back out to. */
    fun getAlbumPath(): String =
        dir(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "circle"))

    /** Camera shots. */
    val savePath: String get() = dir(File(getAlbumPath(), "camera"))

    /** Pictures written by the editor. */
    val imgPath: String get() = dir(File(getAlbumPath(), "edit"))

    private fun dir(file: File): String {
        file.mkdirs()
        return file.absolutePath
    }
}
