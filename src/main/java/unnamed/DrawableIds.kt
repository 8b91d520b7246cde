package unnamed

/**
 * Drawables of the car description and VIN pairing screens.
 */
object DrawableIds {
    const val ic_outlet_type_dropdown = R.drawable.ic_outlet_type_dropdown
    const val ic_toolbar_navigation = R.drawable.ic_toolbar_navigation
    const val ic_car_not_paired = R.drawable.ic_car_not_paired
    const val ic_car_paired = R.drawable.ic_car_paired
    // The valid-VIN end icon, the one the subscription VIN step shows.
    const val ic_vin_valid = R.drawable.vin_end_icon
    const val statisticsErrorIllustration = R.drawable.error_illustration
    const val statisticsErrorIcon = R.drawable.error_icon
    // The set-instant-mode screen's art and its inline message's icon.
    const val setInstantModeImage = R.drawable.set_instant_mode_image
    const val inlineMessageIcon = R.drawable.ic_info
}
