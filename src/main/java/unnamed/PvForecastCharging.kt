package unnamed

/**
 * Solar (PV) forecast charging of a charger: either the charger has no PV forecast charging, or
 * it has it, switched on or off, with the threshold (in percent) the user set.
 */
sealed class PvForecastCharging {
    data object WithoutCharging : PvForecastCharging()

    data class Enabled(
        val isEnabled: Boolean,
        val threshold: Int = 0
    ) : PvForecastCharging(), Charging {
        override fun isCharging(): Boolean = isEnabled
    }

    /** PV forecast charging that the charger has; [isCharging] while it is switched on. */
    interface Charging {
        fun isCharging(): Boolean
    }
}
