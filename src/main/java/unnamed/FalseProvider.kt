/*
 * A shared function object that returns false on every call.
 */
package unnamed

internal object FalseProvider : () -> Boolean {
    override fun invoke(): Boolean = false
}
