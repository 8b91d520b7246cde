package unnamed

/**
 * The diagonals a diff walk finds, three ints each (x, y, length), in the order pushed.
 */
class DiagonalStack {
    private var values = IntArray(30)

    /** The number of ints held: three per diagonal. */
    var size: Int = 0
        private set

    fun pushDiagonal(x: Int, y: Int, length: Int) {
        if (size + 3 > values.size) {
            values = values.copyOf(values.size * 2)
        }
        values[size] = x
        values[size + 1] = y
        values[size + 2] = length
        size += 3
    }
}
