/*
 * Describes a digit format with minimum and maximum digit counts and passes both, plus a
 * zerosToAdd list, to its base class. Equality and hashing use only the two counts, so formats
 * that differ only in zerosToAdd are equal.
 */
package unnamed

public class DigitsFormat public constructor(private val minDigits : kotlin.Int, private val maxDigits : kotlin.Int, zerosToAdd : kotlin.collections.List<kotlin.Int> = ZEROS) : az1<qja>(rja.a_6.a(), minDigits, maxDigits, zerosToAdd) {

    public override fun equals(other : kotlin.Any?) : kotlin.Boolean {
        if (other is DigitsFormat) {
            return this.minDigits == other.minDigits && this.maxDigits == other.maxDigits
        }
        return false
    }

    public override fun hashCode() : kotlin.Int {
        // Example: minDigits 2 and maxDigits 4 give 2 * 31 + 4 = 66.
        return this.minDigits * 0x1F + this.maxDigits
    }

    public companion object {
        /**
         * The default zerosToAdd: nine zeros.
         */
        private val ZEROS : kotlin.collections.List<kotlin.Int> = kotlin.collections.listOf(0, 0, 0, 0, 0, 0, 0, 0, 0)

        private val DEFAULT_ZEROS : kotlin.collections.List<kotlin.Int> = kotlin.collections.listOf(2, 1, 0, 2, 1,
                0, 2, 1, 0)
    }
}
