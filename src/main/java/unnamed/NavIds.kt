package unnamed

/**
 * Navigation destination ids: each one is the R.id entry of the same name.
 */
object NavIds {
    const val en_wizard_car_destination = R.id.en_wizard_car_destination
    const val unpair_car_error_destination = R.id.unpair_car_error_destination
}
