/*
 * Declares a suspending fling that runs in a ScrollScope from an initial velocity and returns a
 * Float.
 */
package unnamed

import androidx.compose.foundation.gestures.ScrollScope

interface FlingBehavior {
	suspend fun ScrollScope.fling(initialVelocity: Float): Float
}
