/*
 * Tracks which element indices of a descriptor have been read, using BitSetTracker with
 * readIfAbsent as its callback.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

class ReadIfAbsentGuard(
    descriptor: SerialDescriptor,
) {
    private val indexTracker = BitSetTracker(descriptor, ::readIfAbsent)

    fun markRead(index: Int) = indexTracker.setIndex(index)
    fun nextIndex(): Int = indexTracker.nextClearIndex()

    /**
     * True only for elements that are required yet nullable, and each result is also stored in
     * readable.
     */
    private fun readIfAbsent(descriptor: SerialDescriptor, index: Int) =
        (!descriptor.isElementOptional(index) && descriptor.getElementDescriptor(index).isNullable).also {
            readable = it
        }

    /**
     * Holds the result of the latest readIfAbsent call.
     */
    var readable = false
        private set
}
