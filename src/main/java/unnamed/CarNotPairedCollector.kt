/*
 * Maps each pairing status to true only when it equals CarNotPaired, and passes that Boolean to
 * the wrapped collector.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class CarNotPairedCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<PairingStatus> {
    override suspend fun emit(value: PairingStatus) = collector.emit(value == PairingStatus.CarNotPaired)
}
