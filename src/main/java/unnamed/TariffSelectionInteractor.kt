/*
 * Exposes one suspending call that runs the use case's tariff validity check and ignores its
 * result.
 */
package unnamed

class TariffSelectionInteractor(
    private val tariffSelectionUseCase: TariffSelectionUseCase
) : BaseViewModel5() {
    suspend fun selectTariff() {
        tariffSelectionUseCase.isTariffValid()
    }
}
