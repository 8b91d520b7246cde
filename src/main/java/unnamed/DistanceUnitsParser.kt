package unnamed

import com.lansanor.android.emsp.settings.DistanceUnits

/**
 * Reads the stored distance-units preference, which holds a [DistanceUnits.rawValue].
 */
object DistanceUnitsParser {
    /** The units whose raw value is [value], or null for an unknown value. */
    fun fromString(value: String): DistanceUnits? = DistanceUnits.entries.firstOrNull { it.rawValue == value }
}
