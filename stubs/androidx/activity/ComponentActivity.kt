// Stand-in for androidx ComponentActivity: an Activity with a lifecycle and activity-result launchers.
package androidx.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.Event.*
import androidx.lifecycle.LifecycleOwner

open class ComponentActivity : Activity(), LifecycleOwner {
    override val lifecycle = Lifecycle()
    private val results = HashMap<Int, (Int, Intent?) -> Unit>()

    /**
     * Unlike androidx, which throws IllegalStateException when registering after the activity has
     * started, this stub registers at any time, and its request codes count up from a fixed base.
     */
    fun <I, O> registerForActivityResult(contract: ActivityResultContract<I, O>, callback: ActivityResultCallback<O>): ActivityResultLauncher<I> {
        val code = 0x7A00 + results.size
        results[code] = { r, d -> callback.onActivityResult(contract.parseResult(r, d)) }
        return object : ActivityResultLauncher<I>() {
            override fun launch(input: I) = startActivityForResult(contract.createIntent(this@ComponentActivity, input), code)
        }
    }

    @Deprecated("") override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        results[requestCode]?.invoke(resultCode, data) ?: super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) { super.onCreate(savedInstanceState); lifecycle.handleLifecycleEvent(ON_CREATE) }
    override fun onStart() { super.onStart(); lifecycle.handleLifecycleEvent(ON_START) }
    override fun onResume() { super.onResume(); lifecycle.handleLifecycleEvent(ON_RESUME) }
    override fun onPause() { lifecycle.handleLifecycleEvent(ON_PAUSE); super.onPause() }
    override fun onStop() { lifecycle.handleLifecycleEvent(ON_STOP); super.onStop() }
    override fun onDestroy() { lifecycle.handleLifecycleEvent(ON_DESTROY); super.onDestroy() }
}
