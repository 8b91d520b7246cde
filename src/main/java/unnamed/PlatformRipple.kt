/*
 * Deprecated Ripple subclass that builds its indication as a RippleNode tied to the view group
 * found from the Android View hosting this composition. The node is remembered, so recompositions
 * reuse it until the interaction source, this ripple instance or the view group changes. Bounded
 * and radius are captured only when the node is created. Color and rippleAlpha are passed as
 * State, so later changes to them can still reach the node.
 */
package unnamed

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.material.ripple.Ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.IndicationInstance
import kotlin.Deprecated

@Deprecated(message = "Use [ripple2] directly.")
class PlatformRipple(
   bounded: Boolean,
   radius: Dp,
   color: State<Color>,
) : Ripple(bounded, radius, color) {

   @Composable
   override fun rememberUpdatedRippleInstance(
      interactionSource: InteractionSource,
      bounded: Boolean,
      radius: Dp,
      color: State<Color>,
      rippleAlpha: State<RippleAlpha>,
   ): IndicationInstance {
      // LocalView supplies the Android View hosting this composition; findViewGroup is applied to
      // it and its result becomes a remember key.
      val view = LocalView.current
      val viewGroup = view.findViewGroup()

      // Recreate the ripple when the interaction source, this ripple or the view group changes
      val ripple = remember(interactionSource, this, viewGroup) {
         RippleNode(
            bounded = bounded,
            radius = radius,
            color = color,
            rippleAlpha = rippleAlpha,
            viewGroup = viewGroup,
         )
      }
      return ripple
   }
}
