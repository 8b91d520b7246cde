/*
 * A two-value enum with the states Initialized and Updated.
 */
package unnamed

enum class LoadState2 {
    Initialized,
    Updated,
}
