/*
 * Runs a three-step tariff setup flow for one charger, switching between selection, details and
 * location-check screens by the step held in a view model. The view model comes from Koin with the
 * charger id as a parameter, and each screen's callbacks either set the step or call the caller's
 * close, link and edit-location handlers.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

@Composable
internal fun TariffWizard(
    chargerId: String,
    onClose: () -> Unit,
    onLinkClicked: (String) -> Unit,
    onEditLocation: () -> Unit
) {
    // The parameter lambda wraps the id in a ChargerId, so the view model receives the typed id.
    val viewModel: TariffWizardViewModel = koinViewModel {
        chargerId.createChargerParams()
    }
    // Starts at Selection until the flow emits, and collection pauses while the lifecycle is below
    // started.
    when (viewModel.step.collectAsStateWithLifecycle(TariffWizardViewModel.Step.Selection).value) {
        TariffWizardViewModel.Step.Selection -> {
            // Adding a contract moves to Details and choosing other moves to LocationCheck; back
            // and close both exit the wizard.
            TariffSelection(
                chargerId = chargerId,
                onAddVMContract = { viewModel.step.value = TariffWizardViewModel.Step.Details },
                onGetVMContract = onLinkClicked,
                onOtherSelected = { viewModel.step.value = TariffWizardViewModel.Step.LocationCheck },
                onBack = onClose,
                onClose = onClose,
            )
        }
        TariffWizardViewModel.Step.Details -> {
            // Details takes the id as ChargerId while the other screens take the raw string;
            // completing closes the wizard.
            TariffDetails(
                chargerId = ChargerId(chargerId),
                onLinkClick = onLinkClicked,
                onBack = { viewModel.step.value = TariffWizardViewModel.Step.Selection },
                onCompleted = onClose,
                onClose = onClose,
            )
        }
        // Continuing closes the wizard rather than moving to another step.
        TariffWizardViewModel.Step.LocationCheck -> {
            LocationCheck(
                chargerId = chargerId,
                onEditLocation = onEditLocation,
                onBack = { viewModel.step.value = TariffWizardViewModel.Step.Selection },
                onContinue = onClose,
                onClose = onClose,
            )
        }
    }
}

private fun String.createChargerParams(): ParametersHolder = parametersOf(ChargerId(this))
