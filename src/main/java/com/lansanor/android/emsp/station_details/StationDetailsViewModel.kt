/*
 * Loads one charging location's details and exposes them as many flows for a station details
 * sheet. detailsState starts Idle and becomes Success only in loadLocationDetails.
 * stationDetailsState passes on only the loaded model, and most UI flows map from it, so they stay
 * silent until loading finishes. sheetState is written by onSheetStateChanged and combined with
 * the details to drive the hint, the charger count and the expanded flag. Action-button details
 * must be stored through setStationDetailsForActionButtons before stationAddress,
 * stationDetailsForActionButtons or the favorite calls read them.
 */
package com.lansanor.android.emsp.station_details

import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.network.api.chargeAtHome.models.StationId
import com.lansanor.android.emsp.station_details.OperatorPhoneNumberView.OperatorPhoneNumberState
import java.time.LocalDate
import java.time.LocalTime
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import unnamed.ChargingSpotItem
import unnamed.ChargingSpotMapper
import unnamed.DurationFormatter2
import unnamed.ElapsedDurationUtil
import unnamed.FavoriteStationFactory
import unnamed.FeatureFlags2
import unnamed.ChargingLocationInfoProvider
import unnamed.StringFlowProvider
import unnamed.OpeningHoursListItem
import unnamed.SheetState
import unnamed.StationDetailsForActionButtons
import unnamed.StationDetailsModel
import unnamed.StationDetailsPreferences
import unnamed.PendingActionHolder
import unnamed.TimeProvider
import unnamed.UiText
import unnamed.communityFeatureFlag
import unnamed.observeFeature
import unnamed.toStationDetails

internal class StationDetailsViewModel(
    private val timeProvider: TimeProvider,
    ticker: PendingActionHolder,
    private val elapsedDurationUtil: ElapsedDurationUtil,
    private val chargingSpotMapper: ChargingSpotMapper,
    private val elapsedDurationFormatter: DurationFormatter2,
    private val stationDetailsPreferences: StationDetailsPreferences,
    private val featureFlags: FeatureFlags2,
    userIdUseCase: StringFlowProvider,
    private val locationDetailsUseCaseFactory: ChargingLocationInfoProvider.Factory,
    private val favoriteStationUseCaseFactory: FavoriteStationFactory.Factory
) : StationDetailsViewModel2() {

    /**
     * Set only inside the coroutine launched by setStationDetailsForActionButtons. Reading it
     * before that coroutine has run throws UninitializedPropertyAccessException.
     */
    private lateinit var currentStationDetailsForActionButtons: StationDetailsForActionButtons

    /**
     * Has no replay, so an emission made while nothing is collecting is lost rather than kept for
     * later collectors.
     */
    override val favoriteStations = MutableSharedFlow<FavoriteStationFactory.Station>()

    /**
     * A null user id becomes an empty string, which isCommunityEnabled treats as not signed in.
     */
    private val userId: Flow<String> = userIdUseCase()
        .map { it.orEmpty() }

    /**
     * Starts as Idle (loading). Only loadLocationDetails moves it to Success.
     */
    private val detailsState = MutableStateFlow<DetailsState>(DetailsState.Idle)

    /**
     * Drops the Idle state, so every flow built on this stays silent until details load. Equal
     * models are not re-emitted.
     */
    val stationDetailsState: Flow<StationDetailsModel> = detailsState
        .transform { state -> if (state is DetailsState.Success) emit(state) }
        .map { it.stationDetailsModel }
        .distinctUntilChanged()

    /**
     * Only a Success is ever assigned to detailsState, so this emits true first and then false
     * once details load.
     */
    override val isLoading: Flow<Boolean> = detailsState
        .map { it is DetailsState.Idle }
        .distinctUntilChanged()

    override val sheetState: MutableStateFlow<SheetState> = MutableStateFlow(SheetState.COLLAPSED)

    /**
     * The && binds tighter than the ||, so this is hintDismissed || (spots non-empty && EXPANDED).
     * For example, with the hint not dismissed, no spots and an expanded sheet, the result is
     * false.
     */
    override val isHintDismissed: Flow<Boolean> = combine(
        stationDetailsPreferences.hintDismissed,
        stationDetailsState,
        sheetState
    ) { hintDismissed, detailsData, state ->
        hintDismissed || detailsData.chargingSpots.isNotEmpty() && state == SheetState.EXPANDED
    }.distinctUntilChanged()

    // Each connector group becomes a header followed by its charging spots.
    override val chargingSpots: Flow<List<ChargingSpotItem>> = stationDetailsState
        .map { details ->
            chargingSpotMapper.mapChargingSpots(
                details.chargingSpots
            ).flatMap { connector ->
                listOf(
                    ChargingSpotItem.Header(
                        connector.outletType,
                        connector.powerInKWh
                    )
                ) + connector.associatedSpots
                    .map {
                        // Every connector in a group takes the group's outlet type and power plus
                        // the location id. For example, groups with 2 and 1 spots give five items:
                        // header, connector, connector, header, connector.
                        ChargingSpotItem.Connector(
                            stationId = StationId(details.locationId),
                            isAvailable = it.isAvailable,
                            chargingSpot = it,
                            outletType = connector.outletType,
                            powerInKWh = connector.powerInKWh
                        )
                    }
            }
        }

    /**
     * Recomputes on every ticker emission, so the relative update time keeps advancing while
     * details stay the same. combine emits nothing until both sources have emitted once.
     */
    override val stationStatusText: Flow<String> = combine(
        stationDetailsState,
        ticker.action
    ) { details, _ ->
        val elapsed = elapsedDurationUtil.elapsedSince(details.updatedAt).toInt()
        elapsedDurationFormatter.formatDuration(elapsed)
    }

    override val stationName: Flow<String> = stationDetailsState
        .map { it.addressStreet }

    override val stationTitle: Flow<String> = stationDetailsState
        .map { it.addressCity }

    override val priceInfo: Flow<UiText> = stationDetailsState
        .map { it.priceInfo }

    /**
     * Reports the spot count only while the sheet is expanded. For example, 3 spots give 0 when
     * collapsed and 3 when expanded.
     */
    override val chargerCount: Flow<Int> = combine(
        stationDetailsState,
        sheetState
    ) { details, state ->
        details.chargingSpots.size to state
    }.map { (count, state) ->
        if (state == SheetState.EXPANDED) count else 0
    }

    override val connectorCount: Flow<Int> = stationDetailsState
        .map { it.connectorCount }

    override val isChargingEnabled: Flow<Boolean> = stationDetailsState
        .map { it.isChargingEnabled }

    override val isRoutingEnabled: Flow<Boolean> = stationDetailsState
        .map { it.isRoutingEnabled }

    override val distanceInfo: Flow<UiText> = stationDetailsState
        .map { it.distanceInfo }

    override val availableCount: Flow<Int> = stationDetailsState
        .map { it.availableCount }

    override val isDirectionsEnabled: Flow<Boolean> = stationDetailsState
        .map { it.isDirectionsEnabled }

    override val tariffInfo: Flow<UiText> = stationDetailsState
        .map { it.tariffInfo }

    override val isShareEnabled: Flow<Boolean> = stationDetailsState
        .map { it.isShareEnabled }

    override val isNavigationEnabled: Flow<Boolean> = stationDetailsState
        .map { it.isNavigationEnabled }

    override val isPaymentEnabled: Flow<Boolean> = stationDetailsState
        .map { it.isPaymentEnabled }

    override val isReportEnabled: Flow<Boolean> = stationDetailsState
        .map { it.isReportEnabled }

    override val isFavoriteVisible: Flow<Boolean> = stationDetailsState
        .map { it.isFavoriteVisible }

    override val priceList: Flow<List<OpeningHoursListItem>> = stationDetailsState
        .map { it.openingHours.orEmpty() }

    override val openingInfo: Flow<UiText> = stationDetailsState
        .map { it.openNow }

    override val isPreviewVisible: Flow<Boolean> = stationDetailsState
        .map { it.isPreviewVisible }

    override val isInfoExpanded: Flow<Boolean> = stationDetailsState
        .map { it.isInfoExpanded }

    override val operatorName: Flow<String> = stationDetailsState
        .map { it.operator.orEmpty() }

    override val supportText: Flow<String> = stationDetailsState
        .map { it.supportText }

    /**
     * A null or blank number gives Unavailable. For example, " " becomes Unavailable, while "123"
     * becomes Available("123").
     */
    override val operatorPhoneNumber: Flow<OperatorPhoneNumberState> = stationDetailsState
        .map { it.supportTelephoneNumber?.takeIf { number -> number.isNotBlank() }?.let(OperatorPhoneNumberState::Available) ?: OperatorPhoneNumberState.Unavailable }

    /**
     * flatMapLatest drops the previous inner flow whenever the flag changes. When the flag is on,
     * the result follows whether a non-empty user id is present; when it is off, the result is a
     * constant false.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override val isCommunityEnabled: Flow<Boolean> = featureFlags.observeFeature(communityFeatureFlag())
        .flatMapLatest { enabled ->
            if (enabled) userId.map { it.isNotEmpty() } else flowOf(false)
        }

    override val isSheetExpanded: Flow<Boolean> = sheetState.map { it == SheetState.EXPANDED }

    override val stationDetailsForActionButtons: StationDetailsForActionButtons
        get() = currentStationDetailsForActionButtons

    /**
     * Built from the stored action-button details, so it throws if they were never set. For
     * example, "Main St", "12345" and "Town" give "Main St, 12345 Town".
     */
    override val stationAddress: String
        get() {
            val details = currentStationDetailsForActionButtons
            return "${details.street}, ${details.postalCode} ${details.city}"
        }

    /**
     * Suspends until the location info emits, keeps only that first value, and moves detailsState
     * from Idle to Success. The date and the time come from two separate now() calls.
     */
    override suspend fun loadLocationDetails(locationId: String) {
        val locationDetailsUseCase = locationDetailsUseCaseFactory.create(locationId)
        val today = LocalDate.ofInstant(timeProvider.now(), timeProvider.zone)
        val now = LocalTime.ofInstant(timeProvider.now(), timeProvider.zone)
        val locationDetails = locationDetailsUseCase.info.first()

        detailsState.value = DetailsState.Success(
            locationDetails.toStationDetails(today, now)
        )
    }

    /**
     * Creates a fresh use case for the stored location id on each call. After clearing the
     * favorite, it publishes the use case's first state on favoriteStations.
     */
    override suspend fun removeFromFavorites() {
        val useCase = favoriteStationUseCaseFactory.create(
            currentStationDetailsForActionButtons.locationId
        )
        useCase.setFavorite(false)
        favoriteStations.emit(useCase.state.first())
    }

    /**
     * Mirrors removeFromFavorites but sets the favorite. It also depends on the action-button
     * details having been stored first.
     */
    override suspend fun addToFavorites() {
        val useCase = favoriteStationUseCaseFactory.create(
            currentStationDetailsForActionButtons.locationId
        )
        useCase.setFavorite(true)
        favoriteStations.emit(useCase.state.first())
    }

    /**
     * The details are stored asynchronously, only after userId emits its first value, and they
     * carry that id. Readers of the stored details must therefore wait until this coroutine
     * completes.
     */
    override fun setStationDetailsForActionButtons(stationDetailsForActionButtons: StationDetailsForActionButtons) {
        viewModelScope.launch {
            currentStationDetailsForActionButtons =
                stationDetailsForActionButtons.copy(userId = userId.first())
        }
    }

    /**
     * Persists the dismissal. The preference flow then makes isHintDismissed emit true.
     */
    override fun onHintDismissed() {
        viewModelScope.launch {
            stationDetailsPreferences.dismissHint()
        }
    }

    /**
     * StateFlow ignores a value equal to the current one, so repeated calls with the same state
     * emit nothing new.
     */
    override fun onSheetStateChanged(state: SheetState) {
        sheetState.value = state
    }
}
