package unnamed

import kotlinx.atomicfu.atomic
import kotlinx.atomicfu.loop
import kotlin.coroutines.CoroutineContext

/**
 * Packing example: 2 pointers and 3 cleaned slots give 2 * 65536 + 3 = 131075.
 */
private const val POINTERS_SHIFT = 16
/**
 * maxSlots must stay below this, or the cleaned count would carry into the pointer bits.
 */
private const val POINTER_INCREMENT = 1 shl POINTERS_SHIFT

internal abstract class Segment<S : Segment<S>>(
    @JvmField val id: Long,
    prev: S?,
    pointers: Int
) : ListNode<S>(prev), Removable {
    // The low bits count the cleaned slots, the bits from POINTERS_SHIFT upwards
    // count the pointers from neighbour segments.
    private val cleanedAndPointers = atomic(pointers shl POINTERS_SHIFT)

    /**
     * The segment is removed once all its slots are cleaned, no pointers reference it
     * and it is not the tail of the list.
     */
    override val isRemoved: Boolean get() = cleanedAndPointers.value == maxSlots && !isTail

    /**
     * Decrements the number of pointers from neighbour segments.
     *
     * @return `true` if the segment is removed afterwards, otherwise `false`.
     */
    fun decPointers() =
        cleanedAndPointers.addAndGet(-1 shl POINTERS_SHIFT) == maxSlots && !isTail

    /**
     * Number of slots in this segment.
     */
    abstract val maxSlots: Int

    abstract fun onSlotCleared(index: Int, cause: Throwable?, context: CoroutineContext)

    /**
     * Counts one more cleaned slot and removes the segment once all slots are cleaned.
     */
    fun incPointers() {
        // The value equals maxSlots only when the pointer bits are also zero.
        if (cleanedAndPointers.incrementAndGet() == maxSlots) remove()
    }

    /**
     * Tries to increment the number of pointers from neighbour segments. Fails and returns
     * `false` if this segment is logically removed already.
     */
    fun tryIncPointers(): Boolean {
        // Compare-and-set retry: if another thread changed the counter between the read and the
        // update, it rereads and tries again.
        cleanedAndPointers.loop { cur ->
            if (cur == maxSlots && !isTail) return false
            // Adds one pointer and leaves the cleaned-slot bits unchanged.
            val upd = cur + POINTER_INCREMENT
            if (cleanedAndPointers.compareAndSet(cur, upd)) return true
        }
    }

}
