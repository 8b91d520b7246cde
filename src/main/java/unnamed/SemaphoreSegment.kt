package unnamed

import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.coroutines.CoroutineContext

internal class SemaphoreSegment(
    id: Long,
    prev: SemaphoreSegment?,
    pointers: Int
) : g29<SemaphoreSegment>(id, prev, pointers) {
    /**
     * The array length equals r(), since both come from m59.h().
     */
    private val e = AtomicReferenceArray<Any?>(m59.h())

    override fun r(): Int = m59.h()

    // Marks the slot at the given index and notifies the segment that it was cleaned
    override fun s(index: Int, cause: Throwable?, context: CoroutineContext) {
        // The index must be below the array length, or set throws.
        v().set(index, m59.e())
        t()
    }

    override fun toString() = "SemaphoreSegment[id=$c, hashCode=${hashCode()}]"

    fun v(): AtomicReferenceArray<Any?> = e
}
