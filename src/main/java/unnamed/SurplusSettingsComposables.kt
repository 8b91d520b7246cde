package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Holds one shared instance of the empty slot lambda for every caller.
 */
object SurplusSettingsComposables {
  // Empty content slot for the solar surplus charging layout.
  val surplusSettingsLambda: @Composable RowScope.() -> Unit = {}
}
