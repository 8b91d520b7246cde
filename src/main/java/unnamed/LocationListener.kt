package unnamed

import androidx.compose.ui.layout.LayoutCoordinates

interface LocationListener : Modifier2.LayoutNodeModifier {
    /**
     * Receives LayoutCoordinates, so a location here is a layout position.
     */
    fun onCoordinatesChanged(coordinates: LayoutCoordinates)
}
