/*
 * Cold Boolean flow: each collect subscribes to the upstream state through a fresh
 * PairedStateCollector.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PairedStateFlow(
    private val upstream: Flow<RfidCardsState>,
    private val viewModel: CardPairingViewModel
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(PairedStateCollector(collector, viewModel))
    }
}
