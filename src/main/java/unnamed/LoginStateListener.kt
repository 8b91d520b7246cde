package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.ChargeAndPayAddress
import com.lansanor.android.emsp.network.api.identity.models.User
import kotlinx.coroutines.flow.Flow

/**
 * The signed-in user's account and billing data, shared by the account screens.
 */
interface LoginStateListener {
    val user: Flow<User?>
    val address: Flow<ChargeAndPayAddress?>

    /** Reloads user and billing data; true on success. */
    suspend fun refresh(): Boolean

    /** Saves name and billing address; true if every update succeeded. */
    suspend fun submitBilling(firstName: String, lastName: String, address: ChargeAndPayAddress?): Boolean
}
