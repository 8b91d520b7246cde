package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.ChargeAndPayAddress
import com.lansanor.android.emsp.network.api.payment.models.CreateAccountRequest

/**
 * Builds the request that opens the payment account of the signed-in user, with [invoiceAddress]
 * as its billing address.
 */
interface AccountRequestCreator {
    suspend fun createAccountRequest(invoiceAddress: ChargeAndPayAddress): CreateAccountRequest
}
