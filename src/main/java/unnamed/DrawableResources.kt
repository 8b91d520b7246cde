/*
 * Maps code-facing names to drawable resource ids as compile-time constants. Several names share
 * one resource: every back and navigation name resolves to ic_back, so changing that drawable
 * changes every back arrow.
 */
package unnamed

/**
 * Drawables the screens and views set in code; each one is the R.drawable entry of the same name (the back arrows all name ic_back).
 */
object DrawableResources {
    /**
     * Six names share ic_back: this one, NAVIGATION_ICON, ic_back, navigationIcon,
     * toolbarNavigationIcon and toolbar_navigation_icon. They hold equal ids and compare equal.
     */
    const val ICON_BACK = R.drawable.ic_back
    /**
     * ICON_DISABLED and ICON_ENABLED are distinct resources, unlike the back names above.
     */
    const val ICON_DISABLED = R.drawable.icon_disabled
    const val ICON_ENABLED = R.drawable.icon_enabled
    const val NAVIGATION_ICON = R.drawable.ic_back
    const val T = R.drawable.t
    const val activeIcon = R.drawable.active_icon
    const val alongMotorwayIcon = R.drawable.along_motorway_icon
    const val autocompletePrediction = R.drawable.autocomplete_prediction
    const val carLogo = R.drawable.car_logo
    const val cardActionIcon = R.drawable.card_action_icon
    const val cardDefault = R.drawable.card_default
    const val cardDisabled = R.drawable.card_disabled
    const val cardEnabled = R.drawable.card_enabled
    const val cardFallbackIcon = R.drawable.card_fallback_icon
    const val cardInactive = R.drawable.card_inactive
    const val defaultIcon = R.drawable.default_icon
    /**
     * The duration and energy icons each come as a primary and a secondary form, and all four are
     * distinct resources.
     */
    const val durationPrimaryIcon = R.drawable.duration_primary_icon
    const val durationSecondaryIcon = R.drawable.duration_secondary_icon
    const val energyPrimaryIcon = R.drawable.energy_primary_icon
    const val energySecondaryIcon = R.drawable.energy_secondary_icon
    /**
     * Names keep mixed casing, snake_case beside camelCase; error_icon and iconError point to
     * different drawables.
     */
    const val error_icon = R.drawable.error_icon
    const val error_notification_background = R.drawable.error_notification_background
    const val evseIdIcon = R.drawable.evse_id_icon
    const val flash_off = R.drawable.flash_off
    const val flash_on = R.drawable.flash_on
    const val ic_arrow_back_accent = R.drawable.ic_arrow_back_accent
    const val ic_back = R.drawable.ic_back
    const val ic_card_block = R.drawable.ic_card_block
    const val ic_card_unblock = R.drawable.ic_card_unblock
    const val iconError = R.drawable.icon_error
    const val inactiveIcon = R.drawable.inactive_icon
    /**
     * The four notification backgrounds (error, information, success and warning) are separate
     * resources.
     */
    const val information_notification_background = R.drawable.information_notification_background
    const val navigationIcon = R.drawable.ic_back
    const val onDrivewayIcon = R.drawable.on_driveway_icon
    const val onStreetIcon = R.drawable.on_street_icon
    const val parkingGarageIcon = R.drawable.parking_garage_icon
    const val parkingLotIcon = R.drawable.parking_lot_icon
    const val paypal = R.drawable.paypal
    const val searchHistory = R.drawable.search_history
    const val snackbarIcon = R.drawable.snackbar_icon
    const val stepCurrent = R.drawable.step_current
    const val stepNext = R.drawable.step_next
    const val stepPrevious = R.drawable.step_previous
    const val success_notification_background = R.drawable.success_notification_background
    const val toolbarNavigationIcon = R.drawable.ic_back
    const val toolbar_navigation_icon = R.drawable.ic_back
    const val undergroundGarageIcon = R.drawable.underground_garage_icon
    const val warning_notification_background = R.drawable.warning_notification_background
}
