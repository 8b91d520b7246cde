package unnamed

/**
 * A decimal fraction of a unit: [fractionalPart] written with [digits] digits after the point
 * (`DecimalFraction(5, 1)` is 0.5, `DecimalFraction(500_000_000, 9)` as well).
 */
class DecimalFraction(val fractionalPart: Int, val digits: Int) {

    init {
        require(digits in 0..9) { "Digits must be in 0..9, but was $digits" }
    }

    /**
     * The fraction written with [newDigits] digits: 0.5 at scale 9 is 500000000; digits that
     * don't fit are cut off (0.123456789 at scale 3 is 123).
     */
    fun scaledValue(newDigits: Int): Int = when {
        newDigits == digits -> fractionalPart
        newDigits > digits -> fractionalPart * tenTo(newDigits - digits)
        else -> fractionalPart / tenTo(digits - newDigits)
    }

    private fun tenTo(exponent: Int): Int {
        var result = 1
        repeat(exponent) { result *= 10 }
        return result
    }
}
