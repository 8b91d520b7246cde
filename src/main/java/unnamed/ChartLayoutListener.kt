/*
 * Layout modifier whose coordinate and size callbacks do nothing unless an implementer overrides
 * them.
 */
package unnamed

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.unit.IntSize

interface ChartLayoutListener : LayoutModifier {
    fun onCoordinatesChanged(coordinates: LayoutCoordinates) {}
    fun onSizeChanged(size: IntSize) {}
}
