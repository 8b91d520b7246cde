/*
 * Holds the firmware screen's state for one charger in a single state flow and derives every UI
 * flow from it. refreshState fills that state by first fetching the auto-update flag and then the
 * firmware list, producing Idle, Dismissed or Success. Loading, unavailable and content flags read
 * a 100 ms debounced copy of the state, so short-lived states are skipped. Per-field flows read
 * only Success values and keep their last value otherwise. acceptUpdate and setAutoUpdateEnabled
 * each call the API and then refreshState, and acceptUpdate needs a Success state with an update
 * present.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import com.lansanor.android.emsp.network.api.chargeAtHome.models.FirmwareUserConsent
import com.lansanor.android.emsp.network.api.chargeAtHome.models.LatestUpdateFirmware
import com.lansanor.android.emsp.network.api.chargeAtHome.models.StationFirmware
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import unnamed.UpdateState.Success.UpdateContainer
import unnamed.UpdateState.Success.UpdateContainer.ButtonState

/**
 * ViewModel for managing firmware update UI state and user actions.
 * Delegates notification logic to [FirmwareUpdateNotificationLogic].
 */
class FirmwareSettingsViewModelImpl(
    private val chargerId: ChargerId,
    private val chargeAtHomeApi: ChargeAtHomeApi,
    private val firmwareUpdateNotificationLogic: FirmwareUpdateNotificationLogic,
    private val firmwareUpdatePreferences: FirmwareUpdateService,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
) : FirmwareSettingsViewModel(), CoroutineLauncher {

    /**
     * Starts as Idle, so isLoading reports true until the first refreshState finishes.
     */
    private val stateSource = MutableStateFlow<UpdateState>(UpdateState.Idle)

    /**
     * Debounce emits only a state that has held for 100 ms: if Idle is replaced by Success 50 ms
     * later, only Success is emitted and isLoading never turns true for that Idle.
     */
    private val debouncedState: Flow<UpdateState> = stateSource
        .debounce(100.toDuration(DurationUnit.MILLISECONDS))
        .distinctUntilChanged()

    /**
     * Not debounced, so field flows update at once; while the state is Idle or Dismissed they emit
     * nothing and subscribers keep the last Success values.
     */
    private val successState: Flow<UpdateState.Success> = stateSource
        .filterIsInstance<UpdateState.Success>()
        .distinctUntilChanged()

    override val isLoading: Flow<Boolean> = debouncedState.map { it is UpdateState.Idle }

    override val isUnavailable: Flow<Boolean> = debouncedState.map { it is UpdateState.Dismissed }

    override val isContentVisible: Flow<Boolean> = debouncedState.map { it is UpdateState.Success }

    override val hasUpdate: Flow<Boolean> =
        debouncedState.map { it is UpdateState.Success && it.updateContainer != null }

    override val autoUpdatesEnabled: Flow<Boolean> = successState
        .map { it.autoUpdatesEnabled }
        .distinctUntilChanged()

    override val installedVersion: Flow<String> = successState
        .map { it.version }
        .distinctUntilChanged()

    override val installedReleaseNotesLink: Flow<String> = successState
        .map { it.releaseNotesLink }
        .distinctUntilChanged()

    override val isUpdateFailed: Flow<Boolean> = successState
        .map { it.isUpdateFailed }
        .distinctUntilChanged()

    /**
     * mapNotNull drops states without an update, so updateVersion and the button flows keep their
     * last values when an update disappears; hasUpdate and isUpToDate report whether one is
     * present.
     */
    private val updateContainer: Flow<UpdateContainer> = stateSource
        .filterIsInstance<UpdateState.Success>()
        .mapNotNull { it.updateContainer }
        .distinctUntilChanged()

    override val updateVersion: Flow<String> = updateContainer.map { it.version }

    override val updateReleaseNotesLink: Flow<String> = updateContainer.map { it.releaseNotesLink }

    private val buttonState: Flow<ButtonState> = updateContainer
        .map { it.buttonState }
        .distinctUntilChanged()

    /**
     * A Hidden button emits nothing here, so the label and enabled flags keep their previous
     * values while isButtonVisible turns false.
     */
    override val buttonLabel: Flow<UiText> = buttonState
        .filterIsInstance<ButtonState.Visible>()
        .map { it.label }

    override val isButtonEnabled: Flow<Boolean> = buttonState
        .filterIsInstance<ButtonState.Visible>()
        .map { it.allowConsent }

    override val isButtonVisible: Flow<Boolean> = buttonState.map { it is ButtonState.Visible }

    // A visible button that does not allow consent is shown in its waiting (loading) style.
    override val isButtonLoading: Flow<Boolean> =
        buttonState.map { it is ButtonState.Visible && !it.allowConsent }

    override val autoUpdateLabel: Flow<UiText.Resource> = successState.map {
        UiText.Resource(if (it.autoUpdatesEnabled) StringRes.autoUpdateOn else StringRes.autoUpdateOff)
    }

    /**
     * Reads the undebounced success state, unlike hasUpdate, so the two can briefly disagree right
     * after a change.
     */
    override val isUpToDate: Flow<Boolean> = successState.map { it.updateContainer == null }

    override val notificationMessage: Flow<String> = firmwareUpdateNotificationLogic.observeNotificationMessage()

    private suspend fun fetchFirmwareStatus(autoUpdatesEnabled: Boolean): UpdateState? =
        when (val result = chargeAtHomeApi.getFirmwareUpdate()) {
            is ApiResult.Failure -> UpdateState.Dismissed
            is ApiResult.Success -> {
                // Only the station whose id equals this view model's chargerId is used; with no
                // match the screen is dismissed.
                val firmware = result.data.stations.find { it.chargerId == chargerId }
                if (firmware == null) {
                    UpdateState.Dismissed
                } else {
                    UpdateState.Success(
                        autoUpdatesEnabled = autoUpdatesEnabled,
                        version = firmware.installedFirmware.version,
                        releaseNotesLink = firmware.installedFirmware.releaseNotesLink ?: "",
                        isUpdateFailed = firmware.updateIsInFailedState(),
                        updateContainer = firmware.buildReleaseInfo(autoUpdatesEnabled),
                    )
                }
            }
        }

    /** Builds the UpdateContainer to display, or null if no update information is available. */
    private fun StationFirmware.buildReleaseInfo(autoUpdatesEnabled: Boolean): UpdateContainer? = when {
        // Client receives both recommendedFirmware and latestUpdateProcess. If both are valid, client
        // should show only recommended firmware.
        recommendedFirmware?.isValidRecommendedFirmware() == true -> {
            // When auto updates are on, consent is not needed: the button stays visible but
            // disabled with the pending label, which isButtonLoading shows as waiting. With auto
            // updates off it is enabled with the update-available label.
            val firmware = recommendedFirmware!!
            UpdateContainer(
                version = firmware.version,
                releaseNotesLink = firmware.releaseNotesLink,
                buttonState = ButtonState.Visible(
                    allowConsent = autoUpdatesEnabled.not(),
                    label = UiText.Resource(if (autoUpdatesEnabled) R.string.pending else R.string.firmware_update_available_update),
                ),
                firmwareId = firmware.id
            )
        }

        // Reached only when no valid recommended firmware exists; a failed or running process is
        // shown with a button that never allows consent.
        latestUpdateProcess?.status == LatestUpdateFirmware.Status.Failed ||
            latestUpdateProcess?.status == LatestUpdateFirmware.Status.InProgress -> {
            val firmware = latestUpdateProcess!!
            UpdateContainer(
                version = firmware.version,
                releaseNotesLink = firmware.releaseNotesLink ?: "",
                buttonState = ButtonState.Visible(
                    allowConsent = false,
                    label = firmware.status.label()
                ),
                firmwareId = firmware.id
            )
        }

        else -> null
    }

    /**
     * Checks whether the latest update process has failed.
     */
    private fun StationFirmware.updateIsInFailedState() =
        this.latestUpdateProcess?.status == LatestUpdateFirmware.Status.Failed

    /**
     * Attempt to load auto update status.
     *
     * Returns `null` in case of a request failure.
     */
    private suspend fun fetchAutoUpdateEnabled(): Boolean? =
        when (val result = chargeAtHomeApi.getFirmwareAutoUpdate(chargerId.value)) {
            is ApiResult.Failure -> null
            is ApiResult.Success -> result.data.autoUpdateEnabled
        }

    private fun resetUpdateConsent() {
        // update applies the change atomically to the current value; non-Success states and a
        // Success without an update are left unchanged.
        stateSource.update {
            when (it) {
                is UpdateState.Success -> it.copy(updateContainer = it.updateContainer?.copy(buttonState = ButtonState.Hidden))
                else -> it
            }
        }
    }

    /**
     * Loads current auto update and firmware status and sets it into the state.
     */
    override suspend fun refreshState() {
        // Only Dismissed is reset to Idle, so a retry after failure shows loading, while an
        // existing Success stays visible during the refresh.
        if (stateSource.value is UpdateState.Dismissed) {
            stateSource.value = UpdateState.Idle
        }

        // Notifications are refreshed before the fetches, whatever their outcome.
        firmwareUpdateNotificationLogic.refreshNotifications()

        // A failed auto-update request dismisses the screen without requesting firmware status,
        // since the Success state needs this flag.
        val autoUpdate = fetchAutoUpdateEnabled()
        if (autoUpdate == null) {
            stateSource.value = UpdateState.Dismissed
            return
        }
        stateSource.value = fetchFirmwareStatus(autoUpdate) ?: UpdateState.Dismissed
    }

    /** Sets auto updates for this charger. */
    override suspend fun setAutoUpdateEnabled(enabled: Boolean): Boolean {
        // The result is captured before refreshing, so the return value reflects only this call,
        // and the state is reloaded even when it failed.
        val result = chargeAtHomeApi.setAutoUpdateEnabled(chargerId.value, enabled)
        val success = result is ApiResult.Success
        refreshState()
        return success
    }

    /** Expresses the user's intention to install the available update. */
    override suspend fun acceptUpdate(): Boolean {
        // Throws if the state is not Success or has no update, so this must only be called while
        // the consent button is shown.
        val firmwareId = (stateSource.value as UpdateState.Success).updateContainer!!.firmwareId
        val decision = FirmwareUserConsent.Decision.Accepted

        // The record is stored before the consent request, so it is kept even if the submission
        // fails.
        firmwareUpdatePreferences.storeFirmwareUpdates(FirmwareUpdateInformState(chargerId, firmwareId))

        // Hides the button at once so the update cannot be accepted twice while the request runs;
        // the following refreshState rebuilds the button from server data.
        resetUpdateConsent()
        val result = chargeAtHomeApi.submitFirmwareConsent(decision, chargerId.value, firmwareId.value)
        val success = result is ApiResult.Success
        refreshState()
        return success
    }
}
