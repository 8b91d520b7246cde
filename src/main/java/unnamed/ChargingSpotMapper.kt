/*
 * Contract turning a location's charging spots into categorized connectors.
 */
package unnamed

interface ChargingSpotMapper {
    fun mapChargingSpots(chargingSpots: List<LocationDetails.ChargingSpot>): List<CategorizedChargingConnector>
}
