/*
 * Stores thread context elements with the values saved for them, filled slot by slot through push
 * and handed back through restore against a coroutine context.
 */
package unnamed

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

internal class CoroutineContextState(
    @JvmField
    val context: CoroutineContext,
    size: Int
) {
    private var index = 0
    private val values = arrayOfNulls<Any?>(size)
    private val elements = arrayOfNulls<ThreadContextElement<Any?>?>(size)
    /**
     * Value and element share slot i, so values[i] always belongs to elements[i]; more pushes than
     * size overflow the arrays.
     */
    fun push(element: ThreadContextElement<*>, value: Any?) {
        val i = index
        values[i] = value
        index = i + 1
        elements[i] = element as ThreadContextElement<Any?>
    }

    // Restores the saved states in reverse order of pushing
    fun restore(context: CoroutineContext) {
        for (i in elements.size - 1 downTo 0) {
            var element = elements[i]
            element!!.restoreThreadContext(context, values[i])
        }
    }
    
}
