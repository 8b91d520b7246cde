package unnamed

import android.content.Context
import android.util.TypedValue

/**
 * The feature flag service the screens ask whether a feature is on, with the keys of the app's
 * flags.
 */
interface FeatureFlags : FeatureFlags2 {
    companion object {
        /**
         * Whether the theme of [context] turns on the feature that the boolean attribute [attr]
         * names; [defaultValue] when the theme sets none.
         */
        @JvmStatic
        fun isEnabled(context: Context, attr: Int, defaultValue: Boolean): Boolean {
            val value = TypedValue()
            val set = context.theme.resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN
            return if (set) value.data != 0 else defaultValue
        }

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
