/*
 * Open base class holding a private HashMap from string keys to integer counts.
 */
package unnamed

internal open class CounterMap {
    private val counts: MutableMap<String, Int> = HashMap()
}
