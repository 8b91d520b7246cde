/*
 * Collects chars in a backing array that grows when full, and exposes a copy trimmed to the filled
 * length.
 */
package unnamed

@PublishedApi
internal class GrowableCharBuffer(
    initialBuffer: CharArray
) : GrowableBuffer<CharArray>() {

    private var buffer = initialBuffer

    var length: Int = initialBuffer.size
        private set
    override val capacity: Int get() = length

    init {
        ensureCapacity(10)
    }

    override val array: CharArray
        get() = buffer.copyOf(length)

    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            // Growth is at least double the old size, so appends stay cheap. For example, size 10
            // needing 11 grows to 20.
            buffer = buffer.copyOf(requiredCapacity.coerceAtLeast(buffer.size * 2))
        }
    }

    fun append(value: Char) {
        ensureCapacity()
        buffer[length++] = value
    }
}
