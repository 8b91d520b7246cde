/*
 * Builds the list of subscription items shown for each RFID cards state. Active and upcoming
 * subscriptions are kept and sorted by the view model's status comparator. Each one is paired with
 * its RFID card and its tariff, then mapped into an item.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TariffListFlowMapper(
  private val source: Flow<RfidCardsState>,
  private val viewModel: PlugAndChargeViewModel,
) : Flow<List<SubscriptionItem>> {
  override suspend fun collect(collector: FlowCollector<List<SubscriptionItem>>) {
    source.collect { subscriptionsState ->
      val result =
        subscriptionsState.subscriptions
          .filter { s -> s.status in listOf(Subscription.Status.Active, Subscription.Status.Upcoming) }
          .sortedWith(PlugAndChargeViewModel.SubscriptionStatusComparator)
          // Without an active or upcoming subscription, fall back to the first one
          .ifEmpty { subscriptionsState.subscriptions.firstOrNull()?.let { listOf(it) } ?: listOf() }
          .mapNotNull { subscription ->
            val card = subscriptionsState.rfidCards.find { it.subscriptionId == subscription.id }
            // A failed tariff fetch drops only that subscription from the list, not the whole
            // emission; card is null when no card has this subscription's id.
            viewModel.chargeAndPayApi.getTariff(subscription.tariffId).getOrNull()?.let { tariff ->
              viewModel.subscriptionItemMapper.map(subscription, tariff, card)
            }
          }
      // One list is emitted per source element, and it can be empty when there are no
      // subscriptions or every tariff fetch fails.
      collector.emit(result)
    }
  }
}
