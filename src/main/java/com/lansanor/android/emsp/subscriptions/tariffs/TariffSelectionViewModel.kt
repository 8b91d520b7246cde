/*
 * Loads tariffs for a subscriber and exposes them as flows derived from one state holder. A retry
 * sets uiState to loading, calls the subscriber info endpoint, then asks the repository for
 * tariffs. Success stores the returned TariffFlow and a list-based state, and failure stores
 * ErrorState. Each exposed count or flag is a mapped view of uiState with consecutive duplicates
 * dropped, and selection and upgrade data pass straight through the selection handler.
 */
package com.lansanor.android.emsp.subscriptions.tariffs

import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.subscriptions.tariffs.TariffFlow.IdleFlow
import com.lansanor.android.emsp.subscriptions.tariffs.TariffsState.AvailableState
import com.lansanor.android.emsp.subscriptions.tariffs.TariffsState.ErrorState
import com.lansanor.android.emsp.subscriptions.tariffs.TariffsState.LoadingState
import com.lansanor.android.emsp.subscriptions.tariffs.TariffsState.UnavailableState
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import unnamed.ApiResult
import unnamed.ChargeAndPayApi
import unnamed.CoroutineLauncher
import unnamed.DefaultDispatcherProvider
import unnamed.DispatcherProvider
import unnamed.DownloadedFile
import unnamed.TariffSelectionHandler
import com.lansanor.android.emsp.subscriptions.tariffs.TariffsRepository

class TariffSelectionViewModel(
    private val expiredTariffId: String?,
    private val chargeAndPayApi: ChargeAndPayApi,
    private val tariffsDownloadStrategy: TariffsDownloadStrategy,
    private val tariffsRepository: TariffsRepository,
    private val tariffPricingDownloadManager: TariffSelectionHandler,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : TariffsViewModel(), CoroutineLauncher {

    /**
     * Single source of truth for the screen, starting in LoadingState so collectors see a loading
     * state before any fetch runs.
     */
    private val uiState: MutableStateFlow<TariffsState> = MutableStateFlow(LoadingState)

    /**
     * Stays IdleFlow until a successful load replaces it; tariffFlow reads its current value.
     */
    private val currentTariffFlow: MutableStateFlow<TariffFlow> = MutableStateFlow(IdleFlow)

    private val chargeCount = uiState
        .map { it.errorTitle() }
        .distinctUntilChanged()

    private val tariffCount = uiState
        .map { it.errorDetails() }
        .distinctUntilChanged()

    private val loading: Flow<Boolean> = uiState
        .map { it.errorRetryVisible() }
        .distinctUntilChanged()

    private val failed = uiState
        .map { it.errorStateVisible() }
        .distinctUntilChanged()

    private val emptyTariffs: MutableStateFlow<List<TariffUIModel>> = MutableStateFlow(emptyList())

    /**
     * Emits only while the state is AvailableState, so loading, error or unavailable states leave
     * collectors holding the last emitted list.
     */
    override val tariffs: Flow<List<TariffUIModel>> = uiState
        .filterIsInstance<AvailableState>()
        .map { it.availableTariffs }

    /**
     * Nulls from the handler's flow are dropped, so collectors receive only non-null
     * DownloadedFile values.
     */
    override val upgradeTariffsState: Flow<DownloadedFile> = tariffPricingDownloadManager.tariffFlow.filterNotNull()

    override val tariffsCount: Flow<Int>
        get() = tariffCount

    override val isLoading: Flow<Boolean>
        get() = loading

    override val isUpgradeAvailable: Flow<Boolean>
        get() = failed

    override val selectedTariffIndex: Flow<Int>
        get() = chargeCount

    // Position of the expired tariff in the list; nothing is emitted while it is absent
    override val tariffsTitleRes: Flow<Int> = tariffs
        .map {
            // For a list whose item at index 2 is a TariffCommonUIModel with that id, this yields
            // 2; a miss yields -1, which the filter removes.
            it.indexOfFirst { tariff ->
                tariff is TariffUIModel.TariffCommonUIModel && tariff.id == expiredTariffId
            }
        }
        .filter { it >= 0 }

    /**
     * Not passed through distinctUntilChanged, so going from ErrorState to AvailableState can emit
     * false twice in a row.
     */
    override val isRefreshing: Flow<Boolean> = uiState.map { it is LoadingState }

    override val tariffFlow: TariffFlow
        get() = currentTariffFlow.value

    override fun selectTariff(tariffId: String, tariffTitle: String) {
        // Delegates to the handler; its results reach this class through upgradeTariffsState.
        tariffPricingDownloadManager.onTariffSelected(tariffId, tariffTitle)
    }

    override fun onRetry() {
        // launchInScope runs the fetch in viewModelScope, so a pending fetch is tied to this view
        // model's lifetime.
        launchInScope(viewModelScope) {
            fetchTariffs()
        }
    }

    private suspend fun fetchTariffs() = coroutineScope {
        // Set first so isRefreshing reports true for the whole fetch, including the subscriber
        // call.
        uiState.value = LoadingState

        // Awaited before the tariff load starts; its return value is not used.
        fetchCharges()

        when (val result = tariffsRepository.loadTariffs(tariffsDownloadStrategy, expiredTariffId)) {
            is ApiResult.Success -> {
                // Written before uiState so a collector that reacts to the new list already sees
                // the matching tariffFlow.
                currentTariffFlow.value = result.value.second
                uiState.value = buildUiState(availableTariffs = result.value.first)
            }
            is ApiResult.Failure -> {
                uiState.value = ErrorState
            }
        }
    }

    private fun buildUiState(
        availableTariffs: List<TariffUIModel>
    ): TariffsState {
        val data = availableTariffs
        // An empty list becomes UnavailableState instead of an AvailableState with no items.
        return if (data.isEmpty()) UnavailableState else AvailableState(availableTariffs = data)
    }

    private suspend fun fetchCharges() {
        chargeAndPayApi.getSubscriberInfo()
    }
}
