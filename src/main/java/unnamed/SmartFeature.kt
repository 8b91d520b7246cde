/*
 * Derives summary flags from the three smart-charging toggles: any on, at least two on, energy
 * alone, or one or both solar flags with energy off.
 */
package unnamed

val SmartChargingFeatures.multipleSmartFeatureEnabled
    get() = (pvSurplusEnabled && pvForecastEnabled)
            || (pvSurplusEnabled && energyEnabled)
            || (energyEnabled && pvForecastEnabled)

val SmartChargingFeatures.smartFeaturesEnabled get() = (pvSurplusEnabled || pvForecastEnabled || energyEnabled)

val SmartChargingFeatures.isOnlyEnergyEnabled
    get() = (energyEnabled && !pvForecastEnabled && !pvSurplusEnabled)

val SmartChargingFeatures.isOnlySolarChargingEnabled
    get() = (!energyEnabled && (pvForecastEnabled || pvSurplusEnabled))
