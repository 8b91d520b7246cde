package unnamed

/**
 * Navigation actions of the manual car screens, by the names the code uses; each one is the R.id
 * entry of the same name.
 */
object TertiaryIds {
    const val manualCarAction = R.id.manualCarAction
    const val toManualCarDetails = R.id.toManualCarDetails
    const val toManualCarPairing = R.id.toManualCarPairing
}
