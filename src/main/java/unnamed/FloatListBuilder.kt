/*
 * Collects floats into a growing array that starts with the given array's contents; append writes
 * at position, and array returns a copy trimmed to the written elements.
 */
package unnamed

@PublishedApi
internal class FloatListBuilder(bufferWithData: FloatArray) : GrowableBuffer<FloatArray>() {
    private var buffer: FloatArray = bufferWithData

    private var position: Int = bufferWithData.size

    override val capacity: Int get() = position

    init {
        // Example: an empty starting array grows to 10 slots here.
        ensureCapacity(10)
    }

    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            // Grows to at least double the current size, so a 10-slot buffer that needs 11 becomes
            // 20.
            buffer = buffer.copyOf(requiredCapacity.coerceAtLeast(buffer.size * 2))
        }
    }

    fun append(value: Float) {
        ensureCapacity()
        buffer[position++] = value
    }

    override val array: FloatArray get() = buffer.copyOf(position)
}
