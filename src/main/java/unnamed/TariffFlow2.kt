/*
 * Flow of nullable tariffs derived from form states; each collect wraps the caller's collector in
 * a TariffCollector, so a null emission marks a failed lookup already reported as an error.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Tariff
import com.lansanor.android.emsp.subscriptions.subscribe.repository.SubscriptionFormState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TariffFlow2(
    private val upstream: Flow<SubscriptionFormState>,
    private val viewModel: TariffSubscriptionViewModel,
) : Flow<Tariff?> {
    override suspend fun collect(collector: FlowCollector<Tariff?>) {
        upstream.collect(TariffCollector(collector, viewModel))
    }
}
