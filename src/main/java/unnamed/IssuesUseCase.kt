package unnamed

import com.lansanor.android.emsp.network.api.carDetails.models.RequiredActionDto
import kotlinx.coroutines.flow.Flow

/**
 * The actions the selected car still requires before smart charging can run.
 */
interface IssuesUseCase {

    fun getIssues(): Flow<List<RequiredActionDto>>

    enum class Issue {
        DepartureTimeNotSet,
        ChargingModeImmediateNotSet,
    }
}
