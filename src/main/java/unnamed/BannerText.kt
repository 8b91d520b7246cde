package unnamed

/**
 * Plural texts of the banners the firmware "update available" sheet shows, by charger count.
 */
object BannerText {
    const val PendingFirmwareUpdate: Int = R.plurals.firmware_update_started
    const val UpdatingWarning: Int = R.plurals.firmware_update_warning
}
