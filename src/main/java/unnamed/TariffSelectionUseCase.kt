package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The energy contract (tariff) chosen for one charger, built per charger id
 * ([ChargerTariffInteractor]).
 */
interface TariffSelectionUseCase {

    /**
     * The current selection; it changes when a contract is paired or the charger address changes.
     */
    val state: Flow<TariffSelection>

    /**
     * Pairs the charger with a contract from another provider; true when the pairing succeeded.
     */
    suspend fun isTariffValid(): Boolean

    /**
     * Pairs the charger with the contract [contractNumber] of customer [customerNumber].
     */
    suspend fun fetchContractStatus(customerNumber: String, contractNumber: String): ContractStatus

    /**
     * True when any device is paired with a contract.
     */
    suspend fun checkTariffAvailable(): Boolean

    sealed interface TariffSelection {
        /** No contract is paired with the charger. */
        data object NoTariff : TariffSelection

        /** The charger is paired with a contract of the app's energy provider. */
        data class Ready(val customerNumber: String, val contractNumber: String) : TariffSelection

        /** The charger uses another provider's contract; [address] is the charger's address. */
        data class Address(val address: UiText) : TariffSelection
    }

    enum class ContractStatus {
        Ok,
        NotFoundError,
        Error,
    }
}
