package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeLocation
import com.lansanor.android.emsp.network.api.chargeAtHome.models.CreateChargerLocationBody
import com.lansanor.android.emsp.network.api.chargeAtHome.models.EditChargerLocationBody
import kotlinx.coroutines.flow.Flow

/**
 * The user's charge-at-home locations ([ChargeAtHomeRepository2]); a create or an edit reloads
 * [data]. The Boolean results report only whether the call succeeded.
 */
interface ChargeAtHomeLocationRepository {

    val data: Flow<List<ChargeAtHomeLocation>>

    suspend fun updateLocation(id: String, data: EditChargerLocationBody): Boolean

    suspend fun createLocation(data: CreateChargerLocationBody): Boolean
}
