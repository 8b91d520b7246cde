/*
 * Wraps an Int; each read of its bounds fetches the values from PlatformRangeValues through a
 * getter.
 */
package unnamed

@JvmInline
value class UnsignedRangeValue(private val value: Int) {

    companion object {
        val minValue: UnsignedRangeValue get() = PlatformRangeValues.minValue
        val maxValue: UnsignedRangeValue get() = PlatformRangeValues.maxValue
    }

}
