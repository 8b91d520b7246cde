/*
 * Assembles a payment account creation request from the signed-in user's profile and an invoice
 * address. The user comes from the identity service. User fields give the references, names and
 * email, and the address gives the postal fields. The time provider gives the date and time text.
 * A failed user lookup ends in an IllegalStateException.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.ChargeAndPayAddress
import com.lansanor.android.emsp.network.api.identity.models.User
import com.lansanor.android.emsp.network.api.payment.models.CreateAccountRequest

class AccountRequestBuilder(
    private val appConfig: AppConfig,
    private val identityApi: AccountService,
    private val currencyResolver: CountryCodeFormatter,
    private val timeProvider: LocalizedText
) : AccountRequestCreator {
    override suspend fun createAccountRequest(invoiceAddress: ChargeAndPayAddress): CreateAccountRequest {
        val user = fetchUser()
        if (user != null) {
            val countryCode = user.countryCode ?: ""
            // A null first line falls back to the second line converted to text.
            val addressLine1 = invoiceAddress.addressLine1 ?: ("" + invoiceAddress.addressLine2)
            // partnerReference is the user id plus an underscore, so abc gives abc_. A null user
            // country reaches the currency formatter as an empty string.
            return CreateAccountRequest(
                partnerReference = user.id + "_",
                externalAccountReference = user.id,
                currCode = currencyResolver.format(countryCode),
                validFrom = timeProvider.getSecondaryText(),
                programCode = appConfig.brinoVia.programCode,
                lastName = user.lastName.toString(),
                firstName = user.firstName.toString(),
                addr1 = addressLine1,
                city = invoiceAddress.city,
                postCode = invoiceAddress.zip,
                countryCode = invoiceAddress.countryCode,
                emailAddress = user.email,
                localDate = timeProvider.getSecondaryText(),
                localTime = timeProvider.getPrimaryText(),
                validUntil = "2025-12-31",
                title = "1",
                dob = "1990-01-01",
                useDifferentCorrespondenceAddress = "false",
                nationality = "DE"
            )
        } else {
            throw IllegalStateException("Unable to create a user id for brinovia, is the user logged in?")
        }
    }

    private suspend fun fetchUser(): User? {
        // Any failure becomes null, and its error detail is dropped.
        return when (val apiResult = identityApi.getUser()) {
            is ApiResult.Success -> apiResult.value
            is ApiResult.Failure -> null
        }
    }
}
