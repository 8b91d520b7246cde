/*
 * Holds one shared composable lambda that renders nothing when invoked.
 */
package unnamed

import androidx.compose.runtime.Composable

object AndroidDialogSingletons {
    val contentLambda: @Composable () -> Unit = {}
}
