/*
 * Computes an animated shadow elevation for a button from its enabled flag and its live
 * interactions. animateElevation collects hover, focus and press events from the InteractionSource
 * into a state list and takes the most recent one that is still active. It picks the matching
 * elevation as a target, or the disabled value when not enabled, and drives an Animatable toward
 * that target. shadowElevation is the public entry and only delegates. equals and hashCode compare
 * the five Dp values, so instances with the same elevations count as equal.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp

class ButtonElevation(
    private val defaultElevation: Dp,
    private val pressedElevation: Dp,
    private val focusedElevation: Dp,
    private val hoveredElevation: Dp,
    private val disabledElevation: Dp
) {
    @Composable
    private fun animateElevation(
        enabled: Boolean,
        interactionSource: InteractionSource
    ): State<Dp> {
        // Remembered across recompositions, and a snapshot list, so adding or removing an
        // interaction triggers recomposition and a new target.
        val interactions = remember { mutableStateListOf<Interaction>() }
        // Keyed on interactionSource, so collection restarts only when a different source is
        // passed in.
        LaunchedEffect(interactionSource) {
            interactionSource.interactions.collect { interaction ->
                when (interaction) {
                    is HoverInteraction.Enter -> {
                        interactions.add(interaction)
                    }
                    is HoverInteraction.Exit -> {
                        // Each end event removes its paired start event, so the list holds only
                        // interactions that are still in progress.
                        interactions.remove(interaction.enter)
                    }
                    is FocusInteraction.Focus -> {
                        interactions.add(interaction)
                    }
                    is FocusInteraction.Unfocus -> {
                        interactions.remove(interaction.focus)
                    }
                    is PressInteraction.Press -> {
                        interactions.add(interaction)
                    }
                    is PressInteraction.Release -> {
                        interactions.remove(interaction.press)
                    }
                    is PressInteraction.Cancel -> {
                        interactions.remove(interaction.press)
                    }
                }
            }
        }

        // The newest active interaction wins, for example hover then press gives Press and
        // pressedElevation, and release removes Press so the target falls back to hoveredElevation
        // from the remaining Enter.
        val interaction = interactions.lastOrNull()
        val target =
            if (!enabled) {
                disabledElevation
            } else {
                when (interaction) {
                    is PressInteraction.Press -> pressedElevation
                    is HoverInteraction.Enter -> hoveredElevation
                    is FocusInteraction.Focus -> focusedElevation
                    else -> defaultElevation
                }
            }
        // Created once with the first target, and later target changes reach it only through the
        // effect below.
        val animatable = remember { Animatable(target, Dp.VectorConverter) }

        // Keyed on target, so a new target cancels any running animation and starts from the
        // current value.
        LaunchedEffect(target) {
            if (animatable.value != target) {
                if (!enabled) {
                    // Disabling jumps straight to disabledElevation with no animation.
                    animatable.snapTo(target)
                } else {
                    // The previous interaction is inferred from the current value by matching a
                    // configured elevation, so if two elevations are equal the earlier branch
                    // wins, and a value mid-animation matches none and gives null.
                    val lastInteraction = when (animatable.value) {
                        pressedElevation -> PressInteraction.Press(Offset.Zero)
                        hoveredElevation -> HoverInteraction.Enter()
                        focusedElevation -> FocusInteraction.Focus()
                        else -> null
                    }
                    animatable.animateElevation(target, lastInteraction, interaction)
                }
            }
        }
        // Read-only view whose value changes on each animation frame.
        return animatable.asState()
    }

    @Composable
    fun shadowElevation(enabled: Boolean, interactionSource: InteractionSource): State<Dp> {
        return animateElevation(enabled = enabled, interactionSource = interactionSource)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is ButtonElevation) return false

        if (defaultElevation != other.defaultElevation) return false
        if (pressedElevation != other.pressedElevation) return false
        if (focusedElevation != other.focusedElevation) return false
        if (hoveredElevation != other.hoveredElevation) return false
        if (disabledElevation != other.disabledElevation) return false

        return true
    }

    /**
     * Combines the same five fields that equals compares, so equal instances give equal hash
     * codes.
     */
    override fun hashCode(): Int {
        var result = defaultElevation.hashCode()
        result = 31 * result + pressedElevation.hashCode()
        result = 31 * result + focusedElevation.hashCode()
        result = 31 * result + hoveredElevation.hashCode()
        result = 31 * result + disabledElevation.hashCode()
        return result
    }
}
