package unnamed

import com.lansanor.android.emsp.network.api.payment.models.PaymentIdentificationRequest

/**
 * Builds the body that identifies the signed-in user's BrinoVia account in the stored payment
 * option requests (set default, delete).
 */
interface PaymentIdentificationRequestProvider {
    suspend fun buildPaymentIdentificationRequest(): PaymentIdentificationRequest
}
