/*
 * Emits Loading, fetches the subscription by the view model's subscriptionId, then fetches its
 * tariff. Only when both succeed is the tariff stored in selectedTariff and Subscribed emitted. A
 * failure at either step emits Error built from that step's error and leaves selectedTariff
 * unchanged.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

private class SubscriptionLoadLambda(
    private val viewModel: SubscriptionViewModel2
) {
    suspend fun invoke(collector: FlowCollector<PaymentSubscriptionState>) {
        with(viewModel) {
            collector.emit(PaymentSubscriptionState.Loading)
            val response = chargeAndPayApi.getSubscription(subscriptionId)
            val subscriptionState = when (response) {
                is ApiResult.Success -> {
                    val tariffResult = chargeAndPayApi.getTariff(response.value.tariffId)
                    when (tariffResult) {
                        is ApiResult.Success -> {
                            selectedTariff.value = tariffResult.value
                            PaymentSubscriptionState.Subscribed(response.value)
                        }
                        is ApiResult.Failure -> {
                            PaymentSubscriptionState.Error(EventSender.createEvent(tariffResult.error))
                        }
                    }
                }
                is ApiResult.Failure -> {
                    PaymentSubscriptionState.Error(EventSender.createEvent(response.error))
                }
            }
            // Each call emits exactly two values: Loading, then this final state.
            collector.emit(subscriptionState)
        }
    }
}
