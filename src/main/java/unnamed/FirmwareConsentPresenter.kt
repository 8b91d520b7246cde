/*
 * Submits an Accepted firmware consent for each listed station in parallel and reports the outcome
 * through shared flows. updateConsentStations raises the in-progress flow and starts one
 * submitConsent call per non-null station. It waits for all of them, then emits a confirm event
 * and stores one update record per station only when every call succeeded; otherwise it emits a
 * dismiss event. The in-progress flow is reset to false in a finally block, so it falls back even
 * when a request throws.
 */
package unnamed

import com.lansanor.android.emsp.charge_at_home.firmware_update.model.ConsentFirmwareUpdateUI
import com.lansanor.android.emsp.charge_at_home.firmware_update.model.FirmwareConsentUI
import com.lansanor.android.emsp.network.api.chargeAtHome.models.FirmwareUserConsent
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import androidx.lifecycle.viewModelScope

class FirmwareConsentPresenter(
    firmwareConsentUI: FirmwareConsentUI,
    private val chargeAtHomeApi: ChargeAtHomeApi,
    private val firmwareUpdatePreferences: FirmwareUpdateService,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : FirmwareConsentViewModel(), CoroutineLauncher {

    private val consentStations =
        firmwareConsentUI.stationFirmware.stateFlowOf()

    private val consentInProgress =
        createSharedFlow<Boolean>()

    private val consentCompletedFlow =
        createSharedFlow<Unit>()

    private val consentFailedFlow =
        createSharedFlow<Unit>()

    /**
     * Maps the API result to a flag: Failure gives false and Success gives true; exceptions thrown
     * by the call are not caught here.
     */
    private suspend fun submitConsent(
        decision: FirmwareUserConsent.Decision,
        chargerId: String,
        firmwareId: String
    ): Boolean =
        when (chargeAtHomeApi.submitFirmwareConsent(decision, chargerId, firmwareId)) {
            is ApiResult.Failure -> false
            is ApiResult.Success -> true
        }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun updateConsentStations(
        firmwareConsentStations: List<ConsentFirmwareUpdateUI?>?
    ) {
        launchInScope(viewModelScope) {
            val inProgress = consentInProgressFlow()
            postValue(inProgress, true)
            try {
                // A null list and null entries are skipped, so empty or all-null input starts no
                // requests.
                val consentRequests = firmwareConsentStations.orEmpty().filterNotNull().map { firmwareConsent ->
                    async {
                        submitConsent(
                            FirmwareUserConsent.Decision.Accepted,
                            firmwareConsent.chargerId.value,
                            firmwareConsent.firmwareId.value
                        )
                    }
                }
                awaitAll(*consentRequests.toTypedArray())
                // every request has finished here, so the results can be read directly
                val consentsCompletedSuccessfully = consentRequests.map { it.getCompleted() }

                // all on an empty list is true, so with no stations the confirm event still fires
                // and an empty set of records is stored.
                if (consentsCompletedSuccessfully.all { it }) {
                    confirmEvents().emit(Unit)
                    // The input is filtered again the same way, giving one record per station that
                    // was submitted.
                    firmwareConsentStations.orEmpty().filterNotNull().map {
                        FirmwareUpdateInformState(
                            chargerId = it.chargerId,
                            firmwareId = it.firmwareId
                        )
                    }.toTypedArray().let {
                        firmwareUpdatePreferences.storeFirmwareUpdates(*it)
                    }
                } else {
                    dismissEvents().emit(Unit)
                }
            } finally {
                postValue(inProgress, false)
            }

        }

    }

    override fun consentStationsFlow() = consentStations

    override fun dismissEvents() = consentFailedFlow // errors
    override fun confirmEvents() = consentCompletedFlow
    override fun consentInProgressFlow() = consentInProgress
}
