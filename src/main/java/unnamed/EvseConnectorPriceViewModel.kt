/*
 * Builds the connector screen state by combining location details, per-connector prices, the
 * selected connector and the login flag into ConnectorState.Loaded. Three state flows drive it:
 * refreshTrigger restarts everything, priceReloadTrigger restarts only the price fetch, and
 * selectedConnector re-renders from data already loaded. Each layer uses flatMapLatest or
 * transformLatest, so a newer upstream value cancels the work built on the older one.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest

class EvseConnectorPriceViewModel(
    private val locationDetailsUseCase: ChargingLocationInfoProvider,
    private val locationPricesUseCase: NearbyLocationsSource,
    private val priceItemConverter: PriceItemConverter,
    private val isLoggedIn: MutableValueHolder<Boolean>,
    private val preselectedEvseId: EvseId?,
    featureFlags: FeatureFlagManager
) : ConnectorViewModel() {

    /**
     * Starts null and is set either from the preselected EVSE on the first location data or by
     * connectConnector; every change re-emits state with the current price map.
     */
    private val selectedConnector: MutableStateFlow<ConnectorId?> = MutableStateFlow(null)

    /**
     * Only its increments matter, since each one restarts the whole state pipeline; the value
     * itself is ignored.
     */
    private val refreshTrigger: MutableStateFlow<Int> = MutableStateFlow(0)

    /**
     * Only its increments matter, since each one restarts the price flow in buildConnectorPrices.
     */
    private val priceReloadTrigger: MutableStateFlow<Int> = MutableStateFlow(0)

    override val state: Flow<ConnectorState> = refreshTrigger.flatMapLatest {
        locationDetailsUseCase.info.distinctUntilChanged().flatMapLatest { locationInformation ->
            // Select the connector of the preselected EVSE once, if nothing is selected yet
            if (selectedConnector.value == null && preselectedEvseId != null) {
                // If no spot matches the preselected EVSE, the selection stays null and this
                // lookup runs again on the next location emission.
                val connectorId = locationInformation.spots.firstOrNull { it.evseId == preselectedEvseId }?.connectorId
                selectedConnector.value = connectorId
            }

            // Only these IDs get the initial Loading entry; price entries for connectors outside
            // the spots are never shown, because rendering iterates over the spots.
            val connectorIds = locationInformation.spots.map { it.connectorId }.toSet()
            buildConnectorPrices(connectorIds).transformLatest { connectorPriceMap ->
                emitAll(
                    selectedConnector.flatMapLatest { selectedConnector ->
                        flowOf(isLoggedIn.value).map { loggedStatus ->
                            ConnectorState.Loaded(
                                connectors = ConnectorState.Loaded.Connectors(
                                    connectorItems = locationInformation
                                        .spots
                                        .map { spot ->
                                            spot.toStationInfo(
                                                priceState = connectorPriceMap[spot.connectorId]
                                                    ?: ConnectorState
                                                        .Loaded
                                                        .Connectors
                                                        .Item
                                                        .PriceState
                                                        .Unavailable(
                                                            message = if (loggedStatus) {
                                                                // A connector missing from the price map shows as
                                                                // Unavailable: with spots A and B and prices only
                                                                // for A, B gets this message. The login flag is read
                                                                // once per selection change and is not observed.
                                                                ResourceIds.priceUnknownLoggedIn
                                                            } else {
                                                                ResourceIds.priceUnknownLoggedOut
                                                            }
                                                        )
                                            )
                                        },
                                    selectedConnectorId = selectedConnector
                                ),
                                address = ConnectorState.Loaded.Address(
                                    locationInformation.address.street,
                                    city = "${locationInformation.address.zip} ${locationInformation.address.city}"
                                ),
                                operatorPhoneNumber = locationInformation.supportTelephoneNumber
                            )
                        }
                    }
                )
            }
        }
    }

    /**
     * Emits a map with every given connector set to Loading, then one map per nearby-locations
     * result keyed by connectorId; if two results share a connectorId, associate keeps the last
     * one.
     */
    private fun buildConnectorPrices(
        connectors: Set<ConnectorId>
    ): Flow<Map<ConnectorId, ConnectorState.Loaded.Connectors.Item.PriceState>> {
        return priceReloadTrigger.flatMapLatest {
            locationPricesUseCase.getNearbyLocations().map { locationPriceList ->
                locationPriceList.associate {
                    it.connectorId to ConnectorState.Loaded.Connectors.Item.PriceState.Loaded(
                        priceData = priceItemConverter.invoke(it),
                        disclaimers = it.toDateItems()
                    )
                }
            }.distinctUntilChanged<Map<ConnectorId, ConnectorState.Loaded.Connectors.Item.PriceState>>().onStart {
                // onStart runs again on each priceReloadTrigger change, so a reload shows Loading
                // before the new prices arrive.
                this.emit(
                    connectors.associateWith {
                        ConnectorState
                            .Loaded
                            .Connectors
                            .Item
                            .PriceState.Loading
                    }
                )
            }
        }
    }

    /**
     * Changing the selection re-renders from the loaded location and prices without fetching
     * again.
     */
    override fun connectConnector(connectorId: String) {
        selectedConnector.value = ConnectorId(connectorId)
    }

    /**
     * Restarts only the price fetch; location details and the selection are kept.
     */
    override fun disconnectConnector() {
        priceReloadTrigger.value = priceReloadTrigger.value + 1
    }

    /**
     * Re-subscribes to location info, which also rebuilds the price flow; selectedConnector is
     * kept, so the preselection does not run again once a connector is set.
     */
    override fun refresh() {
        refreshTrigger.value = refreshTrigger.value + 1
    }
}
