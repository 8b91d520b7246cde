package unnamed

/**
 * Where a sign-in or registration was started from, the value of the "signin_source" and
 * registration source properties.
 */
object AnalyticsSource {
    enum class Screen(override val value: String) : PropertyValue.Entry {
        PUBLIC_CHARGING_SIGN_IN_DIALOG("public_charging_sign_in_dialog"),
        CHARGE_AT_HOME_SCREEN("charge_at_home_screen"),
    }
}
