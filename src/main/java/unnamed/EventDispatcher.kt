package unnamed

import java.util.concurrent.ArrayBlockingQueue

class EventDispatcher(
    private val channel: EventChannel
) {
    private val lock = Any()
    private var listener: EventListener? = null
    private val pendingEvents = ArrayBlockingQueue<DispatchEvent>(512)

    fun dispatch(event: DispatchEvent) {
        var listener: EventListener?
        synchronized(lock) {
            // Without a listener the event is kept in the pending queue.
            if (this.listener == null) {
                // offer drops the event once 512 are pending.
                pendingEvents.offer(event)
            }
            listener = this.listener
        }
        // Called outside the lock, so a slow listener does not block other dispatch calls.
        listener?.onEvent(channel, event)
    }

    companion object
}
