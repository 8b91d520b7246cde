package unnamed

/**
 * The tariff row of the price-optimised charging settings: no contract, another provider's
 * contract at the charger's [address] (fixed prices), or a contract of the app's energy provider
 * (dynamic prices).
 */
sealed interface TariffState {

    data object NotSet : TariffState

    data class Fixed(val address: UiText) : TariffState

    data class Dynamic(val contractNumber: String) : TariffState

    companion object {

        /** The row's state for the charger's contract [selection]. */
        fun of(selection: TariffSelectionUseCase.TariffSelection): TariffState = when (selection) {
            TariffSelectionUseCase.TariffSelection.NoTariff -> NotSet
            is TariffSelectionUseCase.TariffSelection.Address -> Fixed(selection.address)
            is TariffSelectionUseCase.TariffSelection.Ready -> Dynamic(selection.contractNumber)
        }
    }
}
