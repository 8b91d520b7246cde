/*
 * Returns a ThreadBoundDispatcher tied to whichever thread calls this.
 */
package unnamed

fun currentThreadDispatcher(): ThreadDispatcher {
    return ThreadBoundDispatcher(Thread.currentThread())
}
