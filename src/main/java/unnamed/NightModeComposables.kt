package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Holds the night mode screen's toolbar actions slot: one shared instance of an empty lambda, so
 * the toolbar shows no actions.
 */
object NightModeComposables {
    private val nightModeLambda: @Composable RowScope.() -> Unit = {}

    fun getNightModeLambda(): (@Composable RowScope.() -> Unit)? = nightModeLambda
}
