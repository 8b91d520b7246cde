/*
 * Looks up the tariff of each subscription from the wrapped flow through the view model's API,
 * then emits its formatted monthly fee as a string.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TariffPriceFlow : Flow<String> {
    private val source: Flow<Subscription>
    private val viewModel: PlugAndChargeViewModel

    constructor(flow: Flow<Subscription>, plugAndChargeViewModel: PlugAndChargeViewModel) {
        this.source = flow
        this.viewModel = plugAndChargeViewModel
    }

    override suspend fun collect(collector: FlowCollector<String>) {
        this.source.collect { subscription ->
            val result = this.viewModel.chargeAndPayApi.getTariff(subscription.tariffId)
            // formattedMonthlyFee resolves against the view model, which is why it is called
            // inside with.
            val formatted = when (result) {
                is ApiResult.Success -> with(this.viewModel) { result.data.formattedMonthlyFee() }
                is ApiResult.Failure -> null
            }
            // A failed lookup emits nothing, so downstream gets no value for that subscription.
            if (formatted != null) {
                collector.emit(formatted)
            }
        }
    }
}
