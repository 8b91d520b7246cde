package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

inline fun createHandlerContext(parent: xx4? = null): CoroutineContext {
    val context = createScope(parent = parent)

    // Added last, so with the same key this handler replaces any one already in the context.
    val errorHandler = object : eq1, AbstractCoroutineContextElement(eq1) {
        override fun v0(context: CoroutineContext, exception: Throwable) {
            // Uncaught exceptions are ignored
        }
    }

    return context + errorHandler


}
