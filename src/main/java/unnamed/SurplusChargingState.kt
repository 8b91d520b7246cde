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

/** The mode the ready settings show for a charger whose surplus charging is in this state. */
fun ConnectionState2.SurplusState.chargingMode(): SurplusChargingState.ChargingMode = when (this) {
    ConnectionState2.SurplusState.DisabledSurplusState -> SurplusChargingState.ChargingMode.Off
    ConnectionState2.SurplusState.SurplusOnlyState -> SurplusChargingState.ChargingMode.Surplus
    ConnectionState2.SurplusState.SurplusAndGridState -> SurplusChargingState.ChargingMode.SurplusAndGrid
}
