/*
 * Holds a border width and brush as a value type whose equality, hash and text form derive from
 * exactly those two properties.
 */
package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp

class BorderStroke(val width: Dp, val brush: Brush) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BorderStroke) return false
    if (width != other.width) return false
    if (brush != other.brush) return false
    return true
  }

  override fun hashCode(): Int {
    // Mixes both hashes by 31, matching equals.
    var result = width.hashCode()
    result = 31 * result + brush.hashCode()
    return result
  }

  override fun toString(): String {
    return "BorderStroke(width=$width, brush=$brush)"
  }
}
