/*
 * Keeps one event loop per thread in a thread-local slot. getOrCreateEventLoop creates and stores
 * a loop on first use, and set and reset replace or clear the calling thread's loop.
 */
package unnamed

object EventLoopHolder {
    private val eventLoop = createThreadLocal<EventLoop?>(Symbol("ThreadLocalEventLoop"))

    fun getEventLoop(): EventLoop? = eventLoop.get()

    fun getOrCreateEventLoop(): EventLoop = eventLoop.get() ?: createEventLoop().also {
        eventLoop.set(it)
    }

    fun resetEventLoop() {
        eventLoop.set(null)
    }

    fun setEventLoop(eventLoop: EventLoop) {
        this.eventLoop.set(eventLoop)
    }
}
