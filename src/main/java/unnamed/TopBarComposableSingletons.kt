/*
 * Holds the back and cancel icon composables as shared function values.
 */
package unnamed

import androidx.compose.runtime.Composable

internal object TopBarComposableSingletons {
    val backIcon: @Composable () -> Unit = BackIconLambda::drawBackIcon

    val cancelIcon: @Composable () -> Unit = CancelIconLambda::drawCancelIcon
}
