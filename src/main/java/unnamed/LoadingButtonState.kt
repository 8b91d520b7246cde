/*
 * Bundles a button's label, click action, modifier and loading flag.
 */
package unnamed

import androidx.compose.ui.Modifier

class LoadingButtonState(
    val text: UiText,
    val onClick: () -> Unit,
    private val modifier: Modifier = Modifier,
    val loading: Boolean = false,
)
