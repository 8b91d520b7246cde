/*
 * Provides an int value through IntValueProvider that stays 0, since the private field is never
 * reassigned here.
 */
package unnamed

abstract class CachingState : IntValueProvider {
    private var value: Int = 0

    final override fun intValue(): Int = value

    // Always null.
    val listener: Listener?
        get() = null

    interface Listener
}
