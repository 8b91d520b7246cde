package unnamed

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Launches coroutines whose failures are logged instead of crashing the app.
 */
interface SafeCoroutineLauncher {
    fun CoroutineScope.launchSafely(block: suspend CoroutineScope.() -> Unit): Job =
        launch(CoroutineExceptionHandler { _, error ->
            AppLogger.error(this@SafeCoroutineLauncher, "Coroutine failed", error)
        }, block = block)
}
