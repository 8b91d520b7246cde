/*
 * Declares a charger authorization contract: flows for the authorizing state, the mode, the
 * charger id and the connection, plus suspend calls to refresh and to authorize.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.AuthorizationMode
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.flow.Flow

interface ChargeAtHomeAuthorizer {

    val isAuthorizing: Flow<Boolean>

    val authorizationMode: Flow<AuthorizationMode?>

    suspend fun refresh(): PairResult

    fun setAuthorizationMode(mode: AuthorizationMode)

    /**
     * Code authorization reports failures through ApiResult, while name authorization returns only
     * a Boolean.
     */
    suspend fun authorizeWithCode(code: String): ApiResult<Unit>

    suspend fun authorizeWithName(name: String): Boolean

    val chargerId: Flow<ChargerId?>

    val isConnected: Flow<Boolean>
}
