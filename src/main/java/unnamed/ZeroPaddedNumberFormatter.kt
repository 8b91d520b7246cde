/*
 * Holds the number extractor and digit settings of a field formatter. Construction fails with
 * IllegalArgumentException unless zeroPadding is between 0 and 9.
 */
package unnamed

class ZeroPaddedNumberFormatter<T>(
    private val number: (T) -> Int,
    private val zeroPadding: Int,
    private val outputPlusOnExceededWidth: Int?
) : FieldFormatter<T> {
    init {
        require(zeroPadding >= 0) { "The minimum number of digits ($zeroPadding) is negative" }
        require(zeroPadding <= 9) { "The minimum number of digits ($zeroPadding) exceeds the length of an Int" }
    }
}
