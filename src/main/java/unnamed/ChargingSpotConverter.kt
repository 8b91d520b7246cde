/*
 * Collapses the outlets of many charging spots into groups, one per pair of outlet type and power
 * divided by 1000. mapChargingSpots builds an EvseSpot for each spot, then for each outlet either
 * starts a group with createChargePoint or replaces the matching group with an extended copy from
 * appendSpot. Groups keep the order in which their first outlet appeared. Each group lists outlet
 * ids alongside the EvseSpot of the spot each outlet came from.
 */
package unnamed

import java.util.Collections

class ChargingSpotConverter : ChargingSpotMapper {
    private fun createChargePoint(station: LocationDetails.ChargingSpot.Outlet, siblingChargePoint: EvseSpot): CategorizedChargingConnector {
        val power = station.power / 1000
        // A missing outlet type is stored as Type1.
        return CategorizedChargingConnector(
            station.outletType ?: LocationDetails.ChargingSpot.ConnectorType.Type1,
            power,
            listOf(station.id),
            listOf(siblingChargePoint)
        )
    }

    private fun appendSpot(spot: CategorizedChargingConnector, newConnectorId: String, newSpot: EvseSpot): CategorizedChargingConnector {
        val connectors = ArrayList(spot.associatedConnectorIds)
        connectors.add(newConnectorId)
        val spots = ArrayList(spot.associatedSpots)
        spots.add(newSpot)

        return spot.copy(
            associatedSpots = spots,
            associatedConnectorIds = connectors
        )
    }

    override fun mapChargingSpots(chargingSpots: List<LocationDetails.ChargingSpot>): List<CategorizedChargingConnector> {
        val mappedSpots = mutableListOf<CategorizedChargingConnector>()

        for (spot in chargingSpots) {
            val chargePoint = EvseSpot(spot.evseId, spot.status, spot.isAuthorizationModeUnknown,
                spot.hasAppAuthorizationMode, spot.hasPlugAndCharge)
            for(station in spot.outlets) {
                // Two Type2 outlets with power 22000, from different spots, end up in one group
                // that holds both ids and both EvseSpots.
                val previousConnector = mappedSpots.find { it.outletType == station.outletType && it.powerInKWh == (station.power / 1000) }
                if (previousConnector == null)
                    mappedSpots.add(createChargePoint(station, chargePoint))
                else
                    Collections.replaceAll(mappedSpots, previousConnector, appendSpot(previousConnector, station.id, chargePoint))
            }
        }

        return mappedSpots
    }
}
