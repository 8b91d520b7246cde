/*
 * Describes a list layout: row, column and span counts plus items, with defaults for header and
 * footer counts, vertical orientation, zero spacing and animation duration.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation

public interface ListLayoutSpec {
  public val headerCount: Int
    get() = 0

  public val footerCount: Int
    get() = 0

  public val rowCount: Int

  public val columnCount: Int

  public val spanCount: Int

  public val orientation: Orientation
    get() = Orientation.Vertical

  public val spacing: Int
    get() = 0

  public val animationDuration: Long
    get() = DimensionUtils.zero()

  public val items: List<IndexedItem>
}
