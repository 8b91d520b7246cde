/*
 * Shared Shape whose outline is a plain rectangle covering the whole given size; layout direction
 * and density have no effect on it.
 */
package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * A rectangular [Shape].
 */
val Rectangle: Shape = object : Shape {
    // The outline runs from the origin to size, so a 100×40 size gives the rect (0,0)–(100,40).
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline = Outline.Rectangle(size.toRect())

    override fun toString(): String = "RectangleShape"
}
