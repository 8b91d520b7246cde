package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest

class EvseConnectorPriceViewModel(
    private val locationDetailsUseCase: ChargingLocationInfoProvider,
    private val locationPricesUseCase: LocationPricesUseCase,
    private val priceItemConverter: PriceItemConverter,
    private val isLoggedIn: LoggedInFlowHolder<Boolean>,
    private val preselectedEvseId: EvseId?,
    featureFlags: FeatureFlagManager
) : BaseViewModel5() {

    private val selectedConnector: MutableStateFlow<ConnectorId?> = MutableStateFlow(null)

    /**
     * Bumping this restarts the whole state chain. Incrementing matters because a StateFlow drops
     * a value equal to its current one.
     */
    private val refreshTrigger: MutableStateFlow<Int> = MutableStateFlow(0)

    /**
     * Bumped by disconnectConnector to restart the price flow, which first emits the all-empty map
     * again.
     */
    private val priceReloadTrigger: MutableStateFlow<Int> = MutableStateFlow(0)

    override val state: Flow<ChargerState> = refreshTrigger.flatMapLatest {
        locationDetailsUseCase.info.distinctUntilChanged().flatMapLatest { locationInformation ->
            // Select the connector of the preselected EVSE once, if nothing is selected yet
            if (selectedConnector.value == null && preselectedEvseId != null) {
                // If no spot matches, the selection stays null and this lookup runs again on the
                // next location update.
                val connectorId = locationInformation.spots.firstOrNull { it.evseId == preselectedEvseId }?.connectorId
                selectedConnector.value = connectorId?.let { ConnectorId(it) }
            }

            // Spots sharing a connector id collapse into one entry.
            val connectorIds = locationInformation.spots.map { ConnectorId(it.connectorId) }.toSet()
            // A newer price map cancels the view built from the previous one.
            buildConnectorPrices(connectorIds).transformLatest { connectorPriceMap ->
                emitAll(
                    selectedConnector.flatMapLatest { selectedConnector ->
                        isLoggedIn.value.map { loggedStatus ->
                            ChargerState.ChargerDetails(
                                connectorList = ChargerState.ChargerDetails.ConnectorList(
                                    connectors = locationInformation
                                        .spots
                                        .map { spot ->
                                            spot.toStationInfo(
                                                connectorPrice = connectorPriceMap[ConnectorId(spot.connectorId)]
                                                    ?: ChargerState
                                                        .ChargerDetails
                                                        .ConnectorList
                                                        .ConnectorItem
                                                        .ConnectorPrice
                                                        .ConnectorPriceUnknown(
                                                            messageResId = if (loggedStatus) {
                                                                // Connectors missing from the price map get an
                                                                // unknown price, with a message chosen by login
                                                                // state.
                                                                ResourceIds.priceUnknownLoggedIn
                                                            } else {
                                                                ResourceIds.priceUnknownLoggedOut
                                                            }
                                                        )
                                            )
                                        },
                                    selectedItem = selectedConnector
                                ),
                                chargerHeader = ChargerState.ChargerDetails.ChargerHeader(
                                    locationInformation.address.street,
                                    addressLineTwo = "${locationInformation.address.postalCode} ${locationInformation.address.city}"
                                ),
                                supportPhoneNumber = locationInformation.supportTelephoneNumber
                            )
                        }
                    }
                )
            }
        }
    }

    private fun buildConnectorPrices(
        connectors: Set<ConnectorId>
    ): Flow<Map<ConnectorId, ChargerState.ChargerDetails.ConnectorList.ConnectorItem.ConnectorPrice>> {
        return priceReloadTrigger.flatMapLatest {
            locationPricesUseCase.nearbyLocations.map { locationPriceList ->
                locationPriceList.associate {
                    ConnectorId(it.connectorId) to ChargerState.ChargerDetails.ConnectorList.ConnectorItem.ConnectorPrice.ConnectorPriceData(
                        priceList = priceItemConverter.invoke(it),
                        dateList = it.toDateItems()
                    )
                }
            }.distinctUntilChanged().onStart {
                // This runs on every price reload, so every connector shows an empty price until
                // the first list arrives.
                this.emit(
                    connectors.associateWith {
                        ChargerState
                            .ChargerDetails
                            .ConnectorList
                            .ConnectorItem
                            .ConnectorPrice.ConnectorPriceEmpty
                    }
                )
            }
        }
    }

    override fun connectConnector(connectorId: String) {
        // Selecting the connector that is already selected emits nothing new.
        selectedConnector.value = ConnectorId(connectorId)
    }

    override fun disconnectConnector() {
        // This only reloads prices and keeps the selected connector.
        priceReloadTrigger.value = priceReloadTrigger.value + 1
    }

    override fun refresh() {
        // The selection survives a refresh, so the preselected EVSE is not applied again once
        // something is selected.
        refreshTrigger.value = refreshTrigger.value + 1
    }
}
