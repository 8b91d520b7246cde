package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import java.util.Date

/**
 * Remembers which chargers were rebooted and when. [addCharger], [removeCharger] and
 * [getRebootDate] are the ones to implement; the others are the names the reboot checker uses.
 */
interface RebootingChargerRepository {

    /** Stores the charger as rebooted now. */
    suspend fun addCharger(chargerId: ChargerId)

    /** Forgets the reboot of the charger. */
    suspend fun removeCharger(chargerId: ChargerId)

    /** When the charger was rebooted, or null if no reboot is stored. */
    suspend fun getRebootDate(chargerId: ChargerId): Date?

    suspend fun saveReboot(chargerId: String) = addCharger(ChargerId(chargerId))

    suspend fun requestReboot(chargerId: String) = removeCharger(ChargerId(chargerId))

    suspend fun lastRebootDate(chargerId: String): Date? = getRebootDate(ChargerId(chargerId))
}

/** The reboot store, under the name the reboot checker uses. */
typealias RebootChargerStorage = RebootingChargerRepository
