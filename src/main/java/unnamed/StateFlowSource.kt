/*
 * Single-method interface that builds a Compose Dp State from enabled, a ResultSource, composer
 * and changed.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.Dp
import androidx.compose.runtime.State

fun interface StateFlowSource {
    fun createState(enabled: Boolean, interactionSource: ResultSource, composer: Composer?, changed: Int): State<Dp>
}
