package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargingScheduleResponse
import com.lansanor.android.emsp.network.api.chargeAtHome.models.Price

/**
 * Maps the charging schedule of one day, as the API sends it, to the power chart
 * ([SessionResult.SuccessResult]) the charts draw.
 */
object PowerChartMapper {

    fun toPowerChart(response: ChargingScheduleResponse): SessionResult = SessionResult.SuccessResult(
        date = response.date,
        energyTotalInKwh = response.energyTotalInKwh,
        maxSupportedChargingPowerInKw = response.maxSupportedChargingPowerInKw,
        maxEnergyPrice = response.maxEnergyPrice?.toPriceEntity(),
        intervals = response.intervals.map { it.toTimelineInterval() },
    )

    private fun ChargingScheduleResponse.Interval.toTimelineInterval() = TimelineInterval(
        start = start,
        end = end,
        reason = reason.toIntervalSource(),
        chargingPower = SessionResult.SuccessResult.TimelineInterval.ChargingPower(
            kW = chargingPower.kW,
            type = when (chargingPower.type) {
                ChargingScheduleResponse.Interval.ChargingPower.Type.Measurement -> IntervalKind.Measurement
                ChargingScheduleResponse.Interval.ChargingPower.Type.Plan -> IntervalKind.Plan
            },
        ),
        energyPrice = energyPrice?.toPriceEntity(),
    )

    /** The chart has no colour of its own for [ChargingScheduleResponse.Interval.Reason.MinSoc]. */
    private fun ChargingScheduleResponse.Interval.Reason.toIntervalSource(): IntervalSource = when (this) {
        ChargingScheduleResponse.Interval.Reason.Unknown,
        ChargingScheduleResponse.Interval.Reason.MinSoc -> IntervalSource.Unknown
        ChargingScheduleResponse.Interval.Reason.Solar -> IntervalSource.Solar
        ChargingScheduleResponse.Interval.Reason.Boost -> IntervalSource.Boost
        ChargingScheduleResponse.Interval.Reason.Night -> IntervalSource.Night
        ChargingScheduleResponse.Interval.Reason.Idle -> IntervalSource.Idle
        ChargingScheduleResponse.Interval.Reason.GridPrice -> IntervalSource.GridPrice
    }

    private fun Price.toPriceEntity() = PriceEntity(amount = amount, precision = precision, currency = currency)
}
