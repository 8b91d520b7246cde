package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.Modifier

/**
 * A modifier on a layout node that is given the node's size.
 */
interface SizeChangeListener : Modifier.LayoutNodeModifier {

    fun onSizeChanged(size: Size)
}
