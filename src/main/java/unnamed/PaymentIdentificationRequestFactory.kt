/*
 * Builds a payment identification request from app config, a user-id string source and a text
 * provider, adding fixed formatting to the reference and account type.
 */
package unnamed

import com.lansanor.android.emsp.network.api.payment.models.PaymentIdentificationRequest

class PaymentIdentificationRequestFactory(
    private val appConfig: AppConfig,
    private val brinoviaUserIdProvider: StringSource,
    private val timeProvider: LocalizedText,
) : PaymentIdentificationRequestProvider {

    /**
     * The local date comes from the provider's secondary text and the local time from its primary
     * text.
     */
    override suspend fun buildPaymentIdentificationRequest(): PaymentIdentificationRequest {
        // partnerReference is the fetched user id with an underscore appended; accnoType is always the
        // fixed string "00".
        return PaymentIdentificationRequest(
            partnerReference = "${brinoviaUserIdProvider.fetchString()}_",
            localDate = timeProvider.getSecondaryText(),
            localTime = timeProvider.getPrimaryText(),
            programCode = appConfig.brinoVia.programCode,
            accnoType = "00",
        )
    }
}
