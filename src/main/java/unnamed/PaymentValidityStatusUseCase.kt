package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Expiry status of the user's payment option, for the payment warning banners.
 */
interface PaymentValidityStatusUseCase {
    /** Emits the expiry status each time the payment option changes. */
    fun getPaymentOptions(): Flow<ExpiryStatus>

    /** Reloads the payment options. */
    suspend fun load()
}
