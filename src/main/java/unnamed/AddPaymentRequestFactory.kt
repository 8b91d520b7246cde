package unnamed

import com.lansanor.android.emsp.network.api.payment.models.Criteria
import com.lansanor.android.emsp.network.api.payment.models.StartAddPaymentRequest

class AddPaymentRequestFactory(
    private val appConfig: AppConfig,
    private val brinoviaUserIdProvider: StringSource,
    private val timeProvider: LocalizedText,
) : PaymentOptionRequester {

    /**
     * A new request is built on every call, and the user id is fetched each time. The return and
     * cancel criteria both point to the same URL.
     */
    override suspend fun createStartAddPaymentRequest(
        paymentOption: String,
    ): StartAddPaymentRequest = StartAddPaymentRequest(
        partnerUserId = "${brinoviaUserIdProvider.fetchString()}_",
        accountId = appConfig.brinoVia.id,
        countryCode = "00",
        paymentOptionType = paymentOption,
        dateFormat = timeProvider.secondaryText,
        localization = timeProvider.primaryText,
        criteria = listOf(
            Criteria("returnURL", "https://www.shop.example/"),
            Criteria("cancelURL", "https://www.shop.example/"),
        ),
    )
}
