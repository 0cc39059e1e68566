/*
 * Thin wrapper over one private SharedPreferences file. Reads return the caller's default when the
 * key is absent, and writes are asynchronous.
 */
package tai.mengzhu.circle.util

import android.content.Context

/** Int and boolean values kept in the SharedPreferences file [fileName]. */
class SpUtils(context: Context, fileName: String) {
    private val sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)

    fun getInt(key: String, def: Int): Int = sp.getInt(key, def)

    /**
     * apply() updates memory at once and writes to disk in the background, so a get that follows
     * already sees the new value.
     */
    fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    fun getBoolean(key: String, def: Boolean): Boolean = sp.getBoolean(key, def)

    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()
}
