/*
 * Growable stack of Int values backed by an array that starts with ten slots. clear only resets
 * size, so old values stay in the array. peekSecond needs at least two elements.
 */
package unnamed

internal class IntStack {
    private var values = IntArray(10)
    var size = 0
        private set

    fun clear() {
        size = 0
    }

    fun indexOf(value: Int): Int {
        for (i in 0 until size) {
            if (values[i] == value) {
                return i
            }
        }
        return -1
    }

    fun isEmpty() = size == 0

    fun peek() = values[size - 1]

    operator fun get(index: Int) = values[index]

    fun peekSecond() = values[size - 2]

    fun peekOrDefault(value: Int): Int = if (size > 0) peek() else value

    fun pop(): Int = values[--size]

    fun push(value: Int) {
        if (size >= values.size) {
            // Doubles capacity when full, e.g. the eleventh push grows the array from 10 to 20
            // slots and keeps the existing values.
            values = values.copyOf(2 * values.size)
        }
        values[size] = value
        size++
    }
}
