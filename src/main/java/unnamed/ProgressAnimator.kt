/*
 * Exposes a Compose-observable progress that toggles between 1 and 0 every 500 ms while
 * startBlinking runs, and each new call cancels and awaits the previous blink job.
 */
package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.setValue
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds a progress value that blinks between 1 and 0 every 500 ms.
 */
class ProgressAnimator {
        private val job = AtomicReference<Job?>(null)
    var progress by mutableFloatStateOf(0f)
        private set

    suspend fun startBlinking() {
        coroutineScope {
            // The old job is taken out before launching so the new coroutine can cancel it, and
            // startBlinking stays suspended because the loop never ends.
            val oldJob = job.getAndSet(null)
            job.compareAndSet(
                null,
                launch {
                    // Let the previous blinking job finish before starting a new one
                    oldJob?.cancelAndJoin()
                    try {
                        while (true) {
                            progress = 1f
                            delay(500)
                            progress = 0f
                            delay(500)
                        }
                    } catch (t: Throwable) {
                        // Cancellation resets progress to 0 so it never stays at 1, then is
                        // rethrown.
                        progress = 0f
                        throw t
                    }
                })
        }
    }

}
