package unnamed

/**
 * The feature flag service the screens ask whether a feature is on, with the keys of the app's
 * flags.
 */
interface FeatureFlags : FeatureFlags2 {
    companion object {
        /**
         * Each key is built from its string alone, so renaming a val leaves the key itself unchanged.
         */
        val authRefreshTokenRotation = FeatureKey.of("auth-0-refresh-token-rotation")
        val pubNubPolling = FeatureKey.of("pub-nub-polling")
        val forcedTermsUpdate = FeatureKey.of("forced-terms-update")
        val forcedAppVersion = FeatureKey.of("forced-app-version")
        val pvSurplusCharging = FeatureKey.of("pv-surplus-charging")
        val promoCardVehicleConnection = FeatureKey.of("promo-card-en-2-0-vehicle-connection")
        val homeCharts = FeatureKey.of("home-2-0-charts")
        val priceOptimizedCharging = FeatureKey.of("price-optimized-charging")
    }
}
