package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.ChargeAndPayAddress

/**
 * The payment account of the signed-in user ([ChargeAndPayAccountRepository]).
 */
interface AccountRepository {

    /**
     * Opens the account with [address] as invoice address unless it exists already; the failure
     * of the call that opens it otherwise.
     */
    suspend fun ensureAccountExists(address: ChargeAndPayAddress): ApiResult<Unit>
}
