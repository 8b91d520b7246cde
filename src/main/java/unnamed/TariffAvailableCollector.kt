/*
 * Emits true only for a non-null tariff that the disclaimer resolver reports as fixed or premium,
 * and a null tariff emits false without calling the resolver.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Tariff
import kotlinx.coroutines.flow.FlowCollector

class TariffAvailableCollector(
    private val downstream: FlowCollector<Boolean>,
    private val viewModel: SubscriptionTariffFlows
) : FlowCollector<Tariff?> {

    override suspend fun emit(value: Tariff?) {
        downstream.emit(
            value != null && viewModel.disclaimerResolver.isTariffFixedOrPremium(value)
        )
    }

}
