package unnamed

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Rounding of displayed numbers.
 */
object RoundingUtils {
    /**
     * [value] rounded half-up to [decimals] places, e.g. 2.345f with 2 gives 2.35f.
     */
    fun round(value: Float, decimals: Int): Float =
        BigDecimal(value.toString()).setScale(decimals, RoundingMode.HALF_UP).toFloat()
}
