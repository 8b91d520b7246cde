/*
 * Contract that builds a complete add payment request from a payment option and an auth token.
 */
package unnamed

import com.lansanor.android.emsp.network.api.payment.models.CompleteAddPaymentRequest

interface PaymentRequestBuilder {
    suspend fun buildCompleteAddPayment(
        paymentOption: String,
        paymentAuthToken: String
    ): CompleteAddPaymentRequest
}
