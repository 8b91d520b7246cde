package unnamed

import com.lansanor.android.emsp.network.api.payment.models.StartAddPaymentRequest

/**
 * Creates requests for adding a payment option.
 */
interface PaymentOptionRequester {
    /**
     * Creates the request that starts adding the given payment option.
     *
     * @param paymentOption The payment option to add
     */
    suspend fun startAddPayment(paymentOption: String): StartAddPaymentRequest
}
