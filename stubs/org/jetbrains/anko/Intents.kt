// Stand-in for anko's startActivity: opens an Activity by an explicit Intent carrying the given extras.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.io.Serializable

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) = startActivity(ankoIntent(this, T::class.java, params))

@PublishedApi internal fun ankoIntent(c: Context, k: Class<*>, params: Array<out Pair<String, Any?>>) = Intent(c, k).apply {
    if (c !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // A Bundle, or a Parcelable or CharSequence that is not Serializable, throws
    // IllegalArgumentException in this stub, while anko accepts these as extras.
    for ((key, v) in params) when (v) {
        null -> putExtra(key, null as Serializable?)
        is String -> putExtra(key, v)
        is Int -> putExtra(key, v)
        is Boolean -> putExtra(key, v)
        is Long -> putExtra(key, v)
        is Float -> putExtra(key, v)
        is Double -> putExtra(key, v)
        is Serializable -> putExtra(key, v)
        else -> throw IllegalArgumentException("Unsupported extra $key")
    }
}
