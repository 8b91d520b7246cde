package unnamed

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

/**
 * Default composable lambdas used by the toolbar.
 */
object ToolbarComposables {
    /**
     * Empty content slot, so the toolbar box draws nothing by default.
     */
    val toolbarLambda1: @Composable BoxScope.() -> Unit = {}

    /**
     * Decorative icon: a null contentDescription hides it from accessibility services.
     */
    val toolbarLambda2: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.icon),
            contentDescription = null
        )
    }
}
