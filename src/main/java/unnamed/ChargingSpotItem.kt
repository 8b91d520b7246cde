package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.StationId

/**
 * A row of the station details' spot list: a header per connector type and power, followed by
 * the spots that offer it.
 */
sealed class ChargingSpotItem {

    data class Header(
        val outletType: LocationDetails.ChargingSpot.ConnectorType,
        val powerInKWh: Int
    ) : ChargingSpotItem()

    data class Connector(
        val stationId: StationId,
        val isAvailable: Boolean,
        val chargingSpot: EvseSpot,
        val outletType: LocationDetails.ChargingSpot.ConnectorType,
        val powerInKWh: Int
    ) : ChargingSpotItem()
}
