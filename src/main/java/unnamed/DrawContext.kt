/*
 * Describes a drawing surface where only size and canvas must be provided; density, layout
 * direction, layer and canvas state fall back to defaults whose setters discard assigned values.
 */
package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.defaultDensity
import androidx.compose.ui.unit.Density

interface DrawContext {
    var density: Density
        get() = defaultDensity()
        set(value) {
        }

    var layoutDirection: LayoutDirection
        get() = LayoutDirection.Ltr
        set(value) {
        }

    var size: Size

    val canvas: Canvas2

    var graphicsLayer: DrawLayer?
        get() = null
        set(value) {
        }

    var canvasState: DrawingCanvas
        get() = UnsupportedCanvas()
        set(value) {
        }
}
