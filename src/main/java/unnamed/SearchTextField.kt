/*
 * Single-line search box whose text lives in saveable state and is reported to the caller on every
 * edit. BasicTextField handles input, while a Material3 decoration box draws a placeholder, a
 * search icon, a clear icon and a 2 dp rounded outline whose colour follows focus. One shared
 * interaction source feeds focus to the text field, the decoration and the outline container.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.border

/**
 * The opt-in covers the experimental Material3 decoration and container APIs used below.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchTextField(
    onTextChanged: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // rememberSaveable keeps the query across configuration changes and process recreation. The
    // query starts empty, so the placeholder shows first. Restored text is not passed to
    // onTextChanged until the next edit or clear.
    var searchText by rememberSaveable { mutableStateOf("") }
    // The same instance goes to BasicTextField, DecorationBox and ContainerBox, so the indicator
    // and outline react to the field's own focus and press events.
    val interactionSource = remember { MutableInteractionSource() }
    // onValueChange stores the new text before notifying the caller, so the field shows each
    // keystroke whatever the callback does. The decoration box gets the same searchText and
    // singleLine flag, since it uses the value to decide when the placeholder shows. Both colour
    // sets make the container transparent, so only the outline and indicator colours are visible.
    // Zero content padding leaves spacing to the modifier passed in.
    BasicTextField(
        modifier = modifier.fillMaxWidth(),
        value = searchText,
        textStyle = AppTheme.typography.body,
        onValueChange = {
            searchText = it
            onTextChanged(it)
        },
        singleLine = true,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text
        ),
        interactionSource = interactionSource,
        decorationBox = {
            TextFieldDefaults.DecorationBox(
                value = searchText,
                innerTextField = it,
                enabled = true,
                singleLine = true,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                isError = false,
                placeholder = {
                    Text(
                        "Search..."
                    )
                },
                leadingIcon = {
                    Icon(
                        Icons.Default.Search,
                        contentDescription = null,
                    )
                },
                trailingIcon = {
                    Icon(
                        painter = painterResource(R.drawable.ic_clear),
                        modifier = androidx.compose.ui.Modifier.clickable {
                            // Clearing reports an empty string to the caller and resets the local
                            // text, the same result as deleting everything by typing. The icon has
                            // a null content description, so screen readers do not announce it.
                            onTextChanged("")
                            searchText = ""
                        },
                        tint = Color.Unspecified,
                        contentDescription = null,
                    )
                },
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    focusedIndicatorColor = AppTheme.colors.borderFocused,
                    unfocusedIndicatorColor = AppTheme.colors.border,
                    disabledIndicatorColor = AppTheme.colors.border,
                ),
                contentPadding = PaddingValues(0.dp),
                container = {
                    OutlinedTextFieldDefaults.ContainerBox(
                        enabled = true,
                        isError = false,
                        interactionSource = interactionSource,
                        colors = TextFieldDefaults.colors(
                            focusedContainerColor = Color.Transparent,
                            unfocusedContainerColor = Color.Transparent,
                            focusedIndicatorColor = AppTheme.colors.borderFocused,
                            unfocusedIndicatorColor = AppTheme.colors.border,
                            disabledIndicatorColor = AppTheme.colors.border,
                        ),
                        shape = RoundedCornerShape(2.dp),
                        focusedBorderThickness = 2.dp,
                        unfocusedBorderThickness = 2.dp
                    )
                }
            )
        }
    )
}
