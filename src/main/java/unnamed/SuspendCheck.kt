/*
 * Single-method interface for a suspending check that yields a Boolean.
 */
package unnamed

fun interface SuspendCheck {
    suspend fun await(): Boolean
}
