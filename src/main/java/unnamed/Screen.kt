package unnamed

/**
 * Screens that can show the referral (THG) entry, as [ScreenStateSource] keys them.
 */
enum class Screen {
    Profile,
    ChargingCredit,
    Map
}
