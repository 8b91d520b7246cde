package unnamed

/**
 * Menus the screens inflate in code; each one is the R.menu entry of the same name.
 */
object MenuRes {
    const val pv_onboarding = R.menu.pv_onboarding
}
