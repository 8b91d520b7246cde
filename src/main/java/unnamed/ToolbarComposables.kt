package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

/**
 * Default composable lambdas used by the toolbar.
 */
object ToolbarComposables {
    /**
     * Empty actions slot, so the toolbar shows no actions by default.
     */
    val toolbarLambda1: @Composable RowScope.() -> Unit = {}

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
