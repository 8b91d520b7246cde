package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargingScheduleResponse

/**
 * The name under which [DailyScheduleProvider] calls the power chart mapping of
 * PowerChartMapper.kt ([toPowerChart]).
 */
object PowerChartMapper {
    fun toPowerChart(response: ChargingScheduleResponse): SessionResult = response.toPowerChart()
}
