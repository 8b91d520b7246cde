/*
 * Buffers up to 512 events; setting a listener swaps it and drains the buffer under a lock, then
 * replays the drained events to it outside the lock.
 */
package unnamed

import java.util.concurrent.ArrayBlockingQueue

class BufferedEventSink : EventDispatcher {
    private val pending = ArrayBlockingQueue<Event>(512)
    private val lock = Any()
    private var listener: ((Event) -> Unit)? = null

    override fun setListener(listener: ((Event) -> Unit)?) {
        val drained: List<Event> = synchronized(lock) {
            this.listener = listener
            ArrayList<Event>().also { pending.drainTo(it) }
        }

        for (event in drained) listener?.invoke(event)
    }
}
