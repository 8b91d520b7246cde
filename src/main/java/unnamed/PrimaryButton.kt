package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The screens' main action button: [BaseButtonPrimary] with the screens' argument names. While
 * [loading] the label gives way to a spinner and the button takes no clicks; [fillMaxWidth]
 * stretches it across its parent.
 */
@Composable
fun PrimaryButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    fillMaxWidth: Boolean = false,
) = BaseButtonPrimary(
    onClick = onClick,
    text = text,
    modifier = if (fillMaxWidth) modifier.fillMaxWidth() else modifier,
    enabled = enabled,
    loading = loading,
)

/**
 * The screens' second action button: [BaseButtonSecondary] with the same arguments as
 * [PrimaryButton].
 */
@Composable
fun SecondaryButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
) = BaseButtonSecondary(
    onClick = onClick,
    text = text,
    modifier = modifier,
    enabled = enabled,
    loading = loading,
)

/**
 * A text-only button that reads as a link: [BaseButtonText] with the screens' argument names;
 * [small] keeps it as small as its text.
 */
@Composable
fun LinkButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    small: Boolean = false,
    fillMaxWidth: Boolean = false,
) = BaseButtonText(
    onClick = onClick,
    text = text,
    modifier = if (fillMaxWidth) modifier.fillMaxWidth() else modifier,
    compact = small,
)
