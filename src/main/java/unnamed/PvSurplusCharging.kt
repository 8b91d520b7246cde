package unnamed

/**
 * The PV surplus charging state of a charger: not set up yet ([Unconfigured]), or the connection
 * [Status] of its PV system with the solar mode chosen for it.
 */
sealed class PvSurplusCharging {
    data object Unconfigured : PvSurplusCharging()

    data class Status(
        val status: ConnectionStatus,
        val mode: SolarMode,
    ) : PvSurplusCharging()
}
