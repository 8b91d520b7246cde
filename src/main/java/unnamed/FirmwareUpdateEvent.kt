package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId

/**
 * What the startup firmware check asks the app to show: the legal consent, the firmware screen of
 * a charger with a new or a failed update, or the subscription terms consent.
 */
sealed class FirmwareUpdateEvent {
    data object LegalConsentEvent : FirmwareUpdateEvent()

    /** A new firmware is available for [chargerId]. */
    data class StationFirmwareEvent(val chargerId: ChargerId) : FirmwareUpdateEvent() {
        /** Deep link arguments of the firmware screen. */
        val args: Map<String, String>
            get() = mapOf("chargerId" to chargerId.value)
    }

    /** The firmware update of [chargerId] failed. */
    data class FailedFirmwareEvent(val chargerId: ChargerId) : FirmwareUpdateEvent() {
        /** Deep link arguments of the firmware screen. */
        val args: Map<String, String>
            get() = mapOf("chargerId" to chargerId.value)
    }

    data object SubscriptionRequiredEvent : FirmwareUpdateEvent()
}
