// Stand-in for androidx.lifecycle: an owner's lifecycle events and its lifecycleScope.
package androidx.lifecycle

import kotlinx.coroutines.*

class Lifecycle {
    enum class Event { ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY }
    // Keeps the last event, whereas androidx Lifecycle exposes a State-based currentState and
    // notifies observers.
    var lastEvent: Event? = null
        private set
    private var s: CoroutineScope? = null
    internal val scope get() = s ?: CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).also { s = it; if (lastEvent == Event.ON_DESTROY) it.cancel() }
    fun handleLifecycleEvent(event: Event) { lastEvent = event; if (event == Event.ON_DESTROY) s?.cancel() }
}

interface LifecycleOwner { val lifecycle: Lifecycle }

val LifecycleOwner.lifecycleScope: CoroutineScope get() = lifecycle.scope
