/*
 * Converts a charging schedule response into a SessionResult for a power chart. First it checks
 * that the intervals cover exactly one day with no gaps between neighbours. If they do not, it
 * logs a message and returns ErrorResult. Otherwise it copies the totals and maps each interval's
 * reason, power type and price onto the SuccessResult timeline types.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargingScheduleResponse
import java.util.Date
import unnamed.SessionResult.SuccessResult.TimelineInterval.ChargingPower.IntervalKind
import unnamed.SessionResult.SuccessResult.TimelineInterval.IntervalSource

/**
 * Returns whole minutes, truncated toward zero; for example, 90 seconds apart gives 1.
 */
private fun minutesBetween(start: Date, end: Date): Long =
    (end.time - start.time) / 60_000L

/**
 * True only when the first start and the last end are exactly 1440 minutes apart and each interval
 * starts exactly where the previous one ends. An empty list fails. For example, 00:00–12:00
 * followed by 12:00–24:00 passes, while 00:00–12:00 followed by 12:30–24:00 fails the continuity
 * check.
 */
private fun isContinuousDay(intervals: List<ChargingScheduleResponse.Interval>): Boolean {
    if (intervals.isEmpty()) return false

    val totalMinutesOk =
        intervals[0].start.let { dayStart ->
            val dayEnd = intervals.last().end
            minutesBetween(dayStart, dayEnd) == 1440L
        }

    val continuityOk = when {
        intervals.size > 1 -> (1..intervals.lastIndex).all { idx ->
            intervals[idx].start == intervals[idx - 1].end
        }

        intervals.size == 1 -> true
        else -> false
    }

    return totalMinutesOk && continuityOk
}

fun ChargingScheduleResponse.toPowerChart(): SessionResult {
    if (!isContinuousDay(this.intervals)) {
        Logger2.logMessage(this, "power chart interval is invalid")
        return SessionResult.ErrorResult
    }

    return SessionResult.SuccessResult(
        date = this.date,
        totalEnergyInKwh = this.energyTotalInKwh,
        maxChargingPowerInKw = this.maxSupportedChargingPowerInKw,
        maxPrice = this.maxEnergyPrice?.takeIf { it.amount != 0 }?.let {
            // Built only when a max price exists with a nonzero amount; a zero amount gives a null
            // maxPrice.
            EnergyPrice(
                amount = it.amount,
                precision = it.precision,
                currency = it.currency,
            )
        },
        intervals = this.intervals.map { interval ->
            SessionResult.SuccessResult.TimelineInterval(
                start = interval.start,
                end = interval.end,
                reason = when (interval.reason) {
                    ChargingScheduleResponse.Interval.Reason.Unknown -> IntervalSource.Unknown
                    ChargingScheduleResponse.Interval.Reason.Idle -> IntervalSource.Idle
                    ChargingScheduleResponse.Interval.Reason.GridPrice -> IntervalSource.GridPrice
                    ChargingScheduleResponse.Interval.Reason.Solar -> IntervalSource.Solar
                    ChargingScheduleResponse.Interval.Reason.Boost -> IntervalSource.Boost
                    // MinSoc has no matching source and is shown as Unknown.
                    ChargingScheduleResponse.Interval.Reason.MinSoc -> IntervalSource.Unknown
                    ChargingScheduleResponse.Interval.Reason.Night -> IntervalSource.Night
                },
                chargingPower = SessionResult.SuccessResult.TimelineInterval.ChargingPower(
                    kw = interval.chargingPower.kW,
                    type = when (interval.chargingPower.type) {
                        ChargingScheduleResponse.Interval.ChargingPower.Type.Measurement -> IntervalKind.Measurement
                        ChargingScheduleResponse.Interval.ChargingPower.Type.Plan -> IntervalKind.Plan
                    }
                ),
                price = interval.energyPrice?.let {
                    EnergyPrice(
                        amount = it.amount,
                        precision = it.precision,
                        currency = it.currency,
                    )
                }
            )
        }
    )
}
