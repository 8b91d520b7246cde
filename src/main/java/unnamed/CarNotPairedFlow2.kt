/*
 * Wraps a pairing-status flow so that each collection yields one Boolean per status, true only for
 * CarNotPaired.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CarNotPairedFlow2(private val upstream: Flow<PairingStatus>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) = upstream.collect(CarNotPairedCollector(collector))
}
