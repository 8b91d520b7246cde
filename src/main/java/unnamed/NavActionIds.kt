package unnamed

/**
 * Navigation action ids: each one is the R.id entry of the same name.
 */
object NavActionIds {
    const val toAlertCustomDialog = R.id.toAlertCustomDialog
    const val toManualCarDetails = R.id.toManualCarDetails
    const val toVehicleSetupWizard = R.id.toVehicleSetupWizard
    const val toWebViewFragment = R.id.toWebViewFragment
}
