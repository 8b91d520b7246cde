package com.lansanor.android.emsp.remote_charging

import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.R
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import com.lansanor.android.emsp.network.api.publicCharging.models.ChargingSession
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.AccessDenialReason
import unnamed.ApiResult
import unnamed.ChargeAndPayApi
import unnamed.ChargeInfoProvider
import unnamed.ChargingApi
import unnamed.ChargingPeriodSplitter
import unnamed.Clock4
import unnamed.DiffItem
import unnamed.EvseId
import unnamed.EvseSelector
import unnamed.ExpiryCheck
import unnamed.FeatureFlags
import unnamed.FeatureFlags2
import unnamed.LocationDetails
import unnamed.LocationId
import unnamed.Logger
import unnamed.LoginStateHandler
import unnamed.PubNubProvider
import unnamed.RemoteChargingAccess
import unnamed.RemoteChargingRepository
import unnamed.SettingsProvider
import unnamed.UiText

/**
 * Runs one remote charge: checks that the user may charge at the chosen EVSE, starts and stops the
 * session through [chargingApi], follows it through [remoteChargingRepository] (the live channel)
 * or by polling the sessions, and turns it into the screen's phases and stats.
 *
 * [chargingState] is the phase of the screen, in the words RemoteChargeFragment reads it:
 * Starting is the connector selection, Active the start request in flight, Finished the start
 * accepted, Idle the session charging and Stopping the session over. [remoteChargingState] is the
 * state the repository reports.
 */
@Suppress("TooManyFunctions", "LongParameterList")
class RemoteChargeViewModel(
    private val evseSelectorFactory: EvseSelector.Factory,
    private val remoteChargingRepository: RemoteChargingRepository,
    private val settingsProvider: SettingsProvider,
    private val chargingApi: ChargingApi,
    private val chargeAndPayApi: ChargeAndPayApi,
    private val featureFlags: FeatureFlags2,
    private val pubNubManager: PubNubProvider,
    private val chargeInfoProvider: ChargeInfoProvider,
    private val expiryCheck: ExpiryCheck,
    private val chargingPeriodSplitter: ChargingPeriodSplitter,
    private val clock: Clock4
) : RemoteChargingViewModel(), LoginStateHandler {

    /**
     * What the screen is told when something goes wrong: Dismissed leaves the screen, Message is
     * shown in a dialog.
     */
    sealed class UiError {
        data object Dismissed : UiError()

        data class Message(val text: UiText) : UiError()
    }

    private val screenState = MutableStateFlow<RemoteChargingState>(RemoteChargingState.Starting)

    private val session = MutableStateFlow<ChargingSession?>(null)

    private val statItems = MutableStateFlow<List<DiffItem>>(emptyList())

    private val loggedIn = MutableStateFlow(settingsProvider.enabledState().value)

    private val stopRequested = MutableStateFlow(false)

    private val refreshing = MutableStateFlow(false)

    private val visible = MutableStateFlow(false)

    private val started = MutableStateFlow(false)

    private val uiStateFlow = MutableStateFlow<RemoteChargingUiState?>(null)

    private val errorEvents = MutableSharedFlow<UiError>(extraBufferCapacity = 8)

    private val chargingHistoryEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    private val stationDetailsEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    private var selectedLocationId: String = ""

    private var selectedEvseId: String? = null

    /**
     * The EVSE and the time of the last access check, which is when the user last saw its prices.
     */
    private var pricePreview: Pair<String, Instant>? = null

    private var tickerJob: Job? = null

    private var pollingJob: Job? = null

    val chargingState: Flow<RemoteChargingState> = screenState

    val errors: Flow<UiError> = errorEvents

    val showChargingHistory: Flow<Unit> = chargingHistoryEvents

    val showStationDetails: Flow<Unit> = stationDetailsEvents

    val stats: Flow<List<DiffItem>> = statItems

    /**
     * The stats carry estimated values, marked with an asterisk.
     */
    val asteriskVisible: Flow<Boolean> = statItems.map { it.isNotEmpty() }

    val stopLoading: Flow<Boolean> = stopRequested

    /**
     * The price notes go with the stats of a charging or finished session.
     */
    val priceInfoVisible: Flow<Boolean> = screenState.map {
        it == RemoteChargingState.Idle || it == RemoteChargingState.Stopping
    }

    override val locationId: String
        get() = selectedLocationId

    override val currentSession: ChargingSession
        get() = session.value ?: error("No charging session yet")

    override val currentSessionFlow: Flow<ChargingSession> = session.filterNotNull()

    override val isVisibleFlow: Flow<Boolean> = visible

    override val uiState: Flow<RemoteChargingUiState?> = uiStateFlow

    override val remoteChargingState: Flow<RemoteChargingState> = remoteChargingRepository.getRemoteStateFlow()

    override val connectors: Flow<List<DiffItem>> = statItems

    override val isRefreshing: Flow<Boolean> = refreshing

    override val startButtonEnabled: Flow<Boolean> =
        combine(screenState, loggedIn) { state, isLoggedIn -> state == RemoteChargingState.Starting && isLoggedIn }

    override val stopButtonEnabled: Flow<Boolean> = combine(screenState, stopRequested) { state, stopping ->
        (state == RemoteChargingState.Finished || state == RemoteChargingState.Idle) && !stopping
    }

    override val errorViewVisible: Flow<Boolean> = remoteChargingState.map { it == RemoteChargingState.Failed }

    override val isChargingFlow: Flow<Boolean> = session.map { it?.status == ChargingSession.ChargingStatus.ACTIVE }

    init {
        viewModelScope.launch {
            remoteChargingRepository.getRemoteStateFlow().collect { onRemoteState(it) }
        }
        viewModelScope.launch {
            remoteChargingRepository.getSessionFlow().collect { onSession(it) }
        }
        viewModelScope.launch {
            // Without the live channel the session is followed by polling.
            remoteChargingRepository.getMessageFlow().filterNotNull().collect { message ->
                Logger.warn(this@RemoteChargeViewModel, message)
                startPolling()
            }
        }
    }

    override fun isCharging(): Boolean = session.value?.status == ChargingSession.ChargingStatus.ACTIVE

    override fun isStarted(): Boolean = started.value

    /**
     * The fragment was opened for a signed-in user.
     */
    fun updateLoginState() {
        loggedIn.value = true
    }

    override suspend fun updateLoginState(isLoggedIn: Boolean) {
        loggedIn.value = isLoggedIn
        if (!isLoggedIn) {
            reset()
            pubNubManager.title.value = null
            pubNubManager.subtitle.value = null
            errorEvents.emit(UiError.Dismissed)
        }
    }

    /**
     * Looks for a session already running, so a return to the screen shows it instead of the
     * connector selection.
     */
    override fun loadData() {
        if (!loggedIn.value) return
        viewModelScope.launch {
            refreshing.value = true
            val running = fetchSessions()?.firstOrNull { it.status == ChargingSession.ChargingStatus.ACTIVE }
            refreshing.value = false
            if (running != null) {
                selectedEvseId = running.locationInfo.evseId
                running.locationInfo.id?.let { selectedLocationId = it }
                onSession(running)
                startPolling()
            }
        }
    }

    fun reset() {
        tickerJob?.cancel()
        pollingJob?.cancel()
        tickerJob = null
        pollingJob = null
        screenState.value = RemoteChargingState.Starting
        session.value = null
        statItems.value = emptyList()
        stopRequested.value = false
        started.value = false
        uiStateFlow.value = null
        selectedEvseId = null
        pricePreview = null
    }

    override fun resetState() = reset()

    /**
     * After a finished session this opens the charging history; otherwise it loads again.
     */
    fun retry() {
        if (screenState.value == RemoteChargingState.Stopping) {
            chargingHistoryEvents.tryEmit(Unit)
        } else {
            loadData()
        }
    }

    override fun selectConnector(evseId: String) {
        selectedEvseId = evseId
    }

    override fun selectEvse(evseId: String) {
        selectedEvseId = evseId
    }

    override fun hideDetails() {
        visible.value = false
    }

    override fun showDetails() {
        stationDetailsEvents.tryEmit(Unit)
    }

    override fun setStarted(isStarted: Boolean) {
        started.value = isStarted
    }

    override fun setVisible(isVisible: Boolean) {
        visible.value = isVisible
    }

    override fun showProgress() {
        refreshing.value = true
    }

    override fun hideProgress() {
        refreshing.value = false
    }

    /**
     * After a finished session this goes back to the connector selection for a new one; otherwise
     * it fetches the session again.
     */
    override fun refreshSession() {
        if (screenState.value == RemoteChargingState.Stopping) {
            reset()
            return
        }
        viewModelScope.launch { updateSession() }
    }

    /**
     * Checks, in this order, sign-in, subscription, terms and the EVSE itself; StartCharging lets
     * the charge go ahead. The check also counts as the moment the prices were seen.
     */
    suspend fun checkRemoteChargingAccess(locationId: LocationId, evseId: EvseId): RemoteChargingAccess {
        selectedLocationId = locationId.value
        selectedEvseId = evseId.value
        if (!loggedIn.value) return RemoteChargingAccess.UserNotLoggedIn

        pricePreview = evseId.value to Instant.now()

        val subscriptions = when (val result = chargeAndPayApi.getSubscriptions()) {
            is ApiResult.Success -> result.value
            is ApiResult.Failure -> {
                Logger.error(this, "Subscriptions could not be fetched", result.exception)
                errorEvents.emit(UiError.Message(UiText.ResourceLabel(R.string.remote_charge_check_failed)))
                return RemoteChargingAccess.Empty
            }
        }
        subscriptionAccess(subscriptions)?.let { return it }

        if (!clock.acceptsTerms()) return RemoteChargingAccess.TermsNotAccepted

        val spot = evseSelectorFactory.create(locationId.value, evseId.value).stateFlow.first()
        return when {
            spot == null || spot.status != LocationDetails.ChargingSpot.ChargingSpotStatus.Available ->
                RemoteChargingAccess.OutletNotAvailable

            spot.isAuthorizationModeUnknown -> RemoteChargingAccess.AccessModeUnknown
            !spot.hasAppAuthorizationMode -> RemoteChargingAccess.NoAppAccessMode
            else -> RemoteChargingAccess.StartCharging
        }
    }

    /**
     * Null when an active subscription allows charging.
     */
    private suspend fun subscriptionAccess(subscriptions: List<Subscription>): RemoteChargingAccess? {
        if (subscriptions.any { it.status == Subscription.Status.Active && !it.isExpired }) return null
        // A subscription that is booked but not running yet can't be used to charge.
        if (subscriptions.any { it.status == Subscription.Status.Created || it.status == Subscription.Status.Upcoming }) {
            return RemoteChargingAccess.SubscriptionNotSupported
        }
        if (subscriptions.any { it.isExpired } && !chargeInfoProvider.isExpiredSubscriptionHandled()) {
            chargeInfoProvider.setExpiredSubscriptionHandled()
        }
        return RemoteChargingAccess.NoActiveSubscription
    }

    override suspend fun fetchPricePreview(locationId: String, evseId: String): AccessDenialReason? =
        checkRemoteChargingAccess(LocationId(locationId), EvseId(evseId))
            .takeUnless { it == RemoteChargingAccess.StartCharging }

    /**
     * Starts on [evseId] if its prices were seen within [PRICE_PREVIEW_TTL]; otherwise the user is
     * asked to look at them again.
     */
    fun startCharging(evseId: EvseId) {
        val preview = pricePreview
        val expired = preview == null || preview.first != evseId.value ||
            expiryCheck.isExpired(Duration.between(preview.second, Instant.now()).minus(PRICE_PREVIEW_TTL))
        if (expired) {
            uiStateFlow.value = RemoteChargingUiState.PricePreviewMissing
            errorEvents.tryEmit(UiError.Message(UiText.ResourceLabel(R.string.remote_charge_prices_expired)))
            return
        }
        startChargingForEvse(evseId.value)
    }

    override fun startCharging() {
        selectedEvseId?.let { startCharging(EvseId(it)) }
    }

    /**
     * Starts charging on [evseId] without the access check.
     */
    fun startChargingForEvse(evseId: String) {
        selectedEvseId = evseId
        uiStateFlow.value = null
        viewModelScope.launch {
            remoteChargingRepository.startRemoteCharge()
            onSessionRequestResult(chargingApi.startSession(evseId), "Remote start failed", R.string.remote_charge_start_failed) {
                screenState.value = RemoteChargingState.Starting
            }
        }
    }

    override fun stopCharging() {
        val evseId = session.value?.locationInfo?.evseId ?: selectedEvseId ?: return
        stopRequested.value = true
        viewModelScope.launch {
            remoteChargingRepository.stopRemoteCharge()
            onSessionRequestResult(chargingApi.stopSession(evseId), "Remote stop failed", R.string.remote_charge_stop_failed) {
                stopRequested.value = false
            }
        }
    }

    /**
     * The answer to a start or stop request: polling begins on success; a failure is logged, [onFailure]
     * resets the screen and [failureText] is shown.
     */
    private suspend fun onSessionRequestResult(result: ApiResult<Unit>, logMessage: String, failureText: Int, onFailure: () -> Unit) {
        when (result) {
            is ApiResult.Success -> {
                if (featureFlags.isFeatureEnabled(FeatureFlags.pubNubPolling.value)) startPolling()
            }

            is ApiResult.Failure -> {
                Logger.error(this, logMessage, result.exception)
                onFailure()
                errorEvents.emit(UiError.Message(UiText.ResourceLabel(failureText)))
            }
        }
    }

    /**
     * The charging view is shown: the duration in the stats counts up every second.
     */
    fun startStarted() {
        started.value = true
        if (tickerJob?.isActive == true) return
        tickerJob = viewModelScope.launch {
            while (isActive) {
                updateStats()
                delay(TICK_MILLIS)
            }
        }
    }

    /**
     * The session is over: the stats keep their last values.
     */
    fun stopStarted() {
        started.value = false
        tickerJob?.cancel()
        tickerJob = null
        updateStats()
    }

    private fun onRemoteState(state: RemoteChargingState) {
        when (state) {
            RemoteChargingState.Starting -> screenState.value = RemoteChargingState.Active

            RemoteChargingState.Active -> if (screenState.value == RemoteChargingState.Active) {
                screenState.value = RemoteChargingState.Finished
            }

            RemoteChargingState.Finished -> {
                stopRequested.value = false
                screenState.value = RemoteChargingState.Stopping
            }

            RemoteChargingState.Failed -> {
                stopRequested.value = false
                screenState.value = if (isCharging()) RemoteChargingState.Idle else RemoteChargingState.Starting
                errorEvents.tryEmit(UiError.Message(UiText.ResourceLabel(R.string.remote_charge_session_failed)))
            }

            RemoteChargingState.Idle,
            RemoteChargingState.Stopping -> Unit
        }
    }

    private fun onSession(chargingSession: ChargingSession) {
        // Only the session of the EVSE on this screen counts.
        val evseId = selectedEvseId
        if (evseId != null && chargingSession.locationInfo.evseId != null && chargingSession.locationInfo.evseId != evseId) return
        session.value = chargingSession
        when (chargingSession.status) {
            ChargingSession.ChargingStatus.ACTIVE -> screenState.value = RemoteChargingState.Idle

            ChargingSession.ChargingStatus.COMPLETED -> {
                stopRequested.value = false
                pollingJob?.cancel()
                screenState.value = RemoteChargingState.Stopping
            }

            ChargingSession.ChargingStatus.PENDING,
            ChargingSession.ChargingStatus.INVALID -> Unit
        }
        updateStats()
    }

    private fun updateStats() {
        val chargingSession = session.value ?: return
        val elapsedSeconds = chargingSession.startDateTime?.let { start ->
            Duration.between(start.toInstant(), Instant.now()).seconds
        } ?: 0L
        statItems.value = chargingPeriodSplitter.createPeriods(chargingSession, elapsedSeconds)
    }

    private suspend fun fetchSessions(): List<ChargingSession>? =
        when (val result = chargingApi.getSessions()) {
            is ApiResult.Success -> result.value
            is ApiResult.Failure -> {
                Logger.error(this, "Charging sessions could not be fetched", result.exception)
                null
            }
        }

    private suspend fun updateSession() {
        refreshing.value = true
        val sessions = fetchSessions()
        refreshing.value = false
        val evseId = selectedEvseId
        sessions?.firstOrNull { evseId == null || it.locationInfo.evseId == evseId }?.let { onSession(it) }
    }

    private fun startPolling() {
        if (pollingJob?.isActive == true) return
        pollingJob = viewModelScope.launch {
            while (isActive) {
                delay(POLLING_MILLIS)
                updateSession()
            }
        }
    }

    private companion object {
        const val TICK_MILLIS = 1_000L
        const val POLLING_MILLIS = 5_000L

        /**
         * How long prices seen at the access check stay valid for a start.
         */
        val PRICE_PREVIEW_TTL: Duration = Duration.ofMinutes(10)
    }
}
