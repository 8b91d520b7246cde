/*
 * Makes sure a payment account exists by first probing with removePaymentOption, where any success
 * counts as an existing account, and only on failure calling updateInvoiceAddress with the given
 * address. A failed creation is logged and its Failure kept in lastError, which
 * ensureAccountExists then returns to the caller.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.ChargeAndPayAddress
import unnamed.AppLogger.e
import unnamed.AppLogger.i

class ChargeAndPayAccountRepository(
    private val paymentApi: PaymentApi
) : AccountRepository {

    /**
     * Set only by a failed createAccount call and read by ensureAccountExists right after that
     * failure.
     */
    private var lastError: ApiResult.Failure? = null

    private suspend fun createAccount(address: ChargeAndPayAddress): Boolean {
        return when (val result = paymentApi.updateInvoiceAddress(address)) {
            is ApiResult.Success -> true
            is ApiResult.Failure -> {
                e(error = result.exception, message = "Error creating brinovia account")
                lastError = result
                false
            }
        }
    }

    private suspend fun hasAccount(): Boolean {
        when (paymentApi.removePaymentOption()) {
            is ApiResult.Success     -> return true
            is ApiResult.Failure -> {
                i("Error getting account: user has no account. This is ok, now we will create one")
                return false
            }
        }
    }

    override suspend fun ensureAccountExists(address: ChargeAndPayAddress): ApiResult<Unit> {
        return when {
            hasAccount()             -> ApiResult.Success(Unit)
            createAccount(address)   -> ApiResult.Success(Unit)
            else                     -> lastError!!
        }
    }
}
