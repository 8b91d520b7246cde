package unnamed

/**
 * Formats an energy consumption in kWh for display ([ConsumptionFormatter]); [fallbackMessage]
 * when there is none.
 */
fun interface ConsumptionFormatting {
    fun format(consumption: Double?, fallbackMessage: String): String
}
