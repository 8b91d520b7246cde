package unnamed

/**
 * Navigation action ids of the alert dialog directions and the PV threshold screen; each one is the
 * R.id entry of the same name.
 */
object NavigationIds {
    const val defaultAction = R.id.defaultAction
    const val toAlertCustomDialogAction = R.id.toAlertCustomDialogAction
    const val pvThreshold = R.id.pvThreshold
}
