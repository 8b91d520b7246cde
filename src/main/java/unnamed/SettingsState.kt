package unnamed

/**
 * What the price-optimised charging settings show ([PriceOptimisedChargingViewModel.state]).
 */
sealed interface SettingsState {

    /** Shown while the summary loads. */
    data object Disabled : SettingsState

    /**
     * The switch: [isAvailable] when a tariff is selected and the charger is eligible,
     * [isEnabled] when price-optimised charging is on.
     */
    data class SwitchState(
        val isAvailable: Boolean,
        val isEnabled: Boolean,
    )

    /** The loaded settings of the charger. */
    data class Summary(
        val switchState: SwitchState,
        val isSaving: Boolean,
        val connectionState: ConnectionStateHolder.ConnectionState2,
        val tariffSelection: TariffSelectionUseCase.TariffSelection,
        val savingsMode: PriceOptimisedChargingSavingsMode,
    ) : SettingsState
}
