package unnamed

import android.content.res.Resources
import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.charge_at_home.firmware_update.model.FirmwareConsentUI
import com.lansanor.android.emsp.charge_at_home.firmware_update.model.FirmwareUpdateUI
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import com.lansanor.android.emsp.network.api.chargeAtHome.models.FirmwareId
import com.lansanor.android.emsp.network.api.chargeAtHome.models.FirmwareUserConsent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The "update available" sheet of the charger [chargerId] (null: of every installation with an
 * update, the reboot dialogs' link): the update is fetched the way the startup check
 * (FirmwareUpdateService2.refresh) finds it, with one entry per installation that has one.
 */
internal class FirmwareUpdateAvailableViewModel(
    chargerId: String?,
    private val chargeAtHomeApi: ChargeAtHomeApi,
    private val firmwareUpdatePreferences: FirmwareUpdateService,
    private val firmwareUpdateUIDataProvider: FirmwareUpdateMapper,
    resources: Resources,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : BaseViewModel(),
    CoroutineLauncher {

    private val update = MutableStateFlow<FirmwareUpdateUI?>(null)
    private val firmwareUpdateUI: FirmwareUpdateUI get() = update.value ?: FirmwareUpdateUI(emptyList())

    /**
     * These three values follow the fetched update; the texts need at least one entry in
     * stationFirmware, a charger without an update closes the sheet instead.
     */
    val wallboxesText: Flow<String> = update.filterNotNull().map {
        resources.getQuantityString(R.plurals.firmware_update_wallboxes, it.stationFirmware.size, it.stationFirmware.size)
    }
    val versionDetailsVisible: Flow<Boolean> = update.filterNotNull().map { ui -> ui.stationFirmware.any { it.releaseNotesLink != null } }
    val firmwareTitle: Flow<String> = update.filterNotNull().map {
        resources.getString(R.string.firmware_update_available_title, it.stationFirmware.first().versionName)
    }

    private val chargerCountEvent = EventChannels.create<Int>()
    private val completeEvent = EventChannels.create<Unit>()
    private val remindLaterEvent = EventChannels.create<Unit>()
    private val releaseNotesEvent = EventChannels.create<String>()
    private val acceptFirstEvent = EventChannels.create<Unit>()
    private val dismissEvent = EventChannels.create<Unit>()
    private val postponeEvent = EventChannels.create<Unit>()

    init {
        viewModelScope.launch {
            val entries = when (val response = chargeAtHomeApi.getFirmwareUpdate()) {
                is ApiResult.Success -> firmwareUpdateUIDataProvider.toFirmwareUpdateUi(response.value).stationFirmware
                    .takeIf { all -> chargerId == null || all.any { it.chargerId.value == chargerId } }.orEmpty()
                is ApiResult.Failure -> emptyList()
            }
            if (entries.isEmpty()) completeEvent.emit(Unit) else update.value = FirmwareUpdateUI(entries)
        }
    }

    /**
     * Reduces the API result to a Boolean, so failure details do not reach the callers.
     */
    private suspend fun submitDecisionFor(decision: FirmwareUserConsent.Decision, chargerId: ChargerId, firmwareId: FirmwareId): Boolean {
        return when (
            chargeAtHomeApi.submitFirmwareConsent(
                decision,
                chargerId.value,
                firmwareId = firmwareId.value
            )
        ) {
            is ApiResult.Failure -> false
            is ApiResult.Success -> true
        }
    }

    /** The secondary button asks whether to cancel the update or be reminded later. */
    fun onSecondaryButtonClicked() {
        EventChannels.emitValue(remindLaterEvent, Unit)
    }

    fun onFirmwareUpdateCancelled() {
        viewModelScope.launch {
            var success = true
            firmwareUpdateUI.stationFirmware.forEach {
                // The && short-circuits, so once one submission fails, the remaining chargers are
                // not submitted.
                success = success && submitDecisionFor(
                    decision = FirmwareUserConsent.Decision.Declined,
                    chargerId = it.chargerId,
                    firmwareId = it.firmwareId
                )
            }
            // A single failure emits dismiss instead of complete.
            if (!success) {
                dismissEvent.emit(Unit)
                return@launch
            }
            completeEvent.emit(Unit)
        }
    }

    fun onPrimaryButtonClicked() {
        // With more than one charger, nothing is submitted here. The screen is asked to handle the
        // first charger through acceptFirstEvent.
        if (firmwareUpdateUI.stationFirmware.size > 1) {
            EventChannels.emitValue(acceptFirstEvent, Unit)
            return
        }
        viewModelScope.launch {
            val it = firmwareUpdateUI.stationFirmware.first()
            val success = submitDecisionFor(
                decision = FirmwareUserConsent.Decision.Accepted,
                chargerId = it.chargerId,
                firmwareId = it.firmwareId
            )
            if (!success) {
                dismissEvent.emit(Unit)
                return@launch
            }
            // Runs only after a successful submission. The count event comes before the
            // preferences are stored.
            chargerCountEvent.emit(1)
            firmwareUpdatePreferences.storeFirmwareUpdates(
                FirmwareUpdateInformState(chargerId = it.chargerId, firmwareId = it.firmwareId)
            )
        }
    }

    fun onVersionDetailsClicked() {
        // Only the first charger that has a link is used. If none has one, no event is sent.
        val releaseNotesLink = firmwareUpdateUI.stationFirmware.firstOrNull { it.releaseNotesLink != null }?.releaseNotesLink
        if (releaseNotesLink != null) {
            EventChannels.emitValue(releaseNotesEvent, releaseNotesLink)
        }
    }

    fun onRemindLater() {
        viewModelScope.launch {
            var success = true
            firmwareUpdateUI.stationFirmware.forEach {
                // As in decline, submissions stop after the first failure.
                success = success && submitDecisionFor(
                    decision = FirmwareUserConsent.Decision.Postponed,
                    chargerId = it.chargerId,
                    firmwareId = it.firmwareId
                )
            }
            if (!success) {
                dismissEvent.emit(Unit)
                return@launch
            }
            postponeEvent.emit(Unit)
        }
    }

    val consentUI: FirmwareConsentUI get() = firmwareUpdateUIDataProvider.toConsentUi(firmwareUpdateUI)
    /**
     * The getter always returns the list size. Consent given for a number of chargers only
     * emits that number as an event.
     */
    val warningQuantity: Int get() = firmwareUpdateUI.stationFirmware.size
    fun onConsentGiven(numberOfChargers: Int) {
        EventChannels.emitValue(chargerCountEvent, numberOfChargers)
    }
    fun onConsentDismissedWithError() {
        EventChannels.emitValue(dismissEvent, Unit)
    }
    val close: Flow<Unit> get() = completeEvent
    val updateWarning: Flow<Unit> get() = dismissEvent
    val urlToOpen: Flow<String> get() = releaseNotesEvent
    val updateStarted: Flow<Int> get() = chargerCountEvent
    val openRemindLater: Flow<Unit> get() = remindLaterEvent
    val openConsent: Flow<Unit> get() = acceptFirstEvent
    val openNotificationSettings: Flow<Unit> get() = postponeEvent
}
