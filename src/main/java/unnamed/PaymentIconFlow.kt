/*
 * Flow of nullable drawables over a string upstream; each collect wraps the caller's collector in
 * a new PaymentIconCollector, giving one icon per string.
 */
package unnamed

import android.graphics.drawable.Drawable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PaymentIconFlow(
    private val upstream: Flow<String>,
    private val viewModel: TariffSubscriptionViewModel
) : Flow<Drawable?> {
    override suspend fun collect(collector: FlowCollector<Drawable?>) {
        upstream.collect(PaymentIconCollector(collector, viewModel))
    }
}
