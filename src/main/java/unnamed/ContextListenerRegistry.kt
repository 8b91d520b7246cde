/*
 * Keeps an optional Context and calls registered listeners when one is attached. A listener added
 * after attach is called at once with the current context. clearContext only forgets the context
 * and notifies no one. The volatile field and copy-on-write set let attach iterate while listeners
 * are added or removed.
 */
package unnamed

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import java.util.concurrent.CopyOnWriteArraySet

internal class ContextListenerRegistry {
    @Volatile
    private var context: Context? = null
    private val listeners = CopyOnWriteArraySet<OnContextAvailableListener>()

    fun addListener(listener: OnContextAvailableListener) {
        context?.let { listener.onContextAvailable(it) }
        listeners.add(listener)
    }

    fun clearContext() {
        context = null
    }

    fun attach(context: Context) {
        this.context = context
        listeners.forEach { it.onContextAvailable(context) }
    }

    fun getContext(): Context? {
        return context
    }

    fun removeListener(listener: OnContextAvailableListener) {
        listeners.remove(listener)
    }
}
