/*
 * Emits whether the tariff's charging conditions include a partner-network condition, as the view
 * model's disclaimer resolver judges it.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Tariff
import kotlinx.coroutines.flow.FlowCollector

class ChargeConditionsCollector
    (private val downstream: FlowCollector<Boolean>,
     private val viewModel: SubscriptionTariffFlows
) : FlowCollector<Tariff?> {

    override suspend fun emit(value: Tariff?) {
        // A null tariff is checked as an empty condition list rather than skipped.
        val conditionsList = value?.chargingConditions ?: emptyList()
        downstream.emit(viewModel.disclaimerResolver.hasPartnerNetworkCondition(
            chargingConditions = conditionsList
        ))
    }

}
