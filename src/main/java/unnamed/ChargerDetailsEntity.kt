package unnamed

/**
 * Domain entity containing charger details.
 *
 * @property name Name of the charger.
 * @property model Model of the charger.
 */
internal data class ChargerDetailsEntity(
    val name: String,
    val model: ChargerVendor,
    val nightModeEnabled: Boolean,
    val boostModeEnabled: Boolean,
    val authMode: AuthMode,
    val pvForecastCharging: PvForecastCharging,
    val priceOptimisedCharging: SavingsEligibility,
    val pvSurplusCharging: PvSurplusCharging,
    val pluggedInStatus: ChargingState,
    val isOnline: Boolean,
    val feedInPrice: FeedInPrice?
)
