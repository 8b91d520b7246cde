/*
 * Holds a completed setup (capacity in kilowatt peak, compass orientation and angle) as a value
 * with field-by-field equality, hashing and text form.
 */
package unnamed

class PVChargingSetupStateComplete(
    val capacityInKiloWattPeak: Float,
    val orientation: CompassDirection,
    val angle: Int,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PVChargingSetupStateComplete) return false

        // compareTo orders floats totally, so NaN equals NaN and 0.0 differs from -0.0; this
        // agrees with Float.hashCode.
        if (capacityInKiloWattPeak.compareTo(other.capacityInKiloWattPeak) != 0) return false
        if (orientation != other.orientation) return false
        return angle == other.angle
    }

    override fun hashCode(): Int {
        // Uses the usual multiply-by-31 scheme: capacity hash h, orientation hash o and angle 5
        // give 31*(31*h+o)+5.
        var result = capacityInKiloWattPeak.hashCode()
        result = 31 * result + orientation.hashCode()
        result = 31 * result + angle
        return result
    }

    override fun toString(): String {
        return "PVChargingSetupStateComplete(" +
            "capacityInKiloWattPeak=$capacityInKiloWattPeak, " +
            "orientation=$orientation, " +
            "angle=$angle" +
            ")"
    }
}
