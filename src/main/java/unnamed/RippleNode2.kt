/*
 * Draws a pressed-state ripple for a Compose node, using ripple objects taken from a host pool
 * that is created lazily for the given ViewGroup. A press takes a ripple from the pool, starts it
 * with the size and radius recorded by the last draw, and stores it in rippleState. Release calls
 * end on it, and reset clears it. The ripple's invalidation callback flips a snapshot boolean that
 * draw reads, so each ripple update forces a redraw. Stop and cancel call removeRipple on the pool
 * for this node.
 */
package unnamed

import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import kotlin.Deprecated

/**
 * Indication that draws its ripples on hosts obtained for [view].
 */
@Deprecated("")
internal class RippleNode2(
    private val bounded: Boolean,
    private val radius: Dp,
    private val color: State<Color>,
    private val rippleAlpha: State<RippleAlpha>,
    private val view: ViewGroup,
) : IndicationNodeBase(bounded, rippleAlpha), RippleLifecycle, RippleHostHolder {
    /**
     * Null until the first press creates it, so before any press disposeRipple does nothing.
     */
    private var rippleImpl: RippleHostPool? = null
    // The ripple that is currently shown, if any
    private val rippleState: MutableState<RippleImpl?> = mutableStateOf(null)
    // Toggled to redraw the ripple
    private val pressedState: MutableState<Boolean> =
        mutableStateOf(true)
    /**
     * Recorded in draw for use by the next press. Before the first draw, a press sees
     * Size.Unspecified and a radius of -1.
     */
    private var rippleSize: Size = Size.Unspecified
    private var targetRadius: Int = -1
    /**
     * Passed to each started ripple. Flipping the flag writes pressedState, which draw reads, so
     * the node is drawn again.
     */
    private val onInvalidate: () -> Unit = { isPressed = !isPressed }

    override fun ContentDrawScope.draw() {
        rippleSize = size
        // A NaN radius selects the computed maximum for the bounded flag and the current size,
        // rounded to whole pixels; otherwise the Dp radius is converted to pixels.
        targetRadius = if (radius.value.isNaN()) computeRippleMaxRadius(bounded, size).roundToInt()
        else radius.roundToPx()
        val colorValue = color.value
        // Reading these State values during draw makes a later color or alpha change redraw the
        // node.
        val rippleAlphaValue = rippleAlpha.value.pressedAlpha
        drawContent()
        drawRipple(radius, colorValue)
        drawIntoCanvas { canvas ->
            // Read so that the drawing is redone when the ripple invalidates
            isPressed
            // Updates the current ripple with this frame's size, color and alpha before drawing it
            // on the native canvas.
            rippleState.value?.run {
                update(size, colorValue, rippleAlphaValue)
                draw(canvas.nativeCanvas)
            }
        }
    }

    override fun onStart() {}

    override fun onStop() {
        disposeRipple()
    }

    override fun onCancel() {
        disposeRipple()
    }

    override fun handlePress(interaction: Press, scope: CoroutineScope) {
        getOrCreateRippleImpl().getRipple(this).run {
            start(interaction, bounded, rippleSize, targetRadius, color.value, rippleAlpha.value.pressedAlpha, onInvalidate,)
            rippleState.value = this // the ripple was just started
        }
    }

    override fun handleRelease(interaction: Press) {
        // rippleState still holds the ripple after end(), so draw keeps updating and drawing it
        // until onReset sets the state to null.
        rippleState.value?.run {
            end()
        }
    }

    override fun onReset() {
        rippleState.value = null
    }

    private fun disposeRipple() {
        rippleImpl?.run {
            removeRipple(this@RippleNode2)
        }
    }

    private var isPressed: Boolean
        get() = pressedState.value
        set(value) {
            pressedState.value = value
        }

    /**
     * The pool is created once for view and cached, so every later press reuses the same host.
     */
    private fun getOrCreateRippleImpl(): RippleHostPool {
        rippleImpl?.let { return it }
        val ripple = createRippleHost(view)
        rippleImpl = ripple
        return ripple
    }
}
