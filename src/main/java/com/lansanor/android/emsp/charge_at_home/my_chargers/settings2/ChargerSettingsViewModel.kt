/*
 * Builds the settings screen state for one charger as flows derived from the charger state source,
 * the firmware-status use case and the reboot use case. It exposes them through the
 * SettingsViewModel overrides. Actions combine the connection state with the reboot flow, settings
 * items map each firmware status through statusItems, and results map each firmware update through
 * toResult. User commands run in viewModelScope and report through failureFlow and outcomeFlow,
 * which are shared flows with no replay, so anything emitted while nobody collects is dropped.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.settings2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.ApiResult
import unnamed.ChargeAtHomeApi
import unnamed.ChargerRebootUseCase
import unnamed.ChargerState
import unnamed.ChargerStateSource
import unnamed.FirmwareUpdateState

class ChargerSettingsViewModel(
    private val chargerId: String,
    private val chargerStatusUseCase: FirmwareUpdateState,
    chargerState: ChargerStateSource,
    private val chargeAtHomeApi: ChargeAtHomeApi,
    private val chargerRebootUseCase: ChargerRebootUseCase,
) : SettingsViewModel() {

    /**
     * Starts true, so rebootingFlow reports true from its first collection until unpair clears
     * this flag after its first round.
     */
    private val rebooting: MutableStateFlow<Boolean> = MutableStateFlow(true)

    /**
     * Yields true while either source is true, for example false and true gives true. Nothing is
     * emitted until both sources have produced a value.
     */
    private val rebootingFlow: Flow<Boolean> = CombinedRebootFlow(
        arrayOf(chargerRebootUseCase.isRebootingFlow(), rebooting)
    )

    /**
     * Emits true only for ChargerState.Connected and false for every other state. Each collector
     * starts its own collection of the source.
     */
    private val connectedFlow = ConnectedFlow(chargerState.getState())

    private val connected: Flow<Boolean> = connectedFlow

    private val statusFlow: Flow<Result> = StatusFlow(source = chargerStatusUseCase.updates)

    private val actionsFlow: Flow<List<ChargerActionAdapter.ActionItem>>
    override fun actionsFlow() = actionsFlow
    private val itemsFlow: Flow<List<SettingsItemAdapter.SettingsItem>>
    override fun itemsFlow() = itemsFlow
    override fun resultFlow(): Flow<Result> = statusFlow
    override fun busyFlow(): Flow<Boolean> = connected
    override fun offlineFlow(): Flow<Boolean> = rebootingFlow
    private val failureFlow: MutableSharedFlow<FailureType>
    override fun failureFlow() = failureFlow
    private val outcomeFlow: MutableSharedFlow<Outcome>
    override fun outcomeFlow() = outcomeFlow

    /**
     * Only a reboot result that maps to a non-null FailureType is emitted, and a null mapping
     * emits nothing.
     */
    override fun reboot() {
        viewModelScope.launch {
            chargerRebootUseCase.reboot().toFailureType()?.also {
                failureFlow.emit(it)
            }
        }
    }

    /**
     * Loops until the caller is cancelled. Each round runs the status refresh and the reboot wait
     * in parallel, clears the flag once both finish, then waits timeout before the next round. If
     * either call throws, awaitAll cancels the other and the loop ends with the flag unchanged.
     */
    override suspend fun unpair() = coroutineScope {
        rebooting.value = true
        while(currentCoroutineContext().isActive) {
            awaitAll(
                async { chargerStatusUseCase.refreshStatus() },
                async { chargerRebootUseCase.awaitReboot() }
            )
            rebooting.value = false
            delay(timeout)
        }
    }

    override fun confirmUnpair() {
        viewModelScope.launch {
            // Any ApiResult other than Success is reported as Outcome.Failure.
            val result = chargeAtHomeApi.unlinkHomeStation(chargerId) is ApiResult.Success
            outcomeFlow.emit(if (result) Outcome.Success else Outcome.Failure)
        }
    }

    override fun refresh() {
        viewModelScope.launch {
            // Only success or failure is reported, and the returned station data is not kept.
            val result = chargeAtHomeApi.getHomeStation(
                chargerId
            ) is ApiResult.Success
            outcomeFlow.emit(if (result) Outcome.Success else Outcome.Failure)
        }
    }

    private class CombinedRebootFlow(
        private val flows: Array<Flow<Boolean>>
    ): Flow<Boolean> {
        override suspend fun collect(
            collector: FlowCollector<Boolean>
        ): Unit = combine<Boolean, Boolean>(*flows) { array ->
            array.contains(true)
        }.collect(collector)
    }

    private class ConnectedFlow(
        private val source: Flow<ChargerState>
    ): Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect {
                collector.emit(it is ChargerState.Connected)
            }
        }
    }

    private class StatusFlow(
        private val source: Flow<FirmwareUpdateState.Update>
    ): Flow<Result> {
        override suspend fun collect(collector: FlowCollector<Result>) =
            source.collect {
                collector.emit(it.toResult())
            }
    }

    private class ActionItemsFlow(
        private val source: Flow<FirmwareUpdateState.Status>,
    ): Flow<List<SettingsItemAdapter.SettingsItem>> {
        override suspend fun collect(collector: FlowCollector<List<SettingsItemAdapter.SettingsItem>>) =
            source.collect {
                collector.emit(statusItems(it))
            }
    }

    /**
     * This runs after the property initializers above, so connected is already set when it is read
     * here. distinctUntilChanged drops consecutive equal action or item lists, so collectors see
     * only real changes.
     */
    init {
        //Initialize actions
        val actionItems = combine(
            connected,
            chargerRebootUseCase.rebootFlow(),
        ) { connected, rebooting -> actions(isOffline = !connected, isRebooting = rebooting) }.distinctUntilChanged()
        actionsFlow = actionItems
        //Initialize items
        itemsFlow = ActionItemsFlow(source = chargerStatusUseCase.status).distinctUntilChanged()
        //Initialize others
        failureFlow = MutableSharedFlow()
        outcomeFlow = MutableSharedFlow()
    }
}
