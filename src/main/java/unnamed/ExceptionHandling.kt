/*
 * Builds a coroutine context from createScope and adds an exception handler that prints uncaught
 * exceptions.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job

inline fun createHandlerContext(parent: Job? = null): CoroutineContext {
    val context = createScope(parent = parent)

    // Registered under the CoroutineExceptionHandler key so that coroutines find it when an
    // exception goes uncaught.
    val errorHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Uncaught exceptions are printed and not rethrown
            exception.printStackTrace()
        }
    }

    // Plus replaces any handler already in the context under the same key.
    return context + errorHandler


}
