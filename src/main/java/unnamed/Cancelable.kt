/*
 * Single-method functional interface, so a lambda can be used wherever a Cancelable is expected.
 */
package unnamed

fun interface Cancelable {
    fun cancel()
}
