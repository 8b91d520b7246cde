/*
 * Abstract contract for a remote charging screen's view model. Subclasses expose session,
 * connector, button, refresh and visibility state as flows, and they take user actions such as
 * selecting an EVSE, loading data, and starting or stopping charging. Screens observe the flows
 * and call the action methods. The abstract class itself holds no state and enforces no call
 * order.
 */
package com.lansanor.android.emsp.remote_charging

import com.lansanor.android.emsp.network.api.publicCharging.models.ChargingSession
import unnamed.AccessDenialReason
import unnamed.BaseViewModel
import unnamed.DiffItem
import kotlinx.coroutines.flow.Flow
import unnamed.UiText

abstract class RemoteChargingViewModel : BaseViewModel() {

    /**
     * One-off UI conditions on top of the regular flows; uiState is nullable, so it may carry no
     * condition at all.
     */
    sealed class RemoteChargingUiState {

        data class WithMessage(
            val message: UiText
        ) : RemoteChargingUiState()

        data object PricePreviewMissing : RemoteChargingUiState()
    }

    abstract fun isCharging(): Boolean
    abstract fun isStarted(): Boolean
    abstract val locationId: String
    abstract val currentSession: ChargingSession
    abstract val currentSessionFlow: Flow<ChargingSession>
    abstract val isVisibleFlow: Flow<Boolean>
    abstract val uiState: Flow<RemoteChargingUiState?>
    abstract val remoteChargingState: Flow<RemoteChargingState>
    abstract val connectors: Flow<List<DiffItem>>
    abstract val isRefreshing: Flow<Boolean>
    abstract val startButtonEnabled: Flow<Boolean>
    abstract val stopButtonEnabled: Flow<Boolean>
    abstract val errorViewVisible: Flow<Boolean>
    abstract val isChargingFlow: Flow<Boolean>

    abstract fun selectConnector(evseId: String)

    abstract fun loadData()

    abstract fun hideDetails()

    abstract fun showDetails()

    abstract fun resetState()

    abstract fun selectEvse(evseId: String)

    abstract fun setStarted(isStarted: Boolean)

    abstract fun setVisible(isVisible: Boolean)

    abstract fun refreshSession()

    /**
     * Suspending lookup for one location and EVSE; the nullable return allows for no
     * AccessDenialReason at all.
     */
    abstract suspend fun fetchPricePreview(locationId: String, evseId: String): AccessDenialReason?

    abstract fun showProgress()

    abstract fun hideProgress()

    abstract fun startCharging()

    abstract fun stopCharging()
}
