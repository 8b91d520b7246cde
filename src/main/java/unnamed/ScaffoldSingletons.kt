/*
 * Holds four composable lambdas that draw nothing, each created once as a shared instance.
 */
package unnamed

import androidx.compose.runtime.Composable

internal object ScaffoldSingletons {
    val BottomBarWindowInsets: @Composable () -> Unit = {}
    val TopBarWindowInsets: @Composable () -> Unit = {}
    val LayoutId: @Composable () -> Unit = {}
    val ContentWindowInsets: @Composable () -> Unit = {}
}
