/*
 * Shows a dropdown menu in a popup while it is expanded or still closing, plus a menu item that
 * passes its arguments straight through. DropdownMenu keeps a transition state whose target
 * follows `expanded`, and the popup stays composed while the current or the target state is true.
 * A position provider places the popup from the offset and density and, through its callback,
 * writes a transform origin that the menu content reads. DropdownMenuItem hands every parameter to
 * DropdownMenuItemContent unchanged.
 */
package unnamed

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.material.calculateTransformOrigin
import androidx.compose.material3.DropdownMenuContent
import androidx.compose.material3.DropdownMenuItemContent
import androidx.compose.material3.MenuDefaults

@Composable
fun DropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    offset: DpOffset = DpOffset(0.dp, 0.dp),
    scrollState: ScrollState = rememberScrollState(),
    properties: PopupProperties = PopupProperties(true),
    content: @Composable ColumnScope.() -> Unit
) {
    // Remembered so one transition state lives across recompositions; it starts at false, so the
    // first `expanded = true` changes its target away from the current value.
    val expandedStates = remember { MutableTransitionState(false) }
    // Set on every recomposition so the target always mirrors `expanded`, while currentState can
    // lag behind it.
    expandedStates.targetState = expanded
    // Example: when `expanded` turns false while currentState is still true, the popup stays
    // composed until currentState also becomes false.
    if (expandedStates.currentState || expandedStates.targetState) {
        // Written by the position provider's callback and read by the content; it holds Center
        // until the provider first reports the anchor and menu bounds.
        val transformOriginState = remember { mutableStateOf(TransformOrigin.Center) }
        val density = LocalDensity.current
        // Rebuilt on each recomposition, so it always uses the current offset and density.
        val popupPositionProvider =
            DropdownMenuPositionProvider2(
                offset,
                density
            ) { anchorBounds, menuBounds ->
                transformOriginState.value = calculateTransformOrigin(anchorBounds, menuBounds)
            }
        Popup(
            popupPositionProvider = popupPositionProvider,
            onDismissRequest = onDismissRequest,
            properties = properties
        ) {
            // Gets the same transition state and transform origin that this function created, so
            // the content follows both the expand target and the computed origin.
            DropdownMenuContent(
                expandedStates = expandedStates,
                transformOriginState = transformOriginState,
                scrollState = scrollState,
                modifier = modifier,
                content = content
            )
        }
    }
}

@Composable
fun DropdownMenuItem(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentPadding: PaddingValues = MenuDefaults.DropdownMenuItemContentPadding,
    interactionHandler: InteractionHandler? = null,
    content: @Composable RowScope.() -> Unit
) {
    DropdownMenuItemContent(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        contentPadding = contentPadding,
        interactionHandler = interactionHandler,
        content = content
    )
}
