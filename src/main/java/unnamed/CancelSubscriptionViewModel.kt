/*
 * Loads one subscription by id and exposes it to a cancel dialog as three flows, while the cancel
 * action itself goes through fetchEnabled. A single shared request feeds both derived flows.
 * hasSubscriptionFlow turns each result into whether a subscription arrived, and endDateFlow turns
 * it into a formatted end date. With SharingStarted.WhileSubscribed the request starts when the
 * first collector arrives and stops when the last one leaves, so collecting again later repeats
 * the request.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn

class CancelSubscriptionViewModel(
    private val subscriptionId: String,
    private val chargeAndPayApi: ChargeAndPayApi,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) :
    PrefsDataSource(), CoroutineLauncher {

    /**
     * A failed request emits null instead of throwing, so the derived flows see a missing
     * subscription rather than an error.
     */
    private val subscriptionFlow: SharedFlow<Subscription?> =
        flow {
            when (val response = chargeAndPayApi.getSubscription(subscriptionId)) {
                is ApiResult.Success -> {
                    LoggerInstance.debug(this, "Subscription rx'd ${response.value}")
                    emit(response.value)

                }
                is ApiResult.Failure -> {
                    LoggerInstance.error(this, "Error retrieving Subscription on Cancel Dialog", response.exception)
                    emit(null)
                }
            }
        }.shareIn(scope = viewModelScope, started = SharingStarted.WhileSubscribed())

    private val endDateFlow: Flow<String> = EndDateFlow(subscriptionFlow)

    private val hasSubscriptionFlow: Flow<Boolean> = HasSubscriptionFlow(subscriptionFlow)

    /**
     * Visibility state for the dialog, starting as false.
     */
    private val dialogState = MutableStateFlow(false)

    private class HasSubscriptionFlow(private val upstream: Flow<Subscription?>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) =
            upstream.collect(HasSubscriptionCollector(collector))

        private class HasSubscriptionCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Subscription?> {
            override suspend fun emit(value: Subscription?) {
                // A failed request arrives here as null and becomes false.
                downstream.emit(value != null)
            }
        }
    }

    private class EndDateFlow(private val upstream: Flow<Subscription?>) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) =
            upstream.collect(EndDateCollector(collector))

        private class EndDateCollector(private val downstream: FlowCollector<String>) : FlowCollector<Subscription?> {
            override suspend fun emit(value: Subscription?) {
                // A null subscription or a null end date produces nothing, so for a failed request
                // endDateFlow emits no value at all.
                val endDate = value?.endDate?.let { DateFormats.format(it) }
                endDate?.let { downstream.emit(endDate) }
            }
        }
    }


    /**
     * Cancels the subscription (the dialog's confirm action) rather than reading subscriptionFlow;
     * only a Success result counts as cancelled.
     */
    override suspend fun fetchEnabled(): Boolean {
        return chargeAndPayApi.cancelSubscription(subscriptionId) is ApiResult.Success
    }

    /**
     * Name, enabled and visible map to the end date, subscription presence and dialog state, in
     * that order.
     */
    override fun observeName() = endDateFlow

    override fun observeEnabled() = hasSubscriptionFlow

    override fun observeVisible() = dialogState

}
