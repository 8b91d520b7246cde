/*
 * Exposes a single stream of ChargingState2 values to collectors.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface ValueProvider3 {
    val value: Flow<ChargingState2>
}
