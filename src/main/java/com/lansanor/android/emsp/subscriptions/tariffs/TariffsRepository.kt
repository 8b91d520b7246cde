/*
 * Loads tariffs for the tariffs screen and pairs them with the TariffFlow for the situation the
 * screen is in. A follow-up strategy reads follow-up tariffs. Any other strategy first asks for
 * upgrade tariffs and falls back to new tariffs when none come back. Exceptions from the providers
 * are returned as ApiResult.Failure, except coroutine cancellation, which is rethrown.
 */
package com.lansanor.android.emsp.subscriptions.tariffs

import unnamed.ApiResult
import unnamed.TariffsLoader

class TariffsRepository(
    private val upgradeTariffsProvider: UpgradeTariffsProvider,
    private val newTariffsProvider: NewTariffsProvider,
    private val followupTariffsProvider: FollowupTariffsProvider
) : TariffsLoader {

    override suspend fun loadTariffs(
        strategy: TariffsDownloadStrategy,
        expiredTariffId: String?
    ): ApiResult<Pair<List<TariffUIModel>, TariffFlow>> {

        return when (strategy) {
            is TariffsDownloadStrategy.FollowupStrategy -> {
                fetchStrategyTariffs(strategy)
            }

            else -> {

                // Upgrade tariffs take precedence; new tariffs are only loaded when there are none
                val upgradeTariffs = upgradeTariffsProvider.loadUpgradeTariffs()
                if (upgradeTariffs.isNotEmpty()) return ApiResult.Success(
                    upgradeTariffs to TariffFlow.CancelledFlow
                )
                // A failed upgrade call also reaches this line, because it yields an empty list.
                fetchNewTariffs(expiredTariffId)
            }

        }
    }

    private suspend fun fetchStrategyTariffs(strategy: TariffsDownloadStrategy.FollowupStrategy) =
        try {
            val tariffs = followupTariffsProvider.fetchFollowupTariffs()
            ApiResult.Success(tariffs to TariffFlow.FollowupFlow(strategy.subscriptionId))
        } catch (e: Throwable) {
            // Rethrowing cancellation keeps the coroutine cancellable instead of reporting the
            // cancellation as a failed load.
            if (e is kotlinx.coroutines.CancellationException) throw e
            ApiResult.Failure(e)
        }

    private suspend fun fetchNewTariffs(expiredTariffId: String?): ApiResult<Pair<List<TariffUIModel>, TariffFlow>> {
        return try {
            val tariffs = newTariffsProvider.fetchNewTariffs()
            ApiResult.Success(
                tariffs to when (expiredTariffId) {
                    // For example, an expiredTariffId of "abc" gives CompletedFlow, and null gives
                    // IdleFlow.
                    null -> TariffFlow.IdleFlow
                    else -> TariffFlow.CompletedFlow
                }
            )
        } catch (e: Throwable) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            ApiResult.Failure(e)
        }
    }
}
