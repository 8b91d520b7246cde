/*
 * Collects ints into an array that starts as the given data and grows by at least doubling. It
 * returns copies trimmed to the filled length.
 */
package unnamed

@PublishedApi
internal class IntArrayBuilder(bufferWithData: IntArray) : GrowableBuffer<IntArray>() {
    private var buffer = bufferWithData
    private var size = buffer.size

    init {
        ensureCapacity(10)
    }

    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            // Starting from 4 elements, the init call grows the buffer to max(10, 4 * 2) = 10
            // slots.
            buffer = buffer.copyOf(maxOf(requiredCapacity, buffer.size * 2))
        }
    }

    override val capacity: Int get() = size

    fun append(value: Int) {
        ensureCapacity()
        buffer[size++] = value
    }

    override val array: IntArray get() = buffer.copyOf(capacity)
}
