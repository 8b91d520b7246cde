package unnamed

/**
 * Defines a categorized set of charging connectors
 */
data class CategorizedChargingConnector(
    val outletType: LocationDetails.ChargingSpot.ConnectorType,
    val powerInKWh: Int,
    val associatedConnectorIds: List<String>,
    val associatedSpots: List<EvseSpot>
)
