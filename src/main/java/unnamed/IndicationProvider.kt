/*
 * Supplies a deprecated composable default that ignores the interaction source and returns
 * EmptyIndicationInstance, so implementers need not override it.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.foundation.IndicationInstance
import kotlin.Deprecated

interface IndicationProvider {
    @Deprecated(
        message = "rememberUpdatedInstance is deprecated"
    )
    @Composable
    fun rememberUpdatedInstance(interactionSource: ResultSource): IndicationInstance {
        return EmptyIndicationInstance
    }
}
