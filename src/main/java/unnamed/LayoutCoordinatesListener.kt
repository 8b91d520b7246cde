package unnamed

import androidx.compose.ui.layout.LayoutCoordinates

interface LayoutCoordinatesListener : Modifier2.LayoutNodeModifier {
    /**
     * Called with the new layout coordinates whenever they change.
     */
    fun onCoordinatesChanged(coordinates: LayoutCoordinates)
}
