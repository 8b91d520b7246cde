/*
 * Formats a float to a given number of decimals, with named text for NaN and infinities; negative
 * digits count as zero.
 */
package unnamed

import kotlin.math.pow

fun Float.formatFloat(digits: Int): String {
    return when {
        isNaN() -> "NaN"
        isInfinite() -> if (this < 0) "-Infinity" else "Infinity"
        else -> {
            // Округляем до указанного количества знаков и возвращаем правильный формат
            val decimals = digits.coerceAtLeast(0)
            val factor = 10.0.pow(decimals).toFloat()
            val scaled = this * factor
            val whole = scaled.toInt()
            // Rounds half away from zero: 1.25 with one digit scales to 12.5, truncates to 12, and
            // rounds up to 13, giving 1.3; -1.25 gives -1.3.
            val rounded = (if (scaled - whole >= 0.5f) whole + 1 else if (whole - scaled >= 0.5f) whole - 1 else whole) / factor
            if (decimals > 0) rounded.toString() else "${rounded.toInt()}"
        }
    }
}
