/*
 * Turns each repository state into list items keyed and labelled by card number, then sorts them
 * with cardSorter. An item is disabled when its card is inactive and selected when its number
 * equals the view model's current value.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import kotlinx.coroutines.flow.FlowCollector

internal class CardListCollector(
    private val downstream: FlowCollector<List<CardListItem>>,
    private val viewModel: CardPairingViewModel
) : FlowCollector<RfidCardsState> {

    override suspend fun emit(value: RfidCardsState) =
        downstream.emit(value.rfidCards.map { analyticsItem ->
            DefaultPairCardListItem(
                label = analyticsItem.number,
                id = analyticsItem.number,
                isDisabled = RfidCard.State.Inactive == analyticsItem.status,
                isSelected = analyticsItem.number == viewModel.observeErrorMessage().value
            )
        }.sortedWith(cardSorter))
}
