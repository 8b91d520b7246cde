/*
 * Sets out vehicle control as flows to observe and calls that act, with suspend functions for
 * writes; every member is abstract, so subclasses supply all behavior.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

abstract class VehicleControlRepository : BaseViewModel5() {
    abstract val observeReady: Flow<Boolean>

    abstract val observeOnline: Flow<Boolean>

    abstract suspend fun setChargingEnabled(enable: Boolean)

    abstract val observeCharging: Flow<Boolean>

    abstract fun connect()

    abstract fun disconnect()

    abstract val observeStatus: Flow<PlugAndChargeStatus?>

    abstract val observeAlerts: Flow<Boolean>

    abstract val observeClimate: Flow<Boolean>

    abstract val observeLocked: Flow<Boolean>

    abstract val requestSync: Flow<Unit>

    abstract val requestRefresh: Flow<Unit>

    abstract fun observeReset(): Flow<Unit>

    abstract val observeRefresh: Flow<Unit>

    /**
     * Unlike the request properties, requestWake and observeReset are functions, so each call may
     * return a new flow.
     */
    abstract fun requestWake(): Flow<Unit>

    abstract val observeVin: Flow<String>

    abstract suspend fun setVin(vin: String)
}
