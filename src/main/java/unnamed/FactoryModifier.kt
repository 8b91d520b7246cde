package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.InspectorValueInfo

/**
 * A [Modifier.Element] that holds a [factory] producing the actual [Modifier]
 * from a [Composer] and an integer argument.
 */
private open class FactoryModifier(
    inspectorInfo: InspectorInfo.() -> Unit,
    val factory: Modifier.(
        currentComposer: Composer,
        changed: Int
    ) -> Modifier
) : InspectorValueInfo(inspectorInfo), Modifier.Element
