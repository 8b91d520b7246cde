package unnamed

import com.lansanor.android.emsp.network.api.payment.models.CompleteAddPaymentRequest

class PaymentRequestBuilder2(
    private val appConfig: AppConfig,
    private val brinoviaUserIdProvider: StringSource,
    private val timeProvider: LocalizedText
) : PaymentRequestBuilder {

    /**
     * The user reference is the fetched id with an underscore appended; time and source come from
     * the secondary and primary text of timeProvider.
     */
    override suspend fun buildCompleteAddPayment(
        paymentOption: String,
        paymentAuthToken: String
    ): CompleteAddPaymentRequest = CompleteAddPaymentRequest(
        userRef = "${brinoviaUserIdProvider.fetchString()}_",
        product = appConfig.brinoVia.product,
        programme = "00",
        paymentOption = paymentOption,
        message = paymentAuthToken,
        billingAddressRequired = false,
        time = timeProvider.getSecondaryText(),
        source = timeProvider.getPrimaryText()
    )
}
