/*
 * Exposes the user's charge-at-home locations as a flow that ApiListFlowFactory builds from the
 * list endpoint, and sends create and edit requests straight to the API. After each write, an emit
 * on refreshSignal asks the collection flow to fetch again, so subscribers see the change; the
 * returned Boolean only reports whether the write call itself succeeded.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeLocation
import com.lansanor.android.emsp.network.api.chargeAtHome.models.CreateChargerLocationBody
import com.lansanor.android.emsp.network.api.chargeAtHome.models.EditChargerLocationBody
import com.lansanor.android.emsp.network.api.chargeAtHome.models.GetUserChargeAtHomeLocationsResponse
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class ChargeAtHomeRepository2(
    getCollection: ApiListFlowFactory,
    private val api: ChargeAtHomeApi,
) : ChargeAtHomeLocationRepository {
    /**
     * Replay and buffer of one with DROP_OLDEST mean emit never suspends, and several quick writes
     * collapse into a single pending refresh.
     */
    private val refreshSignal = MutableSharedFlow<Unit>(1, 1, BufferOverflow.DROP_OLDEST)
    private val locations: Flow<List<ChargeAtHomeLocation>> = getCollection.invoke(
        { api.getUserChargeAtHomeLocations() },
        { it.extractLocations() },
        refreshSignal,
    )

    private fun ApiResult.Success<GetUserChargeAtHomeLocationsResponse>.extractLocations() = data.locations

    override suspend fun updateLocation(id: String, data: EditChargerLocationBody): Boolean {
        val result = api.editChargerLocation(id, data) is ApiResult.Success
        refreshSignal.emit(Unit)
        return result
    }

    override suspend fun createLocation(data: CreateChargerLocationBody): Boolean {
        val result = api.createChargerLocation(data) is ApiResult.Success
        refreshSignal.emit(Unit)
        return result
    }

    override val data: Flow<List<ChargeAtHomeLocation>>
        get() = locations
}
