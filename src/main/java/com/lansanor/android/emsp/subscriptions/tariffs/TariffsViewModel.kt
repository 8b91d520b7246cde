package com.lansanor.android.emsp.subscriptions.tariffs

import kotlinx.coroutines.flow.Flow
import unnamed.DownloadedFile
import unnamed.ViewModelBase

abstract class TariffsViewModel : ViewModelBase() {

    abstract val upgradeTariffsState: Flow<DownloadedFile>

    abstract val tariffs: Flow<List<TariffUIModel>>

    abstract val tariffsCount: Flow<Int>

    abstract val isLoading: Flow<Boolean>

    abstract val isUpgradeAvailable: Flow<Boolean>

    abstract val selectedTariffIndex: Flow<Int>

    abstract val tariffsTitleRes: Flow<Int>

    /**
     * Unlike the other members, tariffFlow is a plain value rather than a Flow, so readers
     * get it once instead of receiving updates.
     */
    abstract val tariffFlow: TariffFlow

    abstract val isRefreshing: Flow<Boolean>

    abstract fun onRetry()

    abstract fun selectTariff(tariffId: String, tariffTitle: String)
}
