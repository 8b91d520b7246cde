package unnamed

import androidx.compose.runtime.Composable

/**
 * Renders the shared failure content inside the placeholder container.
 */
@Composable
fun FailedLayout(modifier: Modifier2 = Modifier2) {
    PlaceholderContainer(modifier, FailedLayoutComposables.placeholderLambda)
}
