package unnamed

import com.lansanor.android.emsp.charge_at_home.firmware_update.model.FirmwareConsentUI
import com.lansanor.android.emsp.charge_at_home.firmware_update.model.FirmwareUpdateUI
import com.lansanor.android.emsp.network.api.chargeAtHome.models.FirmwareUserConsent

internal class FirmwareUpdateViewModel(
    private val firmwareUpdateUI: FirmwareUpdateUI,
    private val chargeAtHomeApi: ChargeAtHomeApi,
    private val firmwareUpdatePreferences: FirmwareUpdateService,
    private val firmwareUpdateUIDataProvider: FirmwareUpdateMapper,
    textProvider: TextProvider,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : BaseViewModel(),
    CoroutineLauncher {

    /**
     * These three values are computed once at construction and never change afterwards.
     */
    private val chargersCountText = textProvider.chargersCount(firmwareUpdateUI.stationFirmware.size).toFlow()
    private val hasReleaseNotes = firmwareUpdateUI.stationFirmware.any { it.releaseNotesLink != null }.toFlow()
    /**
     * Construction needs at least one entry in stationFirmware, because first() throws on an empty
     * list.
     */
    private val firstVersionText = textProvider.firstVersion(firmwareUpdateUI.stationFirmware.first().versionName).toFlow()

    private val chargerCountEvent = createBufferedFlow<Int>()
    private val completeEvent = createBufferedFlow<Unit>()
    private val closeEvent = createBufferedFlow<Unit>()
    private val releaseNotesEvent = createBufferedFlow<String>()
    private val acceptFirstEvent = createBufferedFlow<Unit>()
    private val dismissEvent = createBufferedFlow<Unit>()
    private val postponeEvent = createBufferedFlow<Unit>()

    /**
     * Reduces the API result to a Boolean, so failure details do not reach the callers.
     */
    private suspend fun submitDecisionFor(decision: FirmwareUserConsent.Decision, chargerId: String, firmwareId: String): Boolean {
        return when (
            chargeAtHomeApi.submitFirmwareConsent(
                decision,
                chargerId,
                firmwareId = firmwareId
            )
        ) {
            is ApiResult.Failure -> false
            is ApiResult.Success -> true
        }
    }

    override fun onCloseRequested() {
        sendEvent(closeEvent, Unit)
    }

    override fun onDeclineClicked() {
        launch(coroutineScopeOf(this)) {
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

    override fun onAcceptClicked() {
        // With more than one charger, nothing is submitted here. The screen is asked to handle the
        // first charger through acceptFirstEvent.
        if (firmwareUpdateUI.stationFirmware.size > 1) {
            sendEvent(acceptFirstEvent, Unit)
            return
        }
        launch(coroutineScopeOf(this)) {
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

    override fun onReleaseNotesClicked() {
        // Only the first charger that has a link is used. If none has one, no event is sent.
        val releaseNotesLink = firmwareUpdateUI.stationFirmware.firstOrNull { it.releaseNotesLink != null }?.releaseNotesLink
        if (releaseNotesLink != null) {
            sendEvent(releaseNotesEvent, releaseNotesLink)
        }
    }

    override fun onPostponeClicked() {
        launch(coroutineScopeOf(this)) {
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

    override fun getConsentUI(): FirmwareConsentUI = firmwareUpdateUIDataProvider.toConsentUi(source = firmwareUpdateUI)
    override fun getChargersCountTextFlow(): ObservableValue<String> = chargersCountText
    override fun getHasReleaseNotesFlow(): ObservableValue<Boolean> = hasReleaseNotes
    override fun getFirstVersionTextFlow(): ObservableValue<String> = firstVersionText
    /**
     * The getter always returns the list size. The setter does not change it; it only emits the
     * value as an event.
     */
    override var chargerCount: Int
        get() = firmwareUpdateUI.stationFirmware.size
        set(numberOfChargers) {
            sendEvent(chargerCountEvent, numberOfChargers)
        }
    override fun onDismissed() {
        sendEvent(dismissEvent, Unit)
    }
    override fun getCompleteEventFlow(): EventChannel<Unit> = completeEvent
    override fun getDismissEventFlow(): EventChannel<Unit> = dismissEvent
    override fun getReleaseNotesEventFlow(): EventChannel<String> = releaseNotesEvent
    override fun getChargerCountEventFlow(): EventChannel<Int> = chargerCountEvent
    override fun getCloseEventFlow(): EventChannel<Unit> = closeEvent
    override fun getAcceptFirstEventFlow(): EventChannel<Unit> = acceptFirstEvent
    override fun getPostponeEventFlow(): EventChannel<Unit> = postponeEvent
}
