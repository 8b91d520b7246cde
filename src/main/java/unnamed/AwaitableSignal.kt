/*
 * Lets coroutines suspend until the first coordinates callback, after which awaitLocation returns
 * at once. Only the newest waiter is stored, and each resumed waiter then resumes the one stored
 * before it: with waiters A then B, the callback wakes B, then B wakes A.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * Suspends callers until the first coordinates update has been received.
 */
class AwaitableSignal : LayoutCoordinatesListener {

    private var onLocationEmitted: Continuation<Unit>? = null
    private var resumed = false

    suspend fun awaitLocation() {
        if (resumed) return
        val lastCont = onLocationEmitted
        suspendCoroutine { continuation ->
            onLocationEmitted = continuation
        }
        lastCont?.resume(Unit) // resume old continuation if active
    }

    override fun onCoordinatesChanged(coordinates: LayoutCoordinates) {
        if (!resumed) {
            resumed = true
            onLocationEmitted?.resume(Unit)
            onLocationEmitted = null
        }
    }

}
