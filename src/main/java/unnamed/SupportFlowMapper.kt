/*
 * Emits, for each RFID cards state, whether its subscriptions include an upcoming one, as decided
 * by the view model's follow-up resolver.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SupportFlowMapper(
  private val source: Flow<RfidCardsState>,
  private val viewModel: PlugAndChargeViewModel,
) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    source.collect { collector.emit(viewModel.followupSubscriptionResolver.hasUpcomingSubscription(it.subscriptions)) }
  }
}
