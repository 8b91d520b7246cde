/*
 * Composable screens and bars of the PV set-up wizard, each taking its values and events as
 * lambdas instead of holding wizard state itself. The top and bottom bars only forward clicks and
 * read labels and flags from their arguments. The capacity step keeps the raw typed text locally
 * and sends each parsed value up as the user types. The orientation step keeps its choice in an
 * OrientationViewModel and reports it to the caller only when the user confirms in the bottom
 * sheet.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel

/** The PV wizard's top bar: its title, back on the later steps and close on the first. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WizardTopBar(title: UiText, onBack: () -> Unit, onClose: () -> Unit) {
    // Both icon buttons are always present and call their lambdas directly; neither icon has a
    // content description.
    TopAppBar(
        title = { Text(text = title.asString()) },
        navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.Filled.ArrowBack, contentDescription = null) } },
        actions = { IconButton(onClick = onClose) { Icon(Icons.Filled.Close, contentDescription = null) } },
    )
}

/** The PV wizard's primary button, labelled and enabled as [state] says. */
@Composable
fun WizardBottomBar(onClick: () -> Unit, state: NavigationButtons) {
    // The label and the enabled flag come from state, while the button's loading look follows
    // state.isRetryVisible.
    primaryButton(
        onClick = onClick,
        text = state.primaryText.asString(),
        modifier = Modifier.padding(16.dp),
        enabled = state.isPrimaryEnabled,
        loading = state.isRetryVisible,
    )
}

/** The panels' peak power in kWp; [onChange] gets null while the text is not a positive number. */
@Composable
fun CapacityScreen(onChange: (Float?) -> Unit, onNext: () -> Unit) {
    // rememberSaveable keeps the raw text, unparsed, across configuration changes, so a half-typed
    // entry such as "5," stays in the field.
    var text by rememberSaveable { mutableStateOf("") }
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text(text = stringResource(R.string.pv_wizard_capacity_title))
        // Each edit is parsed at once, with a comma read as a decimal point: "7,5" becomes 7.5f
        // and is passed on, while "0", "-2" and "abc" all give null.
        OutlinedTextField(
            value = text,
            onValueChange = {
                text = it
                onChange(it.replace(',', '.').toFloatOrNull()?.takeIf { kWp -> kWp > 0f })
            },
            label = { Text(text = stringResource(R.string.pv_wizard_capacity_label)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            singleLine = true,
        )
    }
}

/** The direction the panels face, picked from the orientation sheet. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PanelAngleScreen(onChange: (CompassDirection) -> Unit) {
    val viewModel = koinViewModel<OrientationViewModel>()
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Null for every state but OrientationSelected; the label below then falls back to the prompt
    // string.
    val selected = (state as? OrientationViewModel.ViewState.OrientationSelected)?.orientation
    // Held with plain remember, so the sheet's open state is not kept across configuration
    // changes.
    var sheetOpen by remember { mutableStateOf(false) }
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text(text = stringResource(R.string.pv_wizard_orientation_title))
        Text(
            text = selected?.toLabel()?.asString() ?: stringResource(R.string.pv_wizard_orientation_select),
            modifier = Modifier.clickable { sheetOpen = true }.padding(vertical = 16.dp),
        )
    }
    if (sheetOpen) {
        // Tapping an item only updates the view model; onDone also reports the direction to the
        // caller and closes the sheet, while dismissing closes it without calling onChange.
        OrientationSelectionBottomSheet(
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            selected = selected,
            onItemClick = viewModel::handleInput,
            onDone = {
                viewModel.handleInput(it)
                onChange(it)
                sheetOpen = false
            },
            onDismiss = { sheetOpen = false },
        )
    }
}

/** The panel angle step, which also shows the submission: [onNext] retries a failed one. */
@Composable
fun PanelAngleScreenWrapper(screen: WizardStep.Status, onChange: (Int) -> Unit, onNext: () -> Unit) =
    PanelAngleScreen(screen = screen, onChange = onChange, onTryAgain = onNext)
