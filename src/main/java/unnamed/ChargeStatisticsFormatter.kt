package unnamed

/**
 * Texts of the statistics shown while charging: charged energy and charging time.
 */
interface ChargeStatisticsFormatter {
    /** Energy in kWh, e.g. "12.50 kWh"; null when the energy is unknown. */
    fun formatEnergy(energyInWh: Double?): String?

    /** Hours and minutes of a duration given in seconds; null for a negative duration. */
    fun formatDuration(seconds: Long): String?
}
