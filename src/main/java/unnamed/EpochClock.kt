/*
 * Functional interface that supplies a current time value as a Long.
 */
package unnamed

fun interface EpochClock {
    fun now(): Long
}
