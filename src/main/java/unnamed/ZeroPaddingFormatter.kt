/*
 * Holds a function that extracts an Int from a value and a minimum digit count, which construction
 * requires to lie between 0 and 9.
 */
package unnamed

class ZeroPaddingFormatter<T>(
    private val numberFunction: (T) -> Int,
    private val minDigits: Int
) : FieldFormatter<T> {

    init {
        require(minDigits >= 0) { "The minimum number of digits ($minDigits) is negative" }
        require(minDigits <= 9) { "The minimum number of digits ($minDigits) exceeds the length of an Int" }
    }
}
