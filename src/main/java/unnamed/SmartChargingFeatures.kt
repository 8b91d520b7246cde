/*
 * Holds one on/off flag per smart-charging feature. As a data class, two instances are equal
 * exactly when all five flags match, and the companion keeps a private preset with every flag
 * true.
 */
package unnamed

data class SmartChargingFeatures(
    val pvForecastEnabled: Boolean,
    val pvSurplusEnabled: Boolean,
    val energyEnabled: Boolean,
    val isNightModeEnabled: Boolean,
    val isBoosting: Boolean
) {

    companion object {
        private val ALL_ENABLED = SmartChargingFeatures(
            pvForecastEnabled = true,
            pvSurplusEnabled = true,
            energyEnabled = true,
            isNightModeEnabled = true,
            isBoosting = true,
        )
    }
}
