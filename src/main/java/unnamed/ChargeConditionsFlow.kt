/*
 * Turns a flow of optional tariffs into Booleans by collecting it through
 * ChargeConditionsCollector, so each tariff emission yields one partner-network check.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Tariff
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChargeConditionsFlow(
    private val source: Flow<Tariff?>,
    private val viewModel: SubscriptionTariffFlows
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {

        source.collect(
            ChargeConditionsCollector(
            downstream = collector,
            viewModel = viewModel
        ))
    }
}
