/*
 * Read-only set of layout properties; shape carries an Orientation, textStyle a SnapPosition, and
 * items lists pager PageInfo entries.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.pager.PageInfo

interface LayoutInfo {
  val timestamp: Long

  val width: Int

  val shape: Orientation

  val height: Int

  val depth: Int

  val offset: Int

  val isVisible: Boolean

  val index: Int

  val items: List<PageInfo>

  val spacing: Int

  val count: Int

  val textStyle: SnapPosition
}
