package unnamed

import com.lansanor.android.emsp.network.api.payment.models.PaymentOptionsItem
import kotlinx.coroutines.flow.Flow

/**
 * The user's current payment option.
 */
interface PaymentDetailsUseCase {
    /** Emits the current payment option each time the stored options change. */
    fun getPaymentDetails(): Flow<PaymentOptionsItem>

    /** Reloads the payment options from the backend. */
    suspend fun load()
}
