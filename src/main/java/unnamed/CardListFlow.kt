/*
 * Cold flow: every collect subscribes to the upstream state afresh and converts each emission
 * through a new CardListCollector.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CardListFlow(
    private val upstream: Flow<RfidCardsState>,
    private val viewModel: CardPairingViewModel
) : Flow<List<CardListItem>> {

    override suspend fun collect(collector: FlowCollector<List<CardListItem>>) {
        upstream.collect(CardListCollector(collector, viewModel))
    }
}
