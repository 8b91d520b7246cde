/*
 * Renders FailedLayout with no arguments from one composable entry point.
 */
package unnamed

import androidx.compose.runtime.Composable

object FailedLayoutPreviewContent {
    @Composable fun renderPreview() {
        FailedLayout()
    }
}
