/*
 * Exposes two coroutine dispatchers; the companion returns one shared DefaultDispatcherProvider on
 * every call.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher

interface DualProvider {

    val primary: CoroutineDispatcher

    val secondary: CoroutineDispatcher

    companion object {
        private val DEFAULT_PROVIDER: DualProvider = DefaultDispatcherProvider()
        val defaultProvider: DualProvider
            get() = DEFAULT_PROVIDER
    }
}
