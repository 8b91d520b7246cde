/*
 * A flag with two states, open or closed, that carries no data.
 */
package unnamed

sealed class LoadState3 {
    object Closed : LoadState3()
    object Open : LoadState3()
}
