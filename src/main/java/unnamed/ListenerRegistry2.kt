/*
 * Ordered ChangeListener list; duplicates are kept, and removal drops only the first match.
 */
package unnamed

internal class ListenerRegistry2 {
    private val listeners = mutableListOf<ChangeListener>()

    fun addListener(listener: ChangeListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: ChangeListener) {
        listeners.remove(listener)
    }
}
