package unnamed

/**
 * The word for "tomorrow" in the user's language, as the forecast slots show it
 * ([ForecastSlotFormatter]).
 */
fun interface TomorrowStringProvider {
    fun text(): String
}
