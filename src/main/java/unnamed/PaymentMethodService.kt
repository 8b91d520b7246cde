/*
 * Turns each PaymentApi call into one Ktor request against the customer account endpoints. A
 * method first resolves the user id, then asks the matching request factory for a body, then
 * passes a configure lambda that sets the body and calls one private URL builder. The URL builders
 * write encodedPath, and the GET lookups also append query parameters, including the shared ones
 * from addCommonParams. Calls share no mutable state beyond the constructor dependencies and the
 * config captured from appConfig.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.ChargeAndPayAddress
import com.lansanor.android.emsp.network.api.payment.models.CompleteAddPaymentRequest
import com.lansanor.android.emsp.network.api.payment.models.CompleteAddPaymentResponse
import com.lansanor.android.emsp.network.api.payment.models.CreateAccountRequest
import com.lansanor.android.emsp.network.api.payment.models.GenericResponse
import com.lansanor.android.emsp.network.api.payment.models.PaymentIdentificationRequest
import com.lansanor.android.emsp.network.api.payment.models.PaymentOptionResponse
import com.lansanor.android.emsp.network.api.payment.models.PaymentOptionsItem
import com.lansanor.android.emsp.network.api.payment.models.PaymentOptionsResponse
import com.lansanor.android.emsp.network.api.payment.models.StartAddPaymentRequest
import com.lansanor.android.emsp.network.api.payment.models.StartAddPaymentResponse
import com.lansanor.android.emsp.network.api.payment.models.StoredPaymentMethodsResponse
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.http.ParametersBuilder
import io.ktor.http.encodedPath

/**
 * Builds the BrinoVia customer account requests behind PaymentApi. Each call hands exactly one
 * request to ApiRequestFactory and returns its ApiResult as is.
 */
class PaymentMethodService(
    private val service: ApiRequestFactory,
    private val appConfig: AppConfig,
    private val timeProvider: LocalizedText,
    private val brinoviaUserIdProvider: StringSource,
    private val createAccountRequestFactory: AccountRequestCreator,
    private val paymentIdentificationRequestFactory: PaymentIdentificationRequestFactory,
    private val startAddPaymentRequestFactory: PaymentOptionRequester,
    private val completeAddPaymentRequestFactory: PaymentRequestBuilder
) :
    PaymentApi {

    /**
     * Captured once at construction; the URL builders read programCode, paymentOptionsProgramCode
     * and accountNumber from it.
     */
    private val config = appConfig.brinoVia

    // Query parameters shared by the account and payment option lookups.
    private fun ParametersBuilder.addCommonParams() {
        append("accnoType", "00")
        append("transactionTypeCode", "AUTH")
        // localDate comes from getSecondaryText and localTime from getPrimaryText, each read when
        // the URL is built, so the two values come from separate calls.
        append("localDate", timeProvider.getSecondaryText())
        append("localTime", timeProvider.getPrimaryText())
    }

    private fun HttpRequestBuilder.setCompleteAddUrl(userId: String) {
        url {
            // encodedPath takes the path as already encoded, so userId is inserted without
            // percent-encoding and must already be path-safe.
            encodedPath = "customer/v1/brinovia/account/$userId/storedPaymentOptions/completeAdd"
        }
    }

    private fun HttpRequestBuilder.setAccountUrl() {
        url {
            encodedPath = "customer/v1/brinovia/account"
        }
    }

    /**
     * Suspends on the StringSource each time it is called; every public method except
     * updateInvoiceAddress calls it, so each request uses the id returned at call time.
     */
    private suspend fun fetchUserId() = brinoviaUserIdProvider.fetchString()

    private fun HttpRequestBuilder.setPaymentOptionUrl(userId: String, item : PaymentOptionsItem) {
        url {
            // item.reference is interpolated directly, and this path, unlike the others, ends with
            // a trailing slash.
            encodedPath =
                "customer/v1/brinovia/account/$userId/storedPaymentOptions/${item.reference}/"
        }
    }

    private fun HttpRequestBuilder.setStoredPaymentOptionsUrl(userId: String) {
        url {
            encodedPath =
                "customer/v1/brinovia/account/$userId/storedPaymentOptions"
            parameters.apply {
                // partnerReference is the user id followed by an underscore; for userId "abc" the
                // value is "abc_".
                append("partnerReference", "${userId}_")
                append("programCode", config.programCode)
                addCommonParams()
            }

        }
    }

    private fun HttpRequestBuilder.setPaymentOptionsUrl(userId: String) {
        url {
            // Unlike the other account paths, this one puts config.accountNumber in the path, so
            // the user id appears only in partnerReference; the program code comes from
            // paymentOptionsProgramCode.
            encodedPath =
                "customer/v1/brinovia/account/${config.accountNumber}/paymentOptions"
            parameters.apply {
                append("partnerReference", "${userId}_")
                append("programCode", config.paymentOptionsProgramCode)
                addCommonParams()
            }

        }
    }

    private fun HttpRequestBuilder.setAccountByIdUrl(userId: String) {
        url {
            encodedPath =
                "customer/v1/brinovia/account/${userId}"
            parameters.apply {
                append("partnerReference", "${userId}_")
                append("programCode", config.programCode)
                addCommonParams()
            }
        }
    }

    private fun HttpRequestBuilder.setDefaultPaymentOptionUrl(userId: String, reference: String?) {
        url {
            // A null reference is interpolated as the text "null", giving a path ending in
            // storedPaymentOptions/null/setDefault.
            encodedPath =
                "customer/v1/brinovia/account/${userId}/storedPaymentOptions/${reference}/setDefault"
        }
    }

    private fun HttpRequestBuilder.setInitAddUrl(userId: String) {
        url {
            encodedPath = "customer/v1/brinovia/account/${userId}/storedPaymentOptions/initAdd"
        }
    }

    override suspend fun completeAddPayment(
        paymentOption: String?,
        paymentAuthToken: String
    ): ApiResult<CompleteAddPaymentResponse> {
        val userId = fetchUserId()
        // orEmpty turns a null paymentOption into an empty string before the builder sees it.
        val body = completeAddPaymentRequestFactory.buildCompleteAddPayment(paymentOption.orEmpty(), paymentAuthToken)
        // Sends a PUT with the built body to the completeAdd path for this user.
        return service.put<CompleteAddPaymentRequest, CompleteAddPaymentResponse>(
            configure = {
                setBody(body)
                setCompleteAddUrl(userId)
            },
        )
    }

    override suspend fun updateInvoiceAddress(invoiceAddress: ChargeAndPayAddress): ApiResult<GenericResponse> {
        // This is the one call that needs no user id; the body is built from the address alone and
        // sent with a PUT to the bare account path.
        val body = createAccountRequestFactory.createAccountRequest(invoiceAddress)
        return service.put<CreateAccountRequest, GenericResponse>(
            configure = {
                setBody(body)
                setAccountUrl()
            },
        )
    }

    override suspend fun startAddPayment(
        paymentOption : String
    ): ApiResult<StartAddPaymentResponse> {
        val userId = fetchUserId()
        val body = startAddPaymentRequestFactory.startAddPayment(paymentOption)
        // Sends a POST with the built body to the initAdd path for this user.
        return service.post<StartAddPaymentRequest, StartAddPaymentResponse>(
            configure = {
                setBody(body)
                setInitAddUrl(userId)
            },
        )
    }

    override suspend fun getPaymentOption(reference: String?): ApiResult<PaymentOptionResponse> {
        val userId = fetchUserId()
        val body = paymentIdentificationRequestFactory.buildPaymentIdentificationRequest()
        // Sends a POST with the identification body to the setDefault path for the given
        // reference.
        return service.post<PaymentIdentificationRequest, PaymentOptionResponse>(
            configure = {
                setBody(body)
                setDefaultPaymentOptionUrl(userId, reference)
            },
        )
    }
    override suspend fun updatePaymentOption(card: PaymentOptionsItem): ApiResult<PaymentOptionResponse> {
        val userId = fetchUserId()
        val body = paymentIdentificationRequestFactory.buildPaymentIdentificationRequest()
        // Sends a DELETE that carries the identification body, addressed to the stored option path
        // built from card.reference.
        return service.delete<PaymentIdentificationRequest, PaymentOptionResponse>(
            configure = {
                setBody(body)
                setPaymentOptionUrl(userId, card)
            },
        )

    }

    override suspend fun removePaymentOption(): ApiResult<GenericResponse> {
        val userId = fetchUserId()
        // Sends a GET with no body to the account-by-id path with the shared query parameters; the
        // response type GenericResponse is inferred from the declared return type.
        return service.get(
            configure = {
                setAccountByIdUrl(userId)
            },
        )
    }

    override suspend fun fetchPaymentOptions(): ApiResult<PaymentOptionsResponse> {
        val userId = fetchUserId()
        // Sends a GET to the account-number based paymentOptions path; PaymentOptionsResponse is
        // inferred from the return type.
        return service.get(
            configure = {
                setPaymentOptionsUrl(userId)
            },
        )
    }

    override suspend fun fetchStoredPaymentMethods(): ApiResult<StoredPaymentMethodsResponse> {
        val userId = fetchUserId()
        // Sends a GET to this user's storedPaymentOptions path with programCode and the shared
        // query parameters.
        return service.get(
            configure = {
                setStoredPaymentOptionsUrl(userId)
            },
        )
    }
}
