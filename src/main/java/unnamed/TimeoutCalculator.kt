/*
 * Computes a timeout in milliseconds from an original timeout and three content flags.
 */
package unnamed

internal fun interface TimeoutCalculator {
    fun computeTimeout(
        originalTimeoutMillis: Long,
        containsIcons: Boolean,
        containsText: Boolean,
        containsControls: Boolean,
    ): Long
}
