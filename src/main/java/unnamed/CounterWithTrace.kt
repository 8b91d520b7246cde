/*
 * Wraps an integer counter that is incremented atomically by a static field updater working on the
 * volatile field b, and can record each new value in a trace.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlinx.atomicfu.TraceBase

class CounterWithTrace(value: Int, private val trace: TraceBase) {

    // Looked up by name through the field updater below.
    @Volatile
    private var b: Int = value

    fun incrementAndGet(): Int {
        val result = valueUpdater.incrementAndGet(this)
        // Tracing is skipped when the trace is TraceBase.None; otherwise a counter at 4 returns 5
        // and appends "incAndGet():5".
        if (trace != TraceBase.None) {
            trace.append("incAndGet():$result")
        }
        return result
    }

    override fun toString(): String = b.toString()

    private companion object {
        private val valueUpdater =
            AtomicIntegerFieldUpdater.newUpdater(CounterWithTrace::class.java, "b")
    }
}
