/*
 * Collects the string resource ids used by the car, card and charging screens: each member is a
 * compile-time Int copied from the app's R.string field of the same name. Callers hand these ids
 * to Context.getString or stringResource, which resolve them to text in the current locale; the
 * object itself holds no text. A member whose resource is removed stops the build at the missing R
 * field.
 */
package unnamed

import com.lansanor.android.emsp.R

/**
 * String resources of the car, card and charging screens, by the names the code uses.
 */
object StringIds {
    /**
     * Members stay sorted by code point, so uppercase names come first; keep new entries in that
     * order so duplicates show up next to each other.
     */
    const val MULTIPLE_CARDS: Int = R.string.MULTIPLE_CARDS
    const val NO_CARDS: Int = R.string.NO_CARDS
    /**
     * Each constant's name equals its resource name letter for letter, including mixed snake_case
     * and camelCase, so a search for either finds the other.
     */
    const val accessing_the_camera: Int = R.string.accessing_the_camera
    const val activeCardTitle: Int = R.string.activeCardTitle
    const val boostCaption: Int = R.string.boostCaption
    const val boostingCaption: Int = R.string.boostingCaption
    const val camera_access_request_rationale: Int = R.string.camera_access_request_rationale
    const val car_description_edit_subtitle: Int = R.string.car_description_edit_subtitle
    const val car_description_welcome_subtitle: Int = R.string.car_description_welcome_subtitle
    const val car_description_welcome_title: Int = R.string.car_description_welcome_title
    /**
     * Link entries are plain string resources too, so a link is changed in the resources while
     * callers keep the same id.
     */
    const val car_setup_finished_deep_link: Int = R.string.car_setup_finished_deep_link
    const val car_unpaired_banner: Int = R.string.car_unpaired_banner
    const val car_vin_format: Int = R.string.car_vin_format
    const val car_vin_missing: Int = R.string.car_vin_missing
    const val chargingCaption: Int = R.string.chargingCaption
    const val chargingInProgress: Int = R.string.chargingInProgress
    const val contractActionLabel: Int = R.string.contractActionLabel
    const val deep_link_origin_key: Int = R.string.deep_link_origin_key
    const val defaultCaption: Int = R.string.defaultCaption
    const val dialog_button_ok: Int = R.string.dialog_button_ok
    const val done: Int = R.string.done
    const val downloadCompletedMessage: Int = R.string.downloadCompletedMessage
    const val downloadCompletedTitle: Int = R.string.downloadCompletedTitle
    const val downloadRequested: Int = R.string.downloadRequested
    const val emptyStateActionLabel: Int = R.string.emptyStateActionLabel
    const val enable_camera_hint: Int = R.string.enable_camera_hint
    const val energyOnlyCaption: Int = R.string.energyOnlyCaption
    const val failed: Int = R.string.failed
    const val gridCaption: Int = R.string.gridCaption
    /**
     * StringResources.idle copies this same R.string.idle, so both objects resolve to identical
     * text and a change to the resource shows in both.
     */
    const val idle: Int = R.string.idle
    const val invalidValueMessage: Int = R.string.invalidValueMessage
    const val legalConsentCheckbox: Int = R.string.legalConsentCheckbox
    const val legalConsentCheckboxArgument: Int = R.string.legalConsentCheckboxArgument
    const val legalConsentTitle: Int = R.string.legalConsentTitle
    const val limitExceededMessage: Int = R.string.limitExceededMessage
    const val multipleFeaturesCaption: Int = R.string.multipleFeaturesCaption
    const val otherCardTitle: Int = R.string.otherCardTitle
    const val pair_car_deep_link: Int = R.string.pair_car_deep_link
    const val pair_car_link: Int = R.string.pair_car_link
    /**
     * Read as an Int id, never as text: passing it where a String is expected fails to compile,
     * while passing it to setText(Int) looks up the text.
     */
    const val pending: Int = R.string.pending
    const val primaryValueLabel: Int = R.string.primaryValueLabel
    const val pv_charging_content_deep_link: Int = R.string.pv_charging_content_deep_link
    const val pv_charging_empty_state_deep_link: Int = R.string.pv_charging_empty_state_deep_link
    const val pv_charging_feature_discovery: Int = R.string.pv_charging_feature_discovery
    const val pv_charging_settings_banner: Int = R.string.pv_charging_settings_banner
    const val pv_charging_settings_description: Int = R.string.pv_charging_settings_description
    const val readyToCharge: Int = R.string.readyToCharge
    const val retry_button: Int = R.string.retry_button
    const val scan_successful: Int = R.string.scan_successful
    /**
     * The constant's spelling must match the resource name exactly, since it reads R.string under
     * that name; a rename has to happen in both places.
     */
    const val scannnig_cancelled_try_again_or_choose_charging_station_manually: Int = R.string.scannnig_cancelled_try_again_or_choose_charging_station_manually
    const val secondaryValueLabel: Int = R.string.secondaryValueLabel
    const val setInstantModeDescription: Int = R.string.setInstantModeDescription
    const val setInstantModeHeading: Int = R.string.setInstantModeHeading
    const val setInstantModeMessage: Int = R.string.setInstantModeMessage
    const val setInstantModeTitle: Int = R.string.setInstantModeTitle
    const val settings: Int = R.string.settings
    const val solarCaption: Int = R.string.solarCaption
    const val solar_charging_mode_change_failed_message: Int = R.string.solar_charging_mode_change_failed_message
    const val solar_charging_mode_change_failed_title: Int = R.string.solar_charging_mode_change_failed_title
    const val startBoostLabel: Int = R.string.startBoostLabel
    const val startCaption: Int = R.string.startCaption
    const val startCharging: Int = R.string.startCharging
    const val startFooter: Int = R.string.startFooter
    const val startLabel: Int = R.string.startLabel
    /**
     * The two statistics error strings are separate resources with separate ids; a screen that
     * shows both looks each one up on its own.
     */
    const val statisticsErrorMessage: Int = R.string.statisticsErrorMessage
    const val statisticsErrorTitle: Int = R.string.statisticsErrorTitle
    const val stopBoostLabel: Int = R.string.stopBoostLabel
    const val stopCharging: Int = R.string.stopCharging
    const val stopLabel: Int = R.string.stopLabel
    const val tariffSubtitle: Int = R.string.tariffSubtitle
    const val tariffTitle: Int = R.string.tariffTitle
    const val unpair_car_dialog_body: Int = R.string.unpair_car_dialog_body
    const val unpair_car_dialog_cancel: Int = R.string.unpair_car_dialog_cancel
    const val unpair_car_dialog_confirm: Int = R.string.unpair_car_dialog_confirm
    const val unpair_car_dialog_title: Int = R.string.unpair_car_dialog_title
    /**
     * Resource ids are never 0, so a field holding one of these can use 0 to mean no text without
     * clashing with any member.
     */
    const val valueLabel: Int = R.string.valueLabel
}
