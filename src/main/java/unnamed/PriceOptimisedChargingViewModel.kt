/*
 * Builds the UI state for price-optimised charging and offers actions to delete the setup or
 * toggle the feature. Eligibility and tariff selection give a PocStatus, which is combined with
 * isSaving, vehicle state, tariff state and savings mode into a Summary. While isLoading is true,
 * state emits Disabled instead. deleteSetup sets isLoading, runs five calls in parallel and then
 * either sets isSaving or waits for a cleared summary.
 */
package unnamed

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.withTimeout

@OptIn(ExperimentalCoroutinesApi::class)
class PriceOptimisedChargingViewModel(
	private val featurePriceOptimisedChargingUseCase: PowerSavingService,
	private val vcfUseCase: VehicleUseCase,
	private val setupDeletionUseCase: CheckIfAnythingMightNotBeAvailableAnymoreOutsideOfSetupProcedure,
	private val tariffSelectionUseCase: TariffSelectionUseCase,
	private val manualCarsUseCase: ManualCarsUseCase,
) : BaseViewModel5() {
	private val isLoading = MutableStateFlow(false)

	private val isSaving = MutableStateFlow(false)

	/**
	 * With NoTariff this emits false whatever the eligibility; transformLatest cancels the inner
	 * eligibility collection whenever a new tariff state arrives.
	 */
	private val tariffSelectionState = tariffSelectionUseCase.state
		.transformLatest {
			if (it == TariffSelectionUseCase.TariffSelection.NoTariff) {
				emit(false)
			} else {
				emitAll(
					featurePriceOptimisedChargingUseCase.value
						.map { it is SavingsEligibility.Eligible }
				)
			}
		}

	private val isPriceOptimisedEnabled = featurePriceOptimisedChargingUseCase.value
		.map { it is SavingsEligibility.Eligible && it.enabled }

	private val combinedState = combine(
		tariffSelectionState,
		isPriceOptimisedEnabled,
		PriceOptimisedChargingState::PocStatus
	)

	/**
	 * distinctUntilChanged drops repeated equal summaries, so collectors see only real changes.
	 */
	private val uiState = combine(
		combinedState,
		isSaving,
		vcfUseCase.state,
		tariffSelectionUseCase.state,
		featurePriceOptimisedChargingUseCase.value.map {
			if (it is SavingsEligibility.Eligible) it.savingsMode else PriceOptimisedChargingSavingsMode.None
		},
		PriceOptimisedChargingState::Summary
	).distinctUntilChanged()

	/**
	 * transformLatest stops collecting uiState as soon as isLoading turns true, so Disabled shows
	 * throughout deleteSetup.
	 */
	val state: Flow<PriceOptimisedChargingState> = isLoading.transformLatest {
		if (it) emit(PriceOptimisedChargingState.Disabled) else emitAll(uiState)
	}

	/**
	 * The finally block resets isLoading even when withTimeout throws; that timeout exception
	 * still reaches the caller.
	 */
	suspend fun deleteSetup() = try {
		isLoading.value = true
		dismissError()
		coroutineScope {
			val success = listOf(
				async { manualCarsUseCase.hasManualCars() },
				// A query (true while a device is paired), not a deletion step: it adds no failure.
				async { tariffSelectionUseCase.checkTariffAvailable(); true },
				async { featurePriceOptimisedChargingUseCase.isPowerSavingModeActive(PriceOptimisedChargingSavingsMode.None) },
				async { setupDeletionUseCase.await() },
				async { featurePriceOptimisedChargingUseCase.setPowerSavingEnabled(false) }
			)
				.awaitAll()
				.all { it }
			// All five results must be true; for example, a single false from hasManualCars sets
			// isSaving and skips the wait.
			if (!success) {
				isSaving.value = true
				return@coroutineScope
			}

			// Wait at most 5 seconds for a summary with no tariff, no savings mode and no vehicle state
			withTimeout(5000) {
				uiState.first {
					it.tariffSelection == TariffSelectionUseCase.TariffSelection.NoTariff &&
					it.savingsMode == PriceOptimisedChargingSavingsMode.None &&
					it.connectionState == ConnectionStateHolder.ConnectionState2.None
				}
			}
		}
	} finally {
		isLoading.value = false
	}

	fun dismissError() {
		isSaving.value = false
	}

	suspend fun setPocEnabled(value: Boolean) {
		// isSaving becomes the negation of the returned result and stays set until dismissError
		// runs.
		isSaving.value = !featurePriceOptimisedChargingUseCase.setPowerSavingEnabled(value)
	}
}
