/*
 * Holds two ready-made composable lambdas: one draws the placeholder content inside a Box scope,
 * the other draws the failed-layout preview.
 */
package unnamed

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

object FailedLayoutComposables {
    internal val placeholderLambda: @Composable BoxScope.() -> Unit = {
        PlaceholderContainerContent.renderContent()
    }

    val failedLayoutLambda: @Composable () -> Unit = {
        FailedLayoutPreviewContent.renderPreview()
    }
}
