/*
 * Draws press ripples keyed by the press interaction that started each one. addRipple finishes
 * running ripples, stores a new animation and launches it. When that coroutine ends or is
 * cancelled, the entry is removed and a redraw is requested.
 */
package unnamed

import kotlinx.coroutines.launch
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.unit.Dp

internal class PressRippleNode(
  interactionSource: InteractionSource,
  bounded: Boolean,
  radius: Dp,
  color: ColorProducer,
  rippleAlpha: () -> RippleAlpha
) : AbstractRipple(interactionSource, bounded, radius, color, rippleAlpha) {

  private val ripples = mutableScatterMapOf<Interaction.Press, RippleAnimation>()

  override fun addRipple(interaction: Interaction.Press, size: Size, targetRadius: Float) {
    // Finish all existing ripples before starting the new one
    ripples.forEach { _, ripple -> ripple.finish() }
    // Only bounded ripples start at the press position; unbounded ones pass a null origin.
    val origin = if (bounded) interaction.position else null
    val ripple = RippleAnimation(origin, targetRadius, bounded)
    ripples[interaction] = ripple
    scope.launch {
      try {
        ripple.animate()
      } finally {
        ripples.remove(interaction)
        invalidateDraw()
      }
    }
    invalidateDraw()
  }

  override fun DrawScope.drawRipples() {
    val pressedAlpha = rippleAlpha().pressedAlpha
    // A pressed alpha of 0 skips drawing entirely.
    if (pressedAlpha != 0f) {
      val color = rippleColor.copy(alpha = pressedAlpha)
      ripples.forEach { _, ripple -> with(ripple) { draw(color) } }
    }
  }

  override fun removeRipple(interaction: Interaction.Press) {
    // Only finishes the animation; the map entry is dropped later by the finally block in
    // addRipple, once animate returns.
    ripples[interaction]?.let { it.finish() }
  }

  override fun resetRipples() {
    ripples.clear()
  }
}
