/*
 * Turns a nullable charging session and a time into charge stats items.
 */
package unnamed

import com.lansanor.android.emsp.network.api.publicCharging.models.ChargingSession

interface ChargingPeriodSplitter {
	fun createPeriods(chargingSession: ChargingSession?, time: Long): List<RemoteChargeStatsItem>
}
