/*
 * Gives a corner size fixed in dp that is converted to pixels through the density and ignores the
 * shape's size.
 */
package unnamed

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

private class FixedCornerSize(
    private val size: Dp
) : CornerSize {

    override fun toPx(shapeSize: Size, density: Density): Float {
        return with(density) { size.toPx() }
    }

    /**
     * Instances are equal only when their dp sizes match, which agrees with hashCode hashing the
     * same size.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FixedCornerSize) return false

        if (size != other.size) return false

        return true
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }

    override fun toString(): String {
        return "CornerSize(size = ${size.value}.dp)"
    }
}
