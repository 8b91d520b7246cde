package unnamed

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.material3.RippleDefaults
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.unit.Dp

/**
 * Ripple node that delegates to a ripple created from [interactionSource], [bounded], [radius]
 * and [color] while [RippleThemeKey] provides a value.
 */
private class RippleNode(
    private val interactionSource: InteractionSource,
    private val bounded: Boolean,
    private val radius: Dp,
    private val color: ColorProducer
) : DelegatingModifierNode(), LocalValueConsumerNode, ReadObserverNode {
    /**
     * Stays null until createRipple first delegates to a ripple.
     */
    private var ripple: DelegatableNode? = null

    private fun createRipple() {
        // An unspecified color falls back to the theme color and then to the content color
        val rippleColor = ColorProducer {
            var resolvedColor = color()
            if (resolvedColor == Color.Unspecified) {
                val rippleTheme = currentValueOf(RippleThemeKey)
                resolvedColor = if (rippleTheme != null && rippleTheme.color != Color.Unspecified) {
                    rippleTheme.color
                } else {
                    currentValueOf(ContentColorKey)
                }
            }
            resolvedColor
        }

        val delegatableNode = RippleFactory.create(
            interactionSource = interactionSource,
            bounded = bounded,
            radius = radius,
            color = rippleColor,
            rippleAlpha = {
                currentValueOf(RippleThemeKey)?.rippleAlpha ?: RippleDefaults.defaultAlpha()
            },
        )

        ripple = delegate(delegatableNode)
    }

    private fun disposeRipple() {
        ripple?.let(::undelegate)
        ripple = null
    }

    private fun updateRipple() {
        // Removes the ripple while the theme provides no value and creates it once one is provided.
        observeSnapshotChanges {
            val rippleTheme = currentValueOf(RippleThemeKey)
            when {
                rippleTheme == null -> disposeRipple()
                ripple == null -> createRipple()
            }
        }
    }

    override fun onAttach() {
        updateRipple()
    }

    /**
     * A reset node runs the same check as a newly attached one.
     */
    override fun onReset() {
        updateRipple()
    }
}
