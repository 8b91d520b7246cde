package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeLocation
import com.lansanor.android.emsp.network.api.chargeAtHome.models.CreateChargerLocationBody
import com.lansanor.android.emsp.network.api.chargeAtHome.models.EditChargerLocationBody
import com.lansanor.android.emsp.network.api.chargeAtHome.models.GetUserChargeAtHomeLocationsResponse

class ChargeAtHomeRepository2(
    getCollection: ApiListFlowFactory,
    private val api: ChargeAtHomeApi,
) : ChargeAtHomeRepository {
    /**
     * With the oldest value dropped on overflow, a new refresh signal replaces a pending one
     * instead of waiting.
     */
    private val refreshSignal: jj6<Unit> = xd9.a(1, 1, r80.DROP_OLDEST)
    private val locations: pp3<List<ChargeAtHomeLocation>> = getCollection.toListFlow(
        { api.getUserChargeAtHomeLocations() },
        { extractLocations() },
        refreshSignal,
    )

    private fun ApiResult.Success<GetUserChargeAtHomeLocationsResponse>.extractLocations() = data.locations

    override suspend fun updateLocation(id: String, data: EditChargerLocationBody): Boolean {
        // The list refreshes even after a failed edit. The Boolean reports only whether the call
        // succeeded.
        val result = api.editChargerLocation(id, data) is ApiResult.Success
        refreshSignal.emit(Unit)
        return result
    }

    override suspend fun createLocation(data: CreateChargerLocationBody): Boolean {
        val result = api.createChargerLocation(data) is ApiResult.Success
        refreshSignal.emit(Unit)
        return result
    }

    override val data: pp3<List<ChargeAtHomeLocation>>
        get() = locations
}
