/*
 * Makes a layout modifier into a BoundsReporter that asks a View to scroll a rectangle onto the
 * screen. The reported bounds are local to the coordinates, so they are shifted by the layout's
 * root position and turned into an integer platform Rect first.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.compose.ui.draganddrop.positionInRoot
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.positionInRoot

internal fun LayoutModifier.bringIntoView(): BoundsReporter = object : BoundsReporter {
    public override suspend fun reportBounds(coordinates: LayoutCoordinates, bounds: () -> Rect2) {
        val viewForModifier: View = asAndroidOwner(this@bringIntoView)
        val positionInView: Offset = coordinates.positionInRoot()
        val boundsInRoot: Rect2? = bounds()?.translateByOffset(positionInView)
        // When boundsInRoot is null, no rectangle is requested.
        if (boundsInRoot != null) {
            // Passing false for immediate lets the view animate the scroll.
            viewForModifier.requestRectangleOnScreen(boundsInRoot.toPlatformRect(), false)
        }
    }
}

/**
 * toInt truncates toward zero, so a left of 10.7 becomes 10.
 */
private fun Rect2.toPlatformRect(): Rect = Rect(this.left.toInt(), this.top.toInt(), this.right.toInt(), this.bottom.toInt())
