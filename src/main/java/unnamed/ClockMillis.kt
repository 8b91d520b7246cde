/*
 * Supplies the current time as a millisecond count through one method.
 */
package unnamed

interface ClockMillis {

    fun currentTimeMillis(): Long
}
