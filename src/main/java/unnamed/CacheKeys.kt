package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import java.time.LocalDate

/**
 * The keys the caching API wrappers store their responses under in [CacheStore]. Each key is
 * distinct, so two kinds of response never share a slot; a charger's keys carry its id.
 */
interface CacheKeys {

    /** What is cached for one charger. */
    enum class CacheKeyType { INFO, SESSION, ACCUMULATED_SESSION, FORECASTS }

    /** The key of [type] for one charger. */
    fun key(chargerId: String, type: CacheKeyType): String

    fun key(chargerId: ChargerId, type: CacheKeyType): String = key(chargerId.value, type)

    fun userLocationsKey(): String

    fun homeStationsKey(): String

    fun pvInstallationsKey(): String

    fun tariffsKey(): String

    /** One key per charger and day. */
    fun chargingScheduleKey(chargerId: ChargerId, date: LocalDate): String

    fun savingsKey(chargerId: ChargerId, startDate: LocalDate, endDate: LocalDate): String

    /** One key per list of channels, in their order. */
    fun pubNubAuthKey(channels: List<String>): String

    // The car details keys; each has a fixed name.

    fun carsKey(): String = "cars"

    fun carKey(): String = "selected-car"

    fun profilesKey(): String = "profiles"

    fun profileKey(): String = "selected-profile"

    fun requiredActionsKey(): String = "required-actions"

    fun consentKey(): String = "consent"

    fun userKey(): String = "user"
}

/** The cache keys under the name the charger subscribers use. */
typealias CacheKeys2 = CacheKeys
