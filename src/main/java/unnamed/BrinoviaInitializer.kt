package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.ChargeAndPayAddress
import com.lansanor.android.emsp.network.api.payment.models.GenericResponse

/**
 * Prepares the payment provider (Brinovia) for the subscriber: the provider needs the billing
 * address before payment options can be listed or added, and gets it again when it changes.
 */
class BrinoviaInitializer(
    private val paymentApi: PaymentApi
) {
    /**
     * Hands the billing [address] to the provider before a payment session starts.
     */
    suspend fun initialise(address: ChargeAndPayAddress): ApiResult<GenericResponse> =
        paymentApi.updateInvoiceAddress(address)

    /**
     * Sends a changed billing [address] to the provider.
     */
    suspend fun updateBillingAddress(address: ChargeAndPayAddress): ApiResult<GenericResponse> =
        paymentApi.updateInvoiceAddress(address)
}
