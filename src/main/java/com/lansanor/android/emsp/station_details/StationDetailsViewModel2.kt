/*
 * Declares the contract for a station-details view model that a bottom-sheet screen binds to. It
 * exposes display values and flags as flows, and suspend and plain calls for loading, favourites,
 * sheet and hint changes. The other flow classes in this package map streams to the same types
 * some of these members use, such as Boolean from SheetState or OperatorPhoneNumberState from a
 * model.
 */
package com.lansanor.android.emsp.station_details

import com.lansanor.android.emsp.station_details.OperatorPhoneNumberView.OperatorPhoneNumberState
import unnamed.BaseViewModel5
import unnamed.ChargingSpotItem
import unnamed.FavoriteStationFactory
import kotlinx.coroutines.flow.Flow
import unnamed.OpeningHoursListItem
import unnamed.SheetState
import kotlinx.coroutines.flow.SharedFlow
import unnamed.StationDetailsForActionButtons
import unnamed.UiText

/**
 * The views observe most of these values as Flows. stationDetailsForActionButtons and
 * stationAddress are plain properties, so their current value is read once and not observed.
 */
abstract class StationDetailsViewModel2 : BaseViewModel5() {
    /**
     * ExpandedStateFlow produces a Boolean of this shape from a SheetState flow, true only while
     * the state is EXPANDED.
     */
    abstract val isSheetExpanded: Flow<Boolean>
    abstract val isHintDismissed: Flow<Boolean>
    abstract val isLoading: Flow<Boolean>
    abstract val isPreviewVisible: Flow<Boolean>
    /**
     * Suspends, so callers must run it from a coroutine; the location is identified only by this
     * string id.
     */
    abstract suspend fun loadLocationDetails(locationId: String)
    abstract suspend fun removeFromFavorites()
    abstract fun setStationDetailsForActionButtons(stationDetailsForActionButtons: StationDetailsForActionButtons)
    /**
     * Not a suspend function, so a sheet callback can call it directly; it takes the same
     * SheetState type that sheetState emits.
     */
    abstract fun onSheetStateChanged(state: SheetState)
    abstract suspend fun addToFavorites()
    abstract fun onHintDismissed()
    abstract val isChargingEnabled: Flow<Boolean>
    abstract val stationTitle: Flow<String>
    abstract val stationName: Flow<String>
    abstract val isNavigationEnabled: Flow<Boolean>
    abstract val isReportEnabled: Flow<Boolean>
    abstract val chargerCount: Flow<Int>
    abstract val priceInfo: Flow<UiText>
    abstract val stationDetailsForActionButtons: StationDetailsForActionButtons
    /**
     * Emits the outcome of each favourite change to the collectors present at that moment.
     */
    abstract val favoriteStations: SharedFlow<FavoriteStationFactory.Station>
    abstract val isPaymentEnabled: Flow<Boolean>
    abstract val chargingSpots: Flow<List<ChargingSpotItem>>
    abstract val isCommunityEnabled: Flow<Boolean>
    abstract val connectorCount: Flow<Int>
    abstract val openingInfo: Flow<UiText>
    abstract val priceList: Flow<List<OpeningHoursListItem>>
    abstract val isFavoriteVisible: Flow<Boolean>
    abstract val supportText: Flow<String>
    abstract val operatorName: Flow<String>
    abstract val isInfoExpanded: Flow<Boolean>
    /**
     * PhoneNumberFlow yields this state type: Available carries a non-blank number, Unavailable
     * stands for none.
     */
    abstract val operatorPhoneNumber: Flow<OperatorPhoneNumberState>
    abstract val tariffInfo: Flow<UiText>
    abstract val isDirectionsEnabled: Flow<Boolean>
    abstract val distanceInfo: Flow<UiText>
    abstract val availableCount: Flow<Int>
    abstract val isRoutingEnabled: Flow<Boolean>
    abstract val isShareEnabled: Flow<Boolean>
    /**
     * Nullable, so views reading it must handle the case where no address is present.
     */
    abstract val stationAddress: String?
    abstract val sheetState: Flow<SheetState>
    /**
     * Elements may be null, unlike most text flows here, which emit non-null String.
     */
    abstract val stationStatusText: Flow<String?>


}
