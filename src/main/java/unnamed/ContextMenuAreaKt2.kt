package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
internal fun ContextMenu(
    state: ContextMenuState,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    onItemSelected: (ContextMenuScope) -> Unit,
) {
    when (val status = state.status) {
        is ContextMenuState.Status.Open -> {
            // Keyed on status, so the provider is rebuilt only when a new Open status arrives; the
            // offset is rounded to whole pixels.
            val positionProvider = remember(status) { ContextMenuPositionProvider(status.offset.round()) }
            ContextMenuPopup(positionProvider, onDismissRequest, modifier, onItemSelected)
        }
        else -> {
            // nothing to show
        }
    }
}

@Composable
internal fun ContextMenuArea(
    state: ContextMenuState,
    onDismissRequest: () -> Unit,
    onItemSelected: (ContextMenuScope) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable () -> Unit,
) {
    // When disabled, the modifier passes through unchanged and no collector is attached for state.
    val finalModifier = if (enabled) {
        modifier.launchCollector(state)
    } else {
        modifier
    }
    Box(
        modifier = finalModifier,
        propagateMinConstraints = true,
    ) {
        content()
        // Composed after content, so the menu sits last in the Box.
        ContextMenu(state, onDismissRequest, onItemSelected = onItemSelected)
    }
}
