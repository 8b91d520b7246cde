/*
 * Holds one composable lambda, a no-op until this object itself reassigns it.
 */
package unnamed

import androidx.compose.runtime.Composable

object AndroidPopupSingletons {
    var popupLambda: @Composable () -> Unit = {}
        private set
}
