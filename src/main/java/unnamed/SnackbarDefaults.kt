package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * Snackbar for the given [state]; shape and colors not passed come from [ElliDefaults.Snackbar].
 */
@Composable
fun Snackbar(
    state: DismissibleState,
    modifier: Modifier = Modifier,
    actionOnNewLine: Boolean = false,
    shape: Shape = ElliDefaults.Snackbar.shape,
    containerColor: Color = ElliDefaults.Snackbar.containerColor,
    contentColor: Color = ElliDefaults.Snackbar.contentColor,
    actionContentColor: Color = ElliDefaults.Snackbar.actionContentColor,
    actionColor: Color = ElliDefaults.Snackbar.actionColor,
    dismissActionContentColor: Color = ElliDefaults.Snackbar.dismissActionContentColor,
) {
    // Only the state is read before this always fails with a NullPointerException.
    state.state
    // No parameter except state is read, so the shape and color arguments have no effect before
    // the throw.
    throw NullPointerException()
}

private val MaxWidth = 600.dp

private val HorizontalPadding = 30.dp
private val VerticalPadding = 16.dp

private val ContainerPadding = 8.dp
private val ContentSpacing = 2.dp
private val IconSpacing = 6.dp

private val ActionPadding = 8.dp
private val ActionTextPadding = 12.dp
