/*
 * Supplies a user id string from two remote services and caches it until the login state changes;
 * fetchString throws when no source yields an id, and any login update clears the cache so the
 * next call queries the services again.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscriber
import com.lansanor.android.emsp.network.api.identity.models.User

class ChargeUserIdResolver(
    private val identityApi: AccountService,
    private val chargeAndPayApi: ChargeAndPayApi,
) : StringSource, LoginStateHandler {

    private var cachedUserId: String? = null

    override suspend fun updateLoginState(isLoggedIn: Boolean) {
        cachedUserId = null
    }

    /**
     * Writes the resolved id back to the cache, so later calls skip both network requests.
     */
    override suspend fun fetchString() =
        fetchUserId().also {
            cachedUserId = it
        }

    private suspend fun fetchUserId() =
        resolveUserId() ?: error("Unable to create a user id for gridora, is the user logged in?")

    /**
     * A failed call yields null rather than throwing, letting resolveUserId fall through to the
     * identity user.
     */
    private suspend fun fetchPaymentAccountNumber() =
        when (val result = chargeAndPayApi.getSubscriber()) {
            is ApiResult.Success -> result.value.paymentAccountNumber
            is ApiResult.Failure -> null
        }

    private suspend fun fetchUser() =
        when (val result = identityApi.getUser()) {
            is ApiResult.Success -> result.value
            is ApiResult.Failure -> null
        }

    private suspend fun resolveUserId(): String? {
        // Prefer the cached id, then the payment account number from charge-and-pay,
        // then the id of the identity user.
        return cachedUserId
            ?: fetchPaymentAccountNumber()
            ?: fetchUser()?.id
    }
}
