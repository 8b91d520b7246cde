/*
 * Base type requiring subclasses to provide a Long timeMillis value.
 */
package unnamed

abstract class Timestamped {
    abstract val timeMillis: Long
}
