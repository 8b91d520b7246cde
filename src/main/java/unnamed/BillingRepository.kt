/*
 * Keeps the signed-in user and their billing details in one state flow, from which the user and
 * address flows are derived. refresh fetches the user and subscriber and replaces the state only
 * when the user call succeeds, and any login change wipes it. submitBilling runs the billing and
 * name updates concurrently, then refreshes if both succeed, so updateBillingInfo reuses the tax
 * and account numbers from the last refresh.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.BillingInfoBody
import com.lansanor.android.emsp.network.api.chargeAndPay.models.ChargeAndPayAddress
import com.lansanor.android.emsp.network.api.identity.models.User
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class BillingRepository(
    private val chargeAndPayApi: ChargeAndPayApi,
    private val identityApi: AccountService,
) : LoginStateListener, LoginStateHandler {

    private data class State(
        val user: User? = null,
        val address: ChargeAndPayAddress? = null,
        val paymentAccountNumber: String? = null,
        val taxNumber: String? = null,
    )

    private val state = MutableStateFlow(State())

    override val user: Flow<User?> = state.map { it.user }

    override val address: Flow<ChargeAndPayAddress?> =
        state.map { it.address }

    override suspend fun updateLoginState(isLoggedIn: Boolean) {
        // Resets on every login change, whether isLoggedIn is true or false.
        state.value = State()
    }

    override suspend fun refresh(): Boolean {
        (chargeAndPayApi as? CachingChargeAndPayApi)?.clearCachedSubscriber()
        val userApiResult = identityApi.getUser()
        val subscriberApiResult = chargeAndPayApi.getSubscriber()
        if (userApiResult is ApiResult.Success) {
            val user: User = userApiResult.value
            // A failed subscriber call still stores the user but leaves address, account number
            // and tax number null, and refresh still returns true.
            val subscriber = subscriberApiResult.valueIfSuccessfulOrNull()
            state.value = State(
                user = user,
                address = subscriber?.address,
                paymentAccountNumber = subscriber?.paymentAccountNumber,
                taxNumber = subscriber?.taxNumber
            )
            return true
        }
        return false
    }

    private suspend fun updateBillingInfo(address: ChargeAndPayAddress): Boolean {
        val billingInfoBody = BillingInfoBody(
            taxNumber = state.value.taxNumber,
            paymentAccountNumber = state.value.paymentAccountNumber ?: "",
            address = address,
        )

        return chargeAndPayApi.updateBillingInfo(billingInfoBody) is ApiResult.Success
    }

    override suspend fun submitBilling(
        firstName: String,
        lastName: String,
        address: ChargeAndPayAddress?
    ): Boolean {
        return withContext(coroutineContext) {
            awaitAll(
                // update billing info
                async { address?.let { updateBillingInfo(it) } ?: true },
                // update user info
                async {
                    identityApi.updateUserInfo(
                        firstName, lastName
                    ) is ApiResult.Success
                }
            )
                .all { it } // succeeds only if all operations succeeded
                .also { if (it) refresh() }
        }
    }
}
