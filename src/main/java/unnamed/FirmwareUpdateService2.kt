/*
 * Polls the charger firmware status and turns each answer into one-shot events for a UI card,
 * along with stored inform states. refresh fetches the firmware update, waits 1.5 s and reconciles
 * the stored states with the response. It then takes the first matching case: station firmware,
 * failed firmware not yet informed, or pending firmware that is uninformed or had its alert shown.
 * Results go out through three shared flows, exposed as stringState, unitState and eventState.
 * cancel runs a separate subscription check after 2 s.
 */
package unnamed

import com.lansanor.android.emsp.charge_at_home.firmware_update.model.FirmwareUpdateStatus
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import com.lansanor.android.emsp.network.api.chargeAtHome.models.FirmwareUpdateResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import java.time.Clock
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * The clock is used only to stamp the last check time, so a fixed Clock makes that stamp
 * predictable.
 */
class FirmwareUpdateService2(
    private val isLoggedIn: MutableValue<Boolean>,
    private val chargeAtHomeApi: ChargeAtHomeApi,
    private val firmwareUpdatePreferences: FirmwareUpdateService,
    private val firmwareUpdateUIDataProvider: FirmwareUpdateMapper,
    private val externalScope: CoroutineScope,
    private val clock: Clock = Clock.systemUTC(),
    private val subscriptionTermsAndConditionsGuard: SubscriptionTermsGuard,
    private val chargeAndPayApi: ChargeAndPayApi,
    private val coroutineDispatcher: DispatcherProvider = DefaultDispatcherProvider(),
) : CardStateSource {

    /**
     * These three flows are exposed as is by the overriding properties at the end of the class, so
     * collectors see exactly what this class emits.
     */
    private val updateEvents = EventChannels.createSharedFlow<FirmwareUpdateEvent>()
    private val chargerName = EventChannels.createSharedFlow<String>()
    private val updateTrigger = EventChannels.createSharedFlow<Unit>()

    /**
     * Only called with a non-empty list, which picks exactly one branch. Several entries fire
     * updateTrigger, while a single entry emits its charger name, or an empty string if the name
     * is null. Every entry is then stored through toStatusState.
     */
    private suspend fun reportInstalledFirmware(
        installedFirmware: List<FirmwareUpdateStatus>
    ) {
        when {
            installedFirmware.size > 1 -> {
                updateTrigger.tryEmit(Unit)
            }
            installedFirmware.size == 1 -> {
                val name = installedFirmware.first().chargerName
                chargerName.tryEmit(name ?: "")
            }
        }
        firmwareUpdatePreferences.storeFirmwareUpdates(
            firmwareUpdates = *installedFirmware
                .map { firmwareUpdateUIDataProvider.toStatusState(it) }
                .toTypedArray()
        )
    }

    /**
     * Keeps a status only if a stored state has the same chargerId and firmwareId and is
     * Uninformed. Statuses with no stored state are dropped, so an empty informStates yields an
     * empty list.
     */
    private fun filterUninformed(
        statuses: List<FirmwareUpdateStatus>,
        informStates: List<FirmwareUpdateInformState>
    ): List<FirmwareUpdateStatus> {
        return statuses.filter { status ->
            informStates.any {
                it.chargerId == status.chargerId &&
                        it.firmwareId == status.firmwareId &&
                        it.informState == InformStateType.Uninformed
            }
        }
    }

    /**
     * Same matching as filterUninformed, but ErrorAlertShown also counts. A pending update whose
     * error alert was already shown can therefore still be reported.
     */
    private fun filterUninformedOrAlerted(
        statuses: List<FirmwareUpdateStatus>,
        informStates: List<FirmwareUpdateInformState>
    ): List<FirmwareUpdateStatus> {
        return statuses.filter { status ->
            informStates.any {
                it.chargerId == status.chargerId &&
                        it.firmwareId == status.firmwareId &&
                        (it.informState == InformStateType.Uninformed ||
                                it.informState == InformStateType.ErrorAlertShown)
            }
        }
    }

    /**
     * Makes two passes, and each reads storage anew. The first confirms every Informed entry. The
     * second confirms saved entries whose charger and firmware pair is not among the completed
     * statuses of this response. For example, with saved A and B and only B completed, A is
     * confirmed in the second pass and B is left alone.
     */
    private suspend fun processFirmwareResponse(
        firmwareResponse: FirmwareUpdateResponse
    ) {
        firmwareUpdatePreferences.getFirmwareUpdates()
            .filter { it.informState == InformStateType.Informed }
            .forEach { firmwareUpdatePreferences.confirmFirmwareUpdate(it.chargerId.value, it.firmwareId.value) }

        firmwareUpdatePreferences.getFirmwareUpdates()
            .filterNot { saved ->
                firmwareUpdateUIDataProvider.mapToCompletedStatuses(firmwareResponse).any { status ->
                    status.chargerId == saved.chargerId && status.firmwareId == saved.firmwareId
                }
            }
            .forEach { firmwareUpdatePreferences.confirmFirmwareUpdate(it.chargerId.value, it.firmwareId.value) }

    }

    /**
     * Formats the clock's instant in the clock's zone, with the offset and the bracketed zone id.
     */
    private fun formatCurrentTimestamp(): String {
        val zonedDateTime = ZonedDateTime.ofInstant(clock.instant(), clock.zone)
        return zonedDateTime.format(DateTimeFormatter.ISO_ZONED_DATE_TIME)
    }

    /**
     * Emits SubscriptionRequiredEvent only when at least one subscription is Active and the terms
     * are not handled. An empty list emits nothing.
     */
    private suspend fun handleSubscriptions(subscriptions: List<Subscription>) {
        val hasActiveSubscription = subscriptions.any { it.status == Subscription.Status.Active }
        val termsHandled = subscriptionTermsAndConditionsGuard.isTermsHandled()
        if (!termsHandled && hasActiveSubscription) {
            updateEvents.emit(FirmwareUpdateEvent.SubscriptionRequiredEvent)
        }
    }

    /**
     * The event carries only the first failed charger's id, but every failed entry is stored
     * through toStatusLabel.
     */
    private suspend fun handleFailedFirmware(failedFirmware: List<FirmwareUpdateStatus>) {
        if (failedFirmware.isNotEmpty()) {
            updateEvents.emit(
                FirmwareUpdateEvent.FailedFirmwareEvent(failedFirmware[0].chargerId)
            )
        }
        firmwareUpdatePreferences.storeFirmwareUpdates(
            firmwareUpdates = *failedFirmware
                .map { firmwareUpdateUIDataProvider.toStatusLabel(it) }
                .toTypedArray()
        )
    }

    override fun refresh() {
        // Runs on the provider's primary dispatcher, and the caller does not wait for it.
        externalScope.launch(coroutineDispatcher.primary) {
            val firmwareResponse = chargeAtHomeApi.getFirmwareUpdate()
            when (firmwareResponse) {
                is ApiResult.Success -> {
                    delay(1500L)
                    val response = firmwareResponse.value
                    processFirmwareResponse(response)
                    // Read after processFirmwareResponse so the filters below see the states it
                    // just confirmed.
                    val informedStatuses = firmwareUpdatePreferences.getFirmwareUpdates()

                    val uiState = firmwareUpdateUIDataProvider.toFirmwareUpdateUi(response)
                    when {
                        // Station firmware takes precedence over failures and pending updates. The
                        // last check timestamp is saved only in this branch.
                        uiState.stationFirmware.isNotEmpty() -> {
                            updateEvents.emit(
                                FirmwareUpdateEvent.StationFirmwareEvent(
                                    uiState.stationFirmware[0].chargerId
                                )
                            )
                            firmwareUpdatePreferences.setLastCheckTimestamp(formatCurrentTimestamp())
                        }
                        else -> {
                            val failedFirmware = firmwareUpdateUIDataProvider.mapToStatusList(response)
                            val failed = filterUninformed(
                                statuses = failedFirmware,
                                informStates = informedStatuses
                            )
                            // Failed firmware wins over pending updates: when any uninformed
                            // failure exists, pending updates are not reported in this refresh.
                            if (failed.isNotEmpty()) {
                                handleFailedFirmware(failed)
                            } else {
                                val updateStatuses = firmwareUpdateUIDataProvider.mapToPendingStatuses(response)
                                val result = filterUninformedOrAlerted(
                                    statuses = updateStatuses,
                                    informStates = informedStatuses
                                )
                                if (result.isNotEmpty()) {
                                    reportInstalledFirmware(
                                        installedFirmware = result
                                    )
                                }
                            }
                        }
                    }
                }
                is ApiResult.Failure -> {
                    // Nothing to do
                }
            }
        }
    }

    override fun cancel() {
        // Uses the scope's own context rather than the primary dispatcher. The login flag is read
        // after the 2 s wait, not at call time.
        externalScope.launch {
            delay(2000L)
            if (isLoggedIn.value) {
                val subscriptionsResponse = chargeAndPayApi.getSubscriptions()
                // A failed subscription request is ignored, so no event is emitted.
                if (subscriptionsResponse is ApiResult.Success) {
                    handleSubscriptions(subscriptionsResponse.value)
                }
            }
        }
    }

    /**
     * Mutable flows are exposed here, so callers can also emit into them.
     */
    override val stringState: MutableSharedFlow<String>
        get() = chargerName

    override val unitState: MutableSharedFlow<Unit>
        get() = updateTrigger

    override val eventState: MutableSharedFlow<FirmwareUpdateEvent>
        get() = updateEvents
}
