/*
 * Holds one shared ck6 instance, created on first access.
 */
package unnamed

object Singletons {
    val shared: ck6 = ck6()
}
