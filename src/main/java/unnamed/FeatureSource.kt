package unnamed

import kotlinx.coroutines.flow.Flow
import unnamed.SmartChargingState.Content.Section.Group.SessionSummary

/**
 * The smart-charging features of a charger that are on ([FeatureStatesProvider]); [features] is
 * the name [SmartChargingFeatureSource] reads them by.
 */
interface FeatureSource {
    fun observeChargeStates(): Flow<SmartChargingFeatures>

    fun features(): Flow<SmartChargingFeatures> = observeChargeStates()
}

/**
 * What a charging session reports, by its smart-charging features ([SmartChargingFeatureSource]).
 */
interface SmartChargingSource {
    fun observeFeatures(): Flow<SessionSummary>
}

/**
 * Whether a smart-charging feature (solar forecast, solar surplus or price-optimised charging) is
 * on; night mode and boost are not.
 */
fun areSmartFeaturesEnabled(features: SmartChargingFeatures): Boolean =
    features.pvForecastEnabled || features.pvSurplusEnabled || features.energyEnabled
