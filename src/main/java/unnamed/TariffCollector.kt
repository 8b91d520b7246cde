/*
 * Fetches the tariff named by each form state's tariffId from the charge-and-pay API and emits it,
 * or emits null after passing the failure to the view model's selectedItem.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Tariff
import com.lansanor.android.emsp.subscriptions.subscribe.repository.SubscriptionFormState
import kotlinx.coroutines.flow.FlowCollector

internal class TariffCollector(
    private val downstream: FlowCollector<Tariff?>,
    private val viewModel: TariffSubscriptionViewModel,
) : FlowCollector<SubscriptionFormState> {
    override suspend fun emit(value: SubscriptionFormState) {
        val tariffId = value.tariffId
        // A null tariffId throws IllegalStateException and ends the collection, so a tariff must
        // be chosen in the form before this flow is collected.
        check(tariffId != null) { "Tariff Id should be set before reviewing contract" }
        downstream.emit(
            when (val result = viewModel.chargeAndPayApi.getTariff(tariffId)) {
                is ApiResult.Success -> {
                    result.value
                }
                is ApiResult.Failure -> {
                    viewModel.selectedItem.emitError(result.error)
                    null
                }
            }
        )
    }
}
