/*
 * Pair of callbacks, start and done, each receiving the DerivedState concerned.
 */
package unnamed

import androidx.compose.runtime.DerivedState

internal interface DerivedStateObserver {
    fun start(derivedState: DerivedState<*>)

    fun done(derivedState: DerivedState<*>)
}
