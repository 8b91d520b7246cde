package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/*
 * The coroutine dispatchers [DefaultStyles] hands out, under the names it reads them by.
 */

/** The shared pool for CPU-bound work. */
object SharedCallPool {
    val pool: CoroutineDispatcher get() = Dispatchers.Default
}

/** Runs the call at once in the calling thread. */
object ImmediateCall {
    val immediate: CoroutineDispatcher get() = Dispatchers.Unconfined
}

/** The pool for blocking I/O. */
object BlockingCallPool {
    val pool: CoroutineDispatcher get() = Dispatchers.IO
}

/** The main (UI) thread. */
object MainCallLoader {
    val main: MainCoroutineDispatcher get() = Dispatchers.Main
}
