package unnamed

/**
 * Tells whether distances are shown in kilometres (true) or miles (false).
 */
interface DistanceUnitsSource {
    fun isKilometers(): Boolean
}
