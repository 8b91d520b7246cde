package unnamed

import com.lansanor.android.emsp.network.api.payment.models.CompleteAddPaymentRequest

class PaymentRequestBuilder2(
    private val appConfig: AppConfig,
    private val brinoviaUserIdProvider: StringSource,
    private val timeProvider: LocalizedText
) : PaymentRequestBuilder {

    /**
     * The partner reference is the fetched id with an underscore appended; the local date and time come from
     * the secondary and primary text of timeProvider.
     */
    override suspend fun buildCompleteAddPayment(
        paymentOption: String,
        paymentAuthToken: String
    ): CompleteAddPaymentRequest = CompleteAddPaymentRequest(
        partnerReference = "${brinoviaUserIdProvider.fetchString()}_",
        programCode = appConfig.brinoVia.programCode,
        accnoType = "00",
        paymentOptionCode = paymentOption,
        authorizationToken = paymentAuthToken,
        useDifferentBillingAddress = false,
        localDate = timeProvider.getSecondaryText(),
        localTime = timeProvider.getPrimaryText()
    )
}
