/*
 * Exposes a charger's firmware update status, progress events and update results as flows, built
 * from the notification logic plus an auto-update flag fetched from the API. Data only flows while
 * run is active: it collects notifications and loads the auto-update flag at the same time. After
 * its initial None, status waits until all three sources, including the replayed flag, have
 * produced a value.
 */
package unnamed

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart

internal class ChargerFirmwareRepository(
    private val chargerId: String,
    private val notificationLogic: NotificationLogic,
    private val chargeAtHomeApi: ChargeAtHomeApi,
) : FirmwareUpdateState {
    /**
     * The latest value is replayed, so status collected later still receives it and combine does
     * not keep waiting for it.
     */
    private val autoUpdateState = MutableSharedFlow<Boolean>(replay = 1)

    /**
     * combine emits only once every source has emitted, then calls getFirmwareState with the
     * latest value of each; distinctUntilChanged drops consecutive equal statuses.
     */
    override val status: Flow<FirmwareUpdateState.Status> =
        combine(
            notificationLogic.statusUpdates(),
            notificationLogic.updateEvents(),
            autoUpdateState,
            ::getFirmwareState,
        ).onStart {
            // Gives collectors a value before all three sources have produced one.
            emit(FirmwareUpdateState.Status.None)
        }.distinctUntilChanged()

    /**
     * Started and completed ids are interleaved in arrival order rather than combined.
     */
    override val events: Flow<FirmwareUpdateState.Event> =
        merge(
            notificationLogic.startedIds().map { FirmwareUpdateState.Event.Progress(it) },
            notificationLogic.completedIds().map { FirmwareUpdateState.Event.Completed(it) },
        )

    override val updates: Flow<FirmwareUpdateState.Update> = notificationLogic.updateResults()

    override suspend fun run() {
        // Suspends until both children finish; if either throws, the other is cancelled and the
        // exception is rethrown.
        coroutineScope {
            awaitAll(
                async {
                    notificationLogic.collectNotifications()
                }, async {
                    collectAutoUpdateEnabled()
                },
            )
        }
    }

    private suspend fun collectAutoUpdateEnabled() {
        // Fetched once per run call; the flag is not refreshed afterwards.
        val autoUpdate = chargeAtHomeApi.getFirmwareAutoUpdate(chargerId)
        // A failed request is treated as auto update being disabled
        autoUpdateState.emit(
            when (autoUpdate) {
                is ApiResult.Failure -> false
                is ApiResult.Success -> autoUpdate.data.autoUpdateEnabled
            },
        )
    }
}
