package unnamed

/**
 * What the solar surplus settings show for a charger whose surplus charging is ready:
 * [ChargingMode.Off], surplus only ([ChargingMode.Surplus]) or surplus with grid energy
 * ([ChargingMode.SurplusAndGrid]).
 */
sealed class SurplusChargingState {
    sealed class ChargingMode : SurplusChargingState() {
        data object Off : ChargingMode()
        data object Surplus : ChargingMode()
        data object SurplusAndGrid : ChargingMode()
    }
}
