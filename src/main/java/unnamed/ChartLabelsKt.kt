/*
 * Holds fixed axis labels for time, power and rate charts. scaleAmount divides an integer by ten
 * to the power of decimals, so 1234 with 2 gives 12.34. Int.toPx turns a pixel count into Dp
 * through the density.
 */
package unnamed

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import kotlin.math.pow

private val timeLabels = listOf("0:00", "4:00", "8:00", "12:00", "16:00", "20:00", "0:00")
private val powerLabels = listOf("20.0 kW", "15.0 kW", "10.0 kW", "5.0 kW", "0 kW")
private val rateLabels = listOf("0.25", "0.20", "0.15", "0.10", "0.05", "0.00")

fun scaleAmount(amount: Int, decimals: Int): Float =
    (amount.toFloat() / 10.0.pow(decimals)).toFloat()

fun getTimeLabels(): List<String> = timeLabels
fun getRateLabels(): List<String> = rateLabels
fun getPowerLabels(): List<String> = powerLabels

fun Int.toPx(density: Density): Dp = with(density) { this@toPx.toDp() }
