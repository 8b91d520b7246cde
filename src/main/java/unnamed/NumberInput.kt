/*
 * Renders a labelled, single-line numeric text field whose displayed text is fully controlled by
 * the caller through value and onValueChange. Each edit passes through onInput before reaching the
 * caller, and the Done key runs the default Done handling before calling onDone. A non-empty
 * errorMessage switches the decoration into its error state and shows the resolved message below
 * the field. The units string is always drawn in the suffix slot, while the optional suffix string
 * serves as placeholder text.
 */
package unnamed

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NumberInput(
    label: String,
    value: String,
    units: String,
    errorMessage: UiText,
    modifier: Modifier = Modifier,
    suffix: String? = null,
    onValueChange: (String) -> Unit,
    onDone: () -> Unit = {}
) {
    // The same source instance must reach both BasicTextField and DecorationBox so the decoration
    // sees focus changes and switches between focused and unfocused indicator colors; remember
    // keeps it across recompositions.
    val interactionSource = remember { MutableInteractionSource() }

    // Keyed on onDone so that passing a new callback rebuilds the actions instead of keeping a
    // stale lambda.
    val keyboardActions = remember(onDone) {

        // Inside this scope, defaultKeyboardAction(ImeAction.Done) runs the default Done behaviour
        // first, then the caller's onDone runs.
        KeyboardActions(onDone = {
            defaultKeyboardAction(ImeAction.Done)
            onDone()
        })
    }
    // Accept a comma as decimal separator by turning it into a dot
    val onInput =
        { it: String ->
            onValueChange(if (it.contains(','))
                it.replace(',', '.')
            else
                it)
        }

    // The column always gets a plain Modifier, while the caller's modifier is applied to the text
    // field below, so sizing from the caller affects the input and not the label.
    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = label,
            style = AppTheme.typography.label.copy(color = AppTheme.colors.textSecondary)
        )
        // Controlled field: it shows value exactly as given, so typed text only appears once the
        // caller stores the normalized string and recomposes, for example typing "3,5" shows
        // "3.5".
        BasicTextField(
            value = value,
            onValueChange = onInput,
            modifier = modifier
                .fillMaxWidth(),
            textStyle = AppTheme.typography.body.copy(textAlign = TextAlign.Start),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number
            ),
            keyboardActions = keyboardActions,
            singleLine = true,
            interactionSource = interactionSource,
            decorationBox = { innerTextField ->
                TextFieldDefaults.DecorationBox(
                    value = value,
                    innerTextField = innerTextField,
                    enabled = true,
                    singleLine = true,
                    visualTransformation = VisualTransformation.None,
                    interactionSource = interactionSource,
                    isError = errorMessage != UiText.Empty,
                    placeholder = {
                        if (suffix != null) {
                            // The decoration box draws the placeholder only while value is empty,
                            // so the suffix hint disappears once the user types anything.
                            Text(
                                text = suffix,
                                modifier = Modifier.fillMaxWidth(),
                                maxLines = 1,
                                style = AppTheme.typography.body.copy(color = AppTheme.colors.textSecondary)
                            )
                        }
                    },
                    suffix = {
                        Text(
                            text = units,
                            modifier = Modifier.weight(1f),
                            style = AppTheme.typography.label.copy(color = AppTheme.colors.textSecondary)
                        )
                    },
                    supportingText = {
                        // Show error message if any
                        if (errorMessage != UiText.Empty) {
                            // Runs only for a non-empty message, which also set isError above, and
                            // is shifted 16dp left of its slot's normal position.
                            Text(
                                text = errorMessage.resolve(),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .offset(x = (-16).dp),
                                color = AppTheme.colors.error
                            )
                        }
                    },
                    colors = TextFieldDefaults.colors(
                        errorTextColor = AppTheme.colors.error,
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent,
                        errorContainerColor = Color.Transparent,
                        focusedIndicatorColor = AppTheme.colors.primary,
                        unfocusedIndicatorColor = AppTheme.colors.outline,
                        disabledIndicatorColor = AppTheme.colors.outline,
                        errorIndicatorColor = AppTheme.colors.error,
                        errorSupportingTextColor = AppTheme.colors.error
                    ),
                    contentPadding = PaddingValues(
                        horizontal = AppTheme.dimens.textField.paddingHorizontal,
                        vertical = AppTheme.dimens.textField.paddingVertical
                    )
                )
            }
        )
    }

}
