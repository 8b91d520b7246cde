package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The step the tariff wizard of one charger shows ([TariffWizard]); it starts at the selection of
 * the contract's provider, and the screens' buttons move it.
 */
class TariffWizardViewModel : ViewModelBase() {

    val step: MutableStateFlow<Step> = MutableStateFlow(Step.Selection)

    enum class Step {
        Selection,
        Details,
        LocationCheck,
    }
}
