package unnamed

import com.lansanor.android.emsp.network.api.payment.models.PaymentIdentificationRequest

class PaymentIdentificationRequestFactory(
    private val appConfig: AppConfig,
    private val brinoviaUserIdProvider: StringSource,
    private val timeProvider: LocalizedText,
) : PaymentIdentificationRequestProvider {

    override suspend fun buildPaymentIdentificationRequest(): PaymentIdentificationRequest {
        // elliId is the fetched user id with an underscore appended; operationId is always the
        // fixed string "00".
        return PaymentIdentificationRequest(
            elliId = "${brinoviaUserIdProvider.fetchString()}_",
            timestamp = timeProvider.getSecondaryText(),
            messageId = timeProvider.getPrimaryText(),
            brinoViaId = appConfig.brinoVia.clientId,
            operationId = "00",
        )
    }
}
