/*
 * Turns interactions from an interaction source into drawn ripple effects. Press, release and
 * cancel events go to the subclass's addRipple and removeRipple, and every other interaction
 * drives one state-layer animation that is created on first use. Presses that arrive before the
 * first size change are queued and replayed in onSizeChanged, once size and target radius are
 * known. draw paints the content first, then the state layer, then the subclass's ripples on top.
 */
package unnamed

import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.node.requireDensity
import androidx.compose.ui.unit.toSize

abstract class AbstractRipple(
    private val interactionSource: InteractionSource,
    protected val bounded: Boolean,
    private val radius: Float,
    private val color: ColorProducer,
    protected val rippleAlpha: () -> RippleAlpha,
) : Modifier.LayoutScopeReceiver(),
    StateListener,
    DrawNode,
    ChartLayoutListener {
    private var focused = false

    abstract fun addRipple(interaction: PressInteraction.Press, size: Long, targetRadius: Float)

    abstract fun removeRipple(interaction: PressInteraction.Press)

    abstract fun DrawScope.drawRipples()

    private var ripple: RippleAnimation? = null

    /**
     * The radius ripples grow to, in pixels; it stays 0 until onSizeChanged computes it.
     */
    private var targetRadius: Float = 0.0f

    // Set once the node has been measured; until then press interactions are queued
    private var hasSize = false

    protected var size: Long = Size.Zero
        private set

    /**
     * Holds press events seen before the first measurement and is emptied after onSizeChanged
     * replays them in arrival order.
     */
    private val pressInteractions = HitNodeList<PressInteraction>()

    val rippleColor: Long
        get() = color.produce()

    final override val shouldAutoInvalidate: Boolean
        get() = focused

    override fun onAttach() {
        coroutineScope.launch {
            interactionSource.fetch().collect { interaction ->
                if (interaction is PressInteraction) {
                    if (hasSize) {
                        onPressInteraction(interaction)
                    } else {
                        pressInteractions.add(interaction)
                    }
                } else {
                    emitInteraction(interaction, this@launch)
                }
            }
        }
    }

    private fun emitInteraction(interaction: Interaction, scope: CoroutineScope) {
        // The state-layer animation is created on the first non-press interaction and reused for
        // all later ones, so notifyDragStarted runs only at that creation.
        val ripple = ripple ?: RippleAnimation(bounded, rippleAlpha).also {
            notifyDragStarted(this)
            ripple = it
        }
        ripple.handleInteraction(interaction, scope)
    }

    private fun onPressInteraction(pressInteraction: PressInteraction) {
        when (pressInteraction) {
            is PressInteraction.Press -> addRipple(pressInteraction, size, targetRadius)

            is PressInteraction.Release -> removeRipple(pressInteraction.press)

            is PressInteraction.Cancel -> removeRipple(pressInteraction.press)
        }
    }

    override fun ChartRangeLimit.draw() {
        drawContent()
        ripple?.drawStateLayer(this, targetRadius, rippleColor)
        drawRipples()
    }

    override fun onSizeChanged(size: Long) {
        hasSize = true
        val density = requireDensity()
        this.size = toSize(size)
        // A NaN radius means it is derived from the measured size through RippleRadius.compute;
        // any other value is converted to pixels with the current density.
        targetRadius = if (radius.isNaN()) {
            RippleRadius.compute(density, bounded, this.size)
        } else {
            density.toPx(radius)
        }
        // if we have any interactions in the queue, handle them
        val pressInteractionsQueue = pressInteractions
        // The replay runs after targetRadius is updated, so queued presses use the new size and
        // radius; a queued release or cancel then removes its matching press.
        for (index in pressInteractionsQueue.indices) {
            onPressInteraction(pressInteractionsQueue[index])
        }
        pressInteractions.clear()
    }
}
