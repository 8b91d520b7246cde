/*
 * Renders the failed state by passing a shared placeholder lambda to PlaceholderContainer.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun FailedLayout(modifier: Modifier = Modifier) {
    PlaceholderContainer(modifier, FailedLayoutComposables.placeholderLambda)
}
