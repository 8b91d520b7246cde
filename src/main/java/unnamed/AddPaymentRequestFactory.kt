/*
 * Builds the request that starts adding a payment option. It combines a fetched user id, the
 * program code from configuration, the chosen option code and the current local date and time, and
 * adds two fixed return and cancel criteria.
 */
package unnamed

import com.lansanor.android.emsp.network.api.payment.models.Criteria
import com.lansanor.android.emsp.network.api.payment.models.StartAddPaymentRequest

class AddPaymentRequestFactory(
    private val appConfig: AppConfig,
    private val brinoviaUserIdProvider: StringSource,
    private val timeProvider: LocalizedText,
) : PaymentOptionRequester {

    override suspend fun startAddPayment(
        paymentOption: String,
    ): StartAddPaymentRequest = StartAddPaymentRequest(
        partnerReference = "${brinoviaUserIdProvider.fetchString()}_",
        programCode = appConfig.brinoVia.programCode,
        accnoType = "00",
        paymentOptionCode = paymentOption,
        localDate = timeProvider.getSecondaryText(),
        localTime = timeProvider.getPrimaryText(),
        criteria = listOf(
            Criteria("returnURL", "https://www.shop.example/"),
            Criteria("cancelURL", "https://www.shop.example/"),
        ),
    )
}
