/*
 * Gives layout resource ids under the names their callers use, so callers refer to LayoutIds
 * rather than to R.layout directly. Each entry is a const val, so the object compiles only while
 * every R.layout field it copies is a compile-time constant, and a constant can then be used
 * wherever Kotlin requires one.
 */
package unnamed

/**
 * Layouts that fragments, dialogs and adapters inflate; each one is the R.layout entry of its screen.
 */
object LayoutIds {
    /**
     * Constant names mix upper, camel and snake case. Renaming one breaks each caller that reads
     * the old name, while changing a value changes which layout gets inflated.
     */
    const val CHARGING_STATISTICS_MARKER = R.layout.charging_statistics_marker
    const val COUNTRY_SELECTION = R.layout.fragment_country_selection
    const val DESIGN_BUTTONS = R.layout.fragment_design_buttons
    const val FRAGMENT_ACCOUNT_DETAILS = R.layout.fragment_account_details
    const val WEB_VIEW = R.layout.fragment_web_view
    const val charger_reboot_confirmation = R.layout.charger_reboot_confirmation
    const val charger_reboot_error = R.layout.charger_reboot_error
    const val charger_reboot_offline = R.layout.charger_reboot_offline
    const val charging_credit = R.layout.charging_credit
    const val charging_point_not_recognised = R.layout.charging_point_not_recognised
    const val dialogLegalConsent = R.layout.dialog_legal_consent
    /**
     * The two finish-pair dialogs point at error_dialog and success_dialog, not at layouts named
     * after them. Editing those layouts therefore changes these dialogs and any other caller of
     * the same files.
     */
    const val dialog_finish_pair_charger_error = R.layout.error_dialog
    const val dialog_finish_pair_charger_success = R.layout.success_dialog
    const val dialog_firmware_update_cancel = R.layout.dialog_firmware_update_cancel
    const val dialog_firmware_update_error = R.layout.dialog_firmware_update_error
    const val fragmentChargeAtHomeMonthlyYearlyStatistics = R.layout.fragment_charge_at_home_monthly_yearly_statistics
    const val fragmentPvChargingThreshold = R.layout.fragment_pv_charging_threshold
    const val fragment_car_description = R.layout.fragment_car_description
    const val fragment_charge_at_home_statistics = R.layout.fragment_charge_at_home_statistics
    const val fragment_charger_pair_elvi = R.layout.fragment_charger_pair_elvi
    const val fragment_charger_settings_name = R.layout.fragment_charger_settings_name
    const val fragment_pv_charging_settings = R.layout.fragment_pv_charging_settings
    const val fragment_pv_onboarding = R.layout.fragment_pv_onboarding
    const val fragment_station_qr_code_scanner = R.layout.fragment_station_qr_code_scanner
    const val unpairCarFailureDialog = R.layout.unpair_car_failure_dialog
}
