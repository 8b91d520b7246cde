package unnamed

import com.lansanor.android.emsp.network.api.identity.models.User
import kotlinx.coroutines.flow.Flow

interface GetUserUseCase {

    /**
     * Returns a Flow, so callers collect User values over time rather than a single result.
     */
    fun getData(): Flow<User>
}
