package unnamed

/**
 * Remembers which firmware updates the user was told about, per charger and firmware, and when
 * the last check ran.
 */
interface FirmwareUpdateService {
    suspend fun setLastCheckTimestamp(timestamp: String)

    suspend fun getFirmwareUpdates(): List<FirmwareUpdateInformState>

    suspend fun storeFirmwareUpdates(vararg firmwareUpdates: FirmwareUpdateInformState)

    /** Forgets the stored state of this charger's firmware. */
    suspend fun confirmFirmwareUpdate(chargerId: String, firmwareId: String)
}
