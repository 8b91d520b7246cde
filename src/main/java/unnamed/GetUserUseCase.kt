package unnamed

import com.lansanor.android.emsp.network.api.identity.models.User
import kotlinx.coroutines.flow.Flow

interface GetUserUseCase {

    /**
     * A Flow, so callers collect User values over time rather than a single result.
     */
    val data: Flow<User>
}
