package unnamed

object SortedArrayUtils {
    /**
     * Shared empty array instance to avoid allocations of new empty arrays.
     */
    @JvmField
    val EMPTY_INTS = intArrayOf()

    /**
     * Shared empty array instance to avoid allocations of new empty arrays.
     */
    @JvmField
    val EMPTY_OBJECTS = arrayOfNulls<Any>(0)

    /**
     * Finds an index of a given [value] in the [array] using the binary search algorithm.
     * [size] value is a number of elements in the array that should be considered in lookup.
     * The call to this method does not verify whether the array is sorted, so this check is
     * a caller responsibility.
     *
     * @return an index of the [value] in the array, or `-(insertion point + 1)` if the array does
     * not contain the value.
     * Refer to [java.util.Arrays.binarySearch] for details.
     */
    @JvmStatic
    fun binarySearchInts(array: IntArray, size: Int, value: Int): Int {
        var l = 0
        // With size 0, r is -1, the loop never runs and -1 is returned.
        var r = size - 1
        while (l <= r) {
            // Unsigned shift keeps the midpoint correct even when l + r overflows Int.
            val m = (l + r).ushr(1)
            val cm = array[m]

            if (cm < value) {
                l = m + 1
            } else if (cm > value) {
                r = m - 1
            } else {
                return m
            }
        }
        // l is the insertion point and inv() gives -(l + 1); searching 5 in [1, 3, 7] returns -3.
        return l.inv()
    }
}
