/*
 * An IndexedValueWriter that also exposes an index and a duration in milliseconds.
 */
package unnamed

internal interface DurationIndexed : IndexedValueWriter {
    val index: Int
    val durationMillis: Long
}
