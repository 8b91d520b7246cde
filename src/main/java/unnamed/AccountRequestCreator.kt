package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.ChargeAndPayAddress
import com.lansanor.android.emsp.network.api.payment.models.CreateAccountRequest

/**
 * Builds the BrinoVia account creation request for the signed-in user and the given invoice
 * address.
 */
interface AccountRequestCreator {
    suspend fun createAccountRequest(invoiceAddress: ChargeAndPayAddress): CreateAccountRequest
}
