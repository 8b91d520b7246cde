/*
 * Each read of data builds a fresh flow by handing the account service's getUser call to getData,
 * with timeout enabled.
 */
package unnamed

import com.lansanor.android.emsp.network.api.identity.models.User
import kotlinx.coroutines.flow.Flow

internal class GetUserUseCaseImpl(
    private val identityApi: AccountService,
    private val getData: GetDataUseCase
) : GetUserUseCase {
    override val data: Flow<User> get() {
        return getData(
            apiCall = { identityApi.getUser() },
            mapper = { value },
            shouldTimeout = true
        )
    }
}
