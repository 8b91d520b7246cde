/*
 * Wraps content in a context menu area for a TextSelectionManager, sharing one remembered
 * ContextMenuState with the draw lambda, the menu manager and the inner overload.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.foundation.contextmenu.ContextMenuState

@Composable
fun ContextMenuArea(
    manager: TextSelectionManager,
    content: @Composable () -> Unit,
) {
    val contextMenuOpenState = remember { ContextMenuState() }

    // Remembered so the lambda, bound to this state, is kept across recompositions.
    val element = remember { { drawWithDefaults(contextMenuOpenState) } }

    val manager2 = contextMenuManager(manager, contextMenuOpenState)

    ContextMenuArea(
        state = contextMenuOpenState,
        element = element,
        manager = manager2,
        contentSize = manager.contentSize,
        content = content,
    )
}
