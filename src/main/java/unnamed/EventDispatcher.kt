/*
 * Forwards events on one channel to a receiver and queues them while no receiver is set.
 */
package unnamed

import com.amplitude.eventbridge.Event
import com.amplitude.eventbridge.EventChannel
import com.amplitude.eventbridge.EventReceiver
import java.util.concurrent.ArrayBlockingQueue

class EventDispatcher(
    private val channel: EventChannel
) {
    private val lock = Any()
    private var listener: EventReceiver? = null
    private val pendingEvents = ArrayBlockingQueue<Event>(512)

    fun dispatch(event: Event) {
        var listener: EventReceiver?
        synchronized(lock) {
            // Without a listener the event is kept in the pending queue.
            if (this.listener == null) {
                // offer drops the event silently once 512 are pending.
                pendingEvents.offer(event)
            }
            listener = this.listener
        }
        // Called outside the lock, so a slow receiver does not block other dispatchers.
        listener?.receive(channel, event)
    }

    companion object
}
