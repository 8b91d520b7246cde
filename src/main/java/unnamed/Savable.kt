/*
 * Pairs a value with a flag that is false unless set.
 */
package unnamed

data class Savable<T>(
    val value: T,
    val isSavable: Boolean = false,
)
