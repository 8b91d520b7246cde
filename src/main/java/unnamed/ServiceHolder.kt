package unnamed

import java.util.concurrent.CopyOnWriteArraySet

/**
 * Keeps the listeners registered through [DragListenerRegistrar] and tells each of them when the
 * account code reports an updated user through [UserUpdateNotifier].
 */
internal class ServiceHolder : DragListenerRegistrar, UserUpdateNotifier {

    private val listeners = CopyOnWriteArraySet<DragAndDropListener>()

    override fun registerListener(listener: DragAndDropListener) {
        listeners.add(listener)
    }

    override fun notifyUserUpdated() {
        listeners.forEach { it.refreshUser() }
    }
}
