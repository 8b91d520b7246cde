/*
 * Shows a wizard step where the user picks a panel angle from 0 to 80 degrees with a slider.
 * PanelAngleScreen reads the angle from a Koin-provided view model and passes it into the content.
 * Slider moves are written back to the view model, so the value flows from view model to content
 * and back. The step status disables the slider while a submission is in progress and opens an
 * error dialog when it failed.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlin.math.roundToInt
import org.koin.androidx.compose.koinViewModel

@Composable
fun PanelAngleScreen(
    screen: WizardStep.Status,
    onChange: (Int) -> Unit,
    onTryAgain: () -> Unit
) {
    val viewModel = koinViewModel<UserInputViewModel2>()
    val userInputState by viewModel.userInputState.collectAsStateWithLifecycle()

    // Called during composition rather than in an effect, so the caller is notified on every
    // recomposition, even when the value has not changed.
    onChange(userInputState)

    // Slider changes go only to the view model; the outer onChange sees them after the state flow
    // emits and this function recomposes.
    PanelAngleScreenContent(
        isError = screen is WizardStep.Status.SubmissionFailed,
        isLoading = screen is WizardStep.Status.SubmissionInProgress,
        angle = userInputState,
        onChange = {
            viewModel.setUserInput(userInput = it)
        },
        onTryAgain = onTryAgain,
    )
}

/**
 * All values arrive as parameters, and slider moves are only reported through onChange; the dialog
 * flag is the only local state.
 */
@Composable
fun PanelAngleScreenContent(
    isError: Boolean,
    isLoading: Boolean,
    angle: Int,
    onChange: (Int) -> Unit,
    onTryAgain: () -> Unit
) {
    // Reset to isError whenever isError changes
    var showTryAgainDialog by remember(isError) { mutableStateOf(isError) }

    Column(
        modifier = Modifier
            .background(AppTheme.colors.background)
            .fillMaxHeight()
            .padding(horizontal = AppTheme.dimensions.spacing.screenHorizontal)
    ) {
        Text(
            text = stringResource(R.string.panel_angle_title),
            style = AppTheme.typography.title
        )
        Spacer(modifier = Modifier.padding(vertical = 16.dp))
        Text(
            text = stringResource(R.string.panel_angle_subtitle),
            style = AppTheme.typography.body.copy(color = AppTheme.colors.secondaryText)
        )
        Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing.sectionSpacing))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Bottom
        ) {
            Text(
                text = "$angle\u00b0",
                style = AppTheme.typography.title
            )
        }
        // steps = 79 splits 0..80 into 81 positions, one per whole degree, so roundToInt in
        // onValueChange only absorbs float error.
        Slider(
            enabled = !isLoading,
            valueRange = 0f..80f,
            colors = SliderDefaults.colors(
                activeTrackColor = AppTheme.colors.accent,
                inactiveTrackColor = AppTheme.colors.neutral,
                inactiveTickColor = AppTheme.colors.neutral,
                activeTickColor = AppTheme.colors.accent,
                thumbColor = AppTheme.colors.accent,
            ),
            value = angle.toFloat(),
            onValueChange = { onChange(it.roundToInt()) },
            steps = 79,
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.dimensions.spacing.sliderLabelInset),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "0\u00b0",
                style = AppTheme.typography.label
            )
            Text(
                text = "80\u00b0",
                style = AppTheme.typography.label
            )
        }
        Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing.descriptionSpacing))
        Text(
            text = stringResource(R.string.panel_angle_hint),
            style = AppTheme.typography.bodySmall.copy(color = AppTheme.colors.secondaryText),
            textAlign = TextAlign.Center
        )

        // Confirming or dismissing hides the dialog locally; it opens again only when isError
        // turns from false to true, because the remember key resets the flag.
        if (showTryAgainDialog) {
            GenericErrorDialog(
                onConfirm = {
                    showTryAgainDialog = false
                    onTryAgain()
                },
                onDismiss = { showTryAgainDialog = false }
            )
        }
    }
}
