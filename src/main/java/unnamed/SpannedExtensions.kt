package unnamed

import android.text.Spanned

/**
 * Indicates whether there is a span of type [clazz] within the given [Spanned].
 *
 */
fun Spanned.hasSpanOfType(clazz: Class<*>): Boolean {
    // Starting at -1 includes spans at index 0, and a result equal to length means none was found.
    return this.nextSpanTransition(-1, length, clazz) != length
}

/**
 * Indicates whether there is a span of type [clazz] within the given [Spanned].
 * The specified range is considered [startInclusive, endExclusive)
 *
 * @see hasSpanOfType
 */
fun Spanned.hasSpanOfTypeInRange(
    clazz: Class<*>,
    startInclusive: Int,
    endExclusive: Int
): Boolean {
    // Starting one before startInclusive lets a span beginning exactly there count.
    return this.nextSpanTransition(startInclusive - 1, endExclusive, clazz) != endExclusive
}
