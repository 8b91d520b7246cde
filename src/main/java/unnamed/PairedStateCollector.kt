/*
 * Forwards each state's errorRetry flag downstream, first emitting the view model's refresh event
 * when the flag is true.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class PairedStateCollector(
    private val downstream: FlowCollector<Boolean>,
    private val viewModel: CardPairingViewModel
) : FlowCollector<RfidCardsState> {

    override suspend fun emit(value: RfidCardsState) {
        if (value.errorRetry) {
            viewModel.observeRefresh().emit(Unit)
        }

        downstream.emit(value.errorRetry)
    }
}
