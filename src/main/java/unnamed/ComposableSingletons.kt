/*
 * Holds one shared composable lambda that just invokes the content it receives.
 */
package unnamed

import androidx.compose.runtime.Composable

internal object ComposableSingletons {
    internal val coreTextFieldLambda = @Composable { content: @Composable () -> Unit -> content() }
}
