/*
 * Keeps the chargers marked as rebooting, each with the time it was added, as one JSON string in a
 * value holder. Every public call reads and decodes the whole list, and add and remove encode and
 * write the whole list back.
 */
package unnamed

import com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.RebootingCharger
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import java.time.Clock
import java.time.Instant
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class ChargerRebootStore(
    private val store: ValueHolder2<String>,
    private val serializer: Json = defaultJson,
    private val clock: Clock = Clock.systemDefaultZone(),
) : RebootingChargerRepository {

    override suspend fun addCharger(chargerId: ChargerId) {
        // No check for an existing entry, so the same id can be stored twice; getRebootDate then
        // returns the earlier date.
        loadStoredChargers().toMutableList().apply {
            add(
                RebootingCharger(
                    chargerId,
                    rebootedAt = Date.from(Instant.now(clock))
                )
            )
        }.run { saveChargers(this) }
    }

    override suspend fun removeCharger(chargerId: ChargerId) {
        loadStoredChargers().toMutableList().apply {
            // Removes only the first matching entry.
            firstOrNull { it.chargerId == chargerId }?.let { remove(it) }
        }.run { saveChargers(this) }
    }

    override suspend fun getRebootDate(chargerId: ChargerId): Date? =
        loadStoredChargers().firstOrNull { it.chargerId == chargerId }?.rebootedAt


    /**
     * A missing value or any decode failure gives an empty list, so a corrupt string is
     * overwritten on the next add or remove.
     */
    private suspend fun loadStoredChargers() = try {
        store.value.first()?.let {
            serializer.decodeFromString<List<RebootingCharger>?>(it)
        } ?: emptyList()
    } catch (e: Exception) {
        Logger.e(this, "Error deserializing stored results", e)
        emptyList<RebootingCharger>()
    }

    private suspend fun saveChargers(chargers: List<RebootingCharger>) {
        store.setValue(serializer.encodeToString<List<RebootingCharger>>(chargers))
    }
}
