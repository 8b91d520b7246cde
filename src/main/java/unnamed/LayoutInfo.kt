package unnamed

import androidx.compose.foundation.gestures.snapping.SnapPosition

interface LayoutInfo {
  val timestamp: Long

  val width: Int

  val shape: Orientation2

  val height: Int

  val depth: Int

  val offset: Int

  val isVisible: Boolean

  val index: Int

  val items: List<LayoutItem>

  val spacing: Int

  val count: Int

  val textStyle: SnapPosition
}
