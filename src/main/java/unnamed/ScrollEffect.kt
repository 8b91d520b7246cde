/*
 * Declares a contract for wrapping scroll deltas and flings around caller-supplied perform
 * callbacks, exposing progress and a drag Modifier.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Velocity

interface ScrollEffect {
  fun scrollBy(delta: Long, source: Int, performScroll: (Offset) -> Offset): Long

  suspend fun fling(velocity: Long, performFling: suspend (Velocity) -> Velocity)

  val isScrollInProgress: Boolean

  val dragState: Modifier
}
