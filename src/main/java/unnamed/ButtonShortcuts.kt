package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The lower-case button calls of the dialogs and bottom bars, on top of the Base buttons in
 * ButtonsKt.kt. [fullWidth] keeps the wide minimum width; false lets the button hug its label.
 */
@Composable
fun primaryButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    fullWidth: Boolean = true,
) = BaseButtonPrimary(onClick, text, modifier, enabled = enabled, wide = fullWidth, loading = loading)

/** The outlined second action, with the arguments of [primaryButton]. */
@Composable
fun secondaryButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    fullWidth: Boolean = true,
) = BaseButtonSecondary(onClick, text, modifier, enabled = enabled, wide = fullWidth, loading = loading)

/** The outlined destructive action, with the arguments of [primaryButton]. */
@Composable
fun negativeButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    fullWidth: Boolean = true,
) = BaseButtonNegative(onClick, text, modifier, enabled = enabled, wide = fullWidth, loading = loading)

/** The borderless text action; it has no loading state. */
@Composable
fun textButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    fullWidth: Boolean = true,
) = BaseButtonText(onClick, text, modifier, enabled = enabled, wide = fullWidth)

/**
 * The text action of a row or top bar, with the arguments of [BaseButtonText]; [compact] lets the
 * button shrink to its label.
 */
@Composable
fun TextActionButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    compact: Boolean = false,
) = BaseButtonText(onClick, text, modifier, enabled = enabled, compact = compact)
