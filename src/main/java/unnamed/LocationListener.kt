/*
 * Modifier element that is notified when layout coordinates change.
 */
package unnamed

import androidx.compose.ui.layout.LayoutCoordinates

interface LocationListener : androidx.compose.ui.Modifier.Element {
    fun onCoordinatesChanged(coordinates: LayoutCoordinates)
}
