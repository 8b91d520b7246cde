/*
 * Mirrors R.id entries as Kotlin constants. Because each is a const val, its initializer must be a
 * compile-time constant, and its value is copied into every call site, so a caller picks up a
 * changed id only when it is recompiled. Being constants, the ids can also serve as when branches
 * and annotation arguments.
 */
package unnamed

/**
 * Navigation action and destination ids, and the view ids of the statistics marker: each one is
 * the R.id entry of the same name.
 */
object IdRes {
    /**
     * Entries are kept in character-code order. An underscore sorts after capital letters and
     * before lowercase ones, which is why actionToFirmwareUpdateErrorDialog comes before
     * action_open_alert_custom_dialog. A new id belongs at its place in that order so the list
     * stays easy to scan.
     */
    const val actionBack = R.id.actionBack
    const val actionClose = R.id.actionClose
    const val actionDone = R.id.actionDone
    const val actionToCardSettings = R.id.actionToCardSettings
    const val actionToChargerAuthModeFragment = R.id.actionToChargerAuthModeFragment
    const val actionToChargerDetails = R.id.actionToChargerDetails
    const val actionToChargerRebootConfirmationDialog = R.id.actionToChargerRebootConfirmationDialog
    const val actionToChargerRebootErrorDialog = R.id.actionToChargerRebootErrorDialog
    const val actionToChargerRebootOfflineDialog = R.id.actionToChargerRebootOfflineDialog
    const val actionToFirmwareSettings = R.id.actionToFirmwareSettings
    const val actionToFirmwareUpdateErrorDialog = R.id.actionToFirmwareUpdateErrorDialog
    const val action_open_alert_custom_dialog = R.id.action_open_alert_custom_dialog
    const val action_open_firmware_consent = R.id.action_open_firmware_consent
    const val action_open_firmware_update_later = R.id.action_open_firmware_update_later
    const val action_open_update_now = R.id.action_open_update_now
    const val chargerRebootConfirmationDialog = R.id.chargerRebootConfirmationDialog
    const val chargerRebootErrorDialog = R.id.chargerRebootErrorDialog
    const val chargerRebootOfflineDialog = R.id.chargerRebootOfflineDialog
    const val labelView = R.id.labelView
    const val pair_charger_all_finished = R.id.pair_charger_all_finished
    const val pair_charger_finish_pairing_error = R.id.pair_charger_finish_pairing_error
    const val pv_settings = R.id.pv_settings
    const val rootLayout = R.id.rootLayout
    const val set_charge_limit = R.id.set_charge_limit
    const val skip = R.id.skip
    const val toCardFilterDialog = R.id.toCardFilterDialog
    const val toChargeAtHomeHistory = R.id.toChargeAtHomeHistory
    const val toChargeAtHomeStatistics = R.id.toChargeAtHomeStatistics
    const val toDateFilterDialog = R.id.toDateFilterDialog
    const val toDatePicker = R.id.toDatePicker
    const val toDateRangeFilterDialog = R.id.toDateRangeFilterDialog
    const val toDetailHistory = R.id.toDetailHistory
    const val toExportDateRangeDialog = R.id.toExportDateRangeDialog
    const val toMonthlyOverviewDialog = R.id.toMonthlyOverviewDialog
    const val valueView = R.id.valueView
}
