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
    ) : PvSurplusCharging(), Charging {
        override fun surplus(): SolarMode = mode
    }

    /** PV surplus charging that the charger's PV system offers, in the [surplus] mode chosen. */
    interface Charging {
        fun surplus(): SolarMode
    }
}
