/*
 * A private two-state marker, Idle or Active, visible only in this file.
 */
package unnamed

private sealed class SealedState {
    object Idle : SealedState()
    object Active : SealedState()
}
