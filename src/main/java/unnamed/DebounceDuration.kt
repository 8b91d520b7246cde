/*
 * Holds a debounce interval in milliseconds, which is one second unless given.
 */
package unnamed

class DebounceDuration(val debounceTimeMs: Long = 1000L)
