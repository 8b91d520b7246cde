package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Provides the elli banner toggle flags derived from the payment validity status
 *
 * @property elliBannerPreferences to read the "cc_expiring" flag
 * @property getPaymentValidityStatusUseCase to define which status state is relevant
 */
class ElliBannerStateRepository(
    private val elliBannerPreferences: ElliBannerPreferences,
    private val getPaymentValidityStatusUseCase: PaymentValidityStatusUseCase,
) : ToggleState {

    /**
     * Flag two and three shows almost expired status
     */
    private val almostExpiredFlow: Flow<Boolean> =
        getPaymentValidityStatusUseCase.getPaymentOptions().almostExpiredState()

    /**
     * Flag one shows almost expired status unless the "cc_expiring" preference is set
     */
    private val creditCardExpiringFlow: Flow<Boolean> =
        getPaymentValidityStatusUseCase.getPaymentOptions().creditCardExpiring()

    /**
     * Flags are not cleared here; they change only when the status flow emits again.
     */
    override suspend fun reset() {
        getPaymentValidityStatusUseCase.load()
    }

    override val flagOne: Flow<Boolean> get() = creditCardExpiringFlow

    override val flagTwo: Flow<Boolean> get() = almostExpiredFlow

    /**
     * Flags two and three share one flow instance, so they always carry the same value.
     */
    override val flagThree: Flow<Boolean> get() = almostExpiredFlow

    /**
     * Each collection collects the status flow once for its collector; nothing is cached or shared
     * here.
     */
    private fun Flow<ExpiryStatus>.creditCardExpiring() = object : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            this@creditCardExpiring.collect(object : FlowCollector<ExpiryStatus> {
                // The "cc_expiring" preference is read on every status emission, so a change to it
                // shows only at the next status.
                override suspend fun emit(value: ExpiryStatus) = collector.emit(
                    value == ExpiryStatus.AlmostExpired && !elliBannerPreferences.getFlag("cc_expiring")
                )
            })
        }
    }

    private fun Flow<ExpiryStatus>.almostExpiredState() = object : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            this@almostExpiredState.collect(object : FlowCollector<ExpiryStatus> {
                override suspend fun emit(value: ExpiryStatus) = collector.emit(
                    value == ExpiryStatus.AlmostExpired
                )
            })
        }
    }
}
