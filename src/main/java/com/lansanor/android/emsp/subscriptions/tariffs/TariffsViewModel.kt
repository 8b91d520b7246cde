package com.lansanor.android.emsp.subscriptions.tariffs

import unnamed.DownloadedFile
import unnamed.StateStream
import unnamed.ViewModelBase

abstract class TariffsViewModel : ViewModelBase() {

    abstract val upgradeTariffsState: StateStream<DownloadedFile>

    abstract val tariffs: StateStream<List<TariffUIModel>>

    abstract val tariffsCount: StateStream<Int>

    abstract val isLoading: StateStream<Boolean>

    abstract val isUpgradeAvailable: StateStream<Boolean>

    abstract val selectedTariffIndex: StateStream<Int>

    abstract val tariffsTitleRes: StateStream<Int>

    /**
     * Unlike the other members, tariffFlow is a plain value rather than a StateStream, so readers
     * get it once instead of receiving updates.
     */
    abstract val tariffFlow: TariffFlow

    abstract val isRefreshing: StateStream<Boolean>

    abstract fun onRetry()

    abstract fun selectTariff(tariffId: String, tariffTitle: String)
}
