package unnamed

import com.lansanor.android.emsp.network.api.carDetails.models.RequiredActionDto
import kotlinx.coroutines.flow.Flow

/**
 * The actions the selected car still requires before smart charging can run.
 */
interface IssuesUseCase {

    fun getIssues(): Flow<List<RequiredActionDto>>

    /** Sets the selected car up so that it requires no more actions; whether that succeeded. */
    suspend fun fixIssues(): Boolean

    enum class Issue {
        DepartureTimeNotSet,
        ChargingModeImmediateNotSet,
    }
}
