package unnamed

/**
 * The deep links (patterns with a {chargerId}) into a charger's smart feature screens, in the
 * order the features screen lists them: solar forecast charging, solar surplus charging and
 * price-optimised charging.
 */
enum class ChargerDeepLink(val pattern: Int) {
    CHARGING_SCHEDULE(R.string.deeplink_cah_pv_forecast_charging),
    SOLAR_CHARGING(R.string.deeplink_cah_pv_surplus_charging),
    ACCESS_CONTROL(R.string.deeplink_cah_price_optimised_charging),
}
