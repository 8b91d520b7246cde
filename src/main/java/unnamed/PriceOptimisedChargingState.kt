package unnamed

/**
 * What the price-optimised charging settings show ([PriceOptimisedChargingViewModel.state]).
 */
sealed interface PriceOptimisedChargingState {

    /** Shown while the summary loads. */
    data object Disabled : PriceOptimisedChargingState

    /**
     * The switch: [isToggleEnabled] when a tariff is selected and the charger is eligible,
     * [isEnabled] when price-optimised charging is on.
     */
    data class PocStatus(
        val isToggleEnabled: Boolean,
        val isEnabled: Boolean,
    )

    /**
     * The loaded settings of the charger; [hasError] after a switch that the charger did not take.
     */
    data class Summary(
        val pocStatus: PocStatus,
        val hasError: Boolean,
        val connectionState: ConnectionStateHolder.ConnectionState2,
        val tariffSelection: TariffSelectionUseCase.TariffSelection,
        val savingsMode: PriceOptimisedChargingSavingsMode,
    ) : PriceOptimisedChargingState {

        /** The vehicle row's state, from the connected-vehicle state. */
        val vehicleState: VehicleState
            get() = VehicleState.of(connectionState)

        /** The tariff row's state, from the charger's contract. */
        val tariffState: TariffState
            get() = TariffState.of(tariffSelection)
    }
}
