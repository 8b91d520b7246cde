/*
 * Maps a Compose interaction to the Dp animation spec used when it begins and ends. On entry,
 * press, drag start, hover enter and focus all use defaultEnterSpec. On exit the same four use
 * defaultExitSpec, except hover, which uses hoverExitSpec. Any other interaction type, such as a
 * release, drag stop or unfocus event, returns null.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.unit.Dp

internal object InteractionAnimationSpecs {

    fun enterSpec(interaction: Interaction): AnimationSpec<Dp>? =
        when (interaction) {
            is PressInteraction.Press -> defaultEnterSpec()
            is DragInteraction.Start -> defaultEnterSpec()
            is HoverInteraction.Enter -> defaultEnterSpec()
            is FocusInteraction.Focus -> defaultEnterSpec()
            else -> null
        }

    fun exitSpec(interaction: Interaction): AnimationSpec<Dp>? =
        when (interaction) {
            is PressInteraction.Press -> defaultExitSpec()
            is DragInteraction.Start -> defaultExitSpec()
            is HoverInteraction.Enter -> hoverExitSpec()
            is FocusInteraction.Focus -> defaultExitSpec()
            else -> null
        }
}
