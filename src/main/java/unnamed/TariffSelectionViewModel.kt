/*
 * Holds contract-details UI state and runs a tariff contract check, mapping the use case's status
 * onto loading and error fields.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class TariffSelectionViewModel(
    private val tariffSelectionUseCase: TariffSelectionUseCase
) : ViewModelBase() {

    val state = MutableStateFlow(ContractDetailsState("", "", false, null))

    suspend fun selectTariff(customerNumber: String, contractNumber: String): Boolean {
        // Clearing the old error when loading starts stops a stale message from showing during the
        // new request.
        state.update { it.copy(isLoading = true, errorKind = null) }
        val result = tariffSelectionUseCase.fetchContractStatus(customerNumber, contractNumber)
        val error = when (result) {
            TariffSelectionUseCase.ContractStatus.Ok -> null
            TariffSelectionUseCase.ContractStatus.NotFoundError -> ContractDetailsState.ErrorKind.NotFound
            TariffSelectionUseCase.ContractStatus.Error -> ContractDetailsState.ErrorKind.Generic
        }
        state.update { it.copy(isLoading = false, errorKind = error) }
        // Only Ok returns true. NotFoundError and Error return false after their error kind is
        // set.
        return result == TariffSelectionUseCase.ContractStatus.Ok
    }
}
