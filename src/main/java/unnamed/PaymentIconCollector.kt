/*
 * Turns each incoming string into a Drawable loaded through the view model's drawable provider and
 * emits it, which may be null.
 */
package unnamed

import android.graphics.drawable.Drawable
import kotlinx.coroutines.flow.FlowCollector

internal class PaymentIconCollector(
    private val downstream: FlowCollector<Drawable?>,
    private val viewModel: TariffSubscriptionViewModel
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Converted to pixels on every emission rather than cached in the collector.
        val iconHeight = viewModel.resources.getDimensionPixelSize(DimenRes.paymentIconHeight)
        val drawable = viewModel.drawableProvider.load(value, iconHeight, Int.MAX_VALUE)
        downstream.emit(drawable)
    }
}
