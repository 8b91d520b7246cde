package unnamed

import androidx.compose.foundation.layout.CrossAxisAlignment
import androidx.compose.foundation.layout.FlowLayoutData

/**
 * Parent data holding a child's weight, fill and cross axis alignment.
 */
data class RowColumnParentData (
    var weight: Float = 0f,
    var fill: Boolean = true,
    var crossAxisAlignment: CrossAxisAlignment? = null,
    val flowLayoutData: FlowLayoutData? = null,
)
