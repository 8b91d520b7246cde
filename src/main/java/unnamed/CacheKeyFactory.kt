/*
 * Builds string cache keys for CacheKeys2 callers, either as fixed names or as parts joined with
 * dots.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import java.time.LocalDate

object CacheKeyFactory : CacheKeys2 {
    override fun key(chargerId: String, type: CacheKeys.CacheKeyType): String {
        // For charger "c1" and a type named FOO, the key is "c1.FOO".
        return "$chargerId.${type.name}"
    }

    override fun userLocationsKey(): String {
        return "locations"
    }

    override fun pvInstallationsKey(): String {
        return "pvInstallations"
    }

    override fun chargingScheduleKey(chargerId: ChargerId, date: LocalDate): String {
        // The date comes first and renders as ISO yyyy-MM-dd, so each day and each charger get
        // their own key.
        return "schedule.$date.$chargerId"
    }

    override fun homeStationsKey(): String {
        return "allChargers"
    }

    override fun tariffsKey(): String {
        return "tariffs"
    }

    override fun savingsKey(chargerId: ChargerId, startDate: LocalDate, endDate: LocalDate): String {
        return "savings.$startDate.$endDate.$chargerId"
    }

    override fun pubNubAuthKey(channels: List<String>): String {
        // Each channel adds a dot and its name in list order, so an empty list yields "pubnub."
        // and ["a"] yields "pubnub..a".
        var key = "pubnub."
        for (channel in channels) {
            key += ".$channel"
        }
        return key
    }
}
