/*
 * Compose modifier element that is notified of LayoutCoordinates through onCoordinatesChanged.
 */
package unnamed

import androidx.compose.ui.layout.LayoutCoordinates

interface LayoutCoordinatesListener : androidx.compose.ui.Modifier.Element {
    fun onCoordinatesChanged(coordinates: LayoutCoordinates)
}
