/*
 * Exposes a length of time, in milliseconds, as a read-only property.
 */
package unnamed

interface DurationSource {
    val durationMillis: Long
}
