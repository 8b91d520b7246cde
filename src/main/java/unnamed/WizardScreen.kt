/*
 * Builds a multi-step wizard for one charger. WizardScreen gets a WizardViewModel from Koin for
 * the given charger id, collects three of its flows (entered values, current step, button state)
 * with lifecycle awareness, and passes them to WizardScreenInternal. The internal composable holds
 * no state of its own: it draws a top bar, a bottom bar and a body chosen by the current step. It
 * reports edits by sending a copy of the whole UserEnteredValues with one field replaced. Both the
 * top-bar back and the system back go through exitsOnBack, which chooses between leaving the
 * wizard and calling the back callback.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun WizardScreen(
    chargerId: String,
    onExit: () -> Unit,
    openHelpAndSupport: () -> Unit,
    openFAQ: () -> Unit,
    onLocationEdit: () -> Unit,
    onFeedInPriceEdit: () -> Unit
) {
    // Coroutines started from this scope by onNext and onBack are cancelled when WizardScreen
    // leaves the composition.
    val scope = rememberCoroutineScope()
    // The raw string is wrapped in ChargerId, so the Koin definition receives the typed id as its
    // parameter.
    val viewModel: WizardViewModel = koinViewModel {
        parametersOf(ChargerId(chargerId))
    }
    // These initial values apply until each flow first emits, so the first frame shows
    // LocationScreen with NavigationButtons(false, false).
    val state by viewModel.state.collectAsStateWithLifecycle(initialValue = UserEnteredValues())
    val wizardStep by viewModel.errors.collectAsStateWithLifecycle(initialValue = WizardStep.Location2)
    val navigationButtons by viewModel.validators.collectAsStateWithLifecycle(initialValue = NavigationButtons(false, false))

    // Next launches viewModel.reset() and back launches viewModel.save(), each in the composition
    // scope; edits go straight to setUserEnteredValues.
    WizardScreenInternal(
        chargerId = chargerId,
        state = state,
        screen = wizardStep,
        onExit = onExit,
        openHelpAndSupport = openHelpAndSupport,
        openFAQ = openFAQ,
        nextEnabled = navigationButtons,
        onNext = { scope.launch { viewModel.reset() } },
        onBack = { scope.launch { viewModel.save() } },
        onChange = viewModel::setUserEnteredValues,
        onLocationEdit = onLocationEdit,
        onFeedInPriceEdit = onFeedInPriceEdit
    )
}

@Composable
internal fun WizardScreenInternal(
    chargerId: String,
    state: UserEnteredValues,
    screen: WizardStep,
    onExit: () -> Unit,
    openHelpAndSupport: () -> Unit,
    openFAQ: () -> Unit,
    nextEnabled: NavigationButtons,
    onNext: () -> Unit,
    onBack: () -> Unit,
    onChange: (UserEnteredValues) -> Unit,
    onLocationEdit: () -> Unit,
    onFeedInPriceEdit: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied to the inner Column, while the Scaffold only takes the
    // system bar insets; on Final the bottom button calls onExit instead of onNext.
    Scaffold(
        modifier = Modifier.statusBarsPadding().navigationBarsPadding(),
        topBar = {
            WizardTopBar(
                title = UiText.Res(R.string.pv_charging_wizard_title),
                onBack = if (screen.exitsOnBack()) onExit else onBack,
                onClose = onExit
            )
        },
        bottomBar = {
            WizardBottomBar(
                onClick = if (screen is WizardStep.Final) onExit else onNext,
                state = nextEnabled
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { paddingValues ->
        Column(
            modifier = modifier.padding(paddingValues),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Each onChange lambda copies the state from the current recomposition, so an edit
            // keeps all the other values already collected.
            when (screen) {
                WizardStep.Capacity -> CapacityScreen(
                    onChange = { onChange(state.copy(capacity = it)) },
                    onNext = onNext
                )

                // Location and feed-in price are not edited here; editing is handed off to the
                // outer callbacks.
                WizardStep.Location2 -> LocationScreen(
                    chargerId = chargerId,
                    onLocationEdit = onLocationEdit,
                )

                WizardStep.Orientation -> PanelAngleScreen(
                    onChange = { onChange(state.copy(orientation = it)) }
                )

                is WizardStep.Status -> PanelAngleScreenWrapper(
                    screen,
                    onChange = { onChange(state.copy(angle = it)) },
                    onNext = onNext
                )

                WizardStep.FeedPrice -> FeedInPriceScreen(
                    chargerId = chargerId,
                    onEdit = onFeedInPriceEdit,
                )

                // These two steps receive no navigation or change callbacks.
                WizardStep.AuthMode -> SwitchAuthModeScreen(chargerId)
                is WizardStep.Final -> ValidAuthModeContent()
            }
        }
    }

    // The system back always goes through this handler and follows the same rule as the top bar:
    // on Capacity it calls onBack, on FeedPrice it calls onExit.
    BackHandler(enabled = true) {
        if (screen.exitsOnBack()) onExit() else onBack()
    }
}

// Steps on which going back leaves the wizard instead of returning to the previous step
private fun WizardStep.exitsOnBack(): Boolean = when (this) {
    // These steps send back to onBack.
    WizardStep.AuthMode,
    WizardStep.Capacity,
    WizardStep.Orientation,
    is WizardStep.Status -> false

    // Because the when is used as an expression with no else branch, it has to cover every
    // WizardStep case, so adding a new step forces a choice here.
    WizardStep.FeedPrice,
    WizardStep.Final,
    WizardStep.Location2 -> true
}
