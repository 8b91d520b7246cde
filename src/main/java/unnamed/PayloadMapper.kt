package unnamed

/**
 * Maps each [SmartChargingFeature] variant to its UI load state.
 */
internal fun SmartChargingFeature.toResult(): LoadState.Loaded = when (this) {
    is SmartChargingFeature.SmartChargingDefaults ->
        chargingDefaultsLoaded()
    is SmartChargingFeature.SessionChargingFeature ->
        sessionChargingLoaded(sessionChargingState)

    is SmartChargingFeature.StandbyChargingFeature ->
        standbyChargingLoaded(standbyChargingState)
}
