/*
 * Pairs a charger with a firmware id and holds its inform state, which is Uninformed unless one is
 * given.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import com.lansanor.android.emsp.network.api.chargeAtHome.models.FirmwareId

data class FirmwareUpdateInformState(
    val chargerId: ChargerId,
    val firmwareId: FirmwareId,
    val informState: InformStateType = InformStateType.Uninformed
)
