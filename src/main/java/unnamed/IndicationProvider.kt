package unnamed

import androidx.compose.runtime.Composable

interface IndicationProvider {
    @Deprecated(
        message = "rememberUpdatedInstance is deprecated"
    )
    @Composable
    fun rememberUpdatedInstance(interactionSource: ResultSource): IndicationInstance {
        return EmptyIndicationInstance
    }
}
