package unnamed

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.coroutineScope
import kotlin.math.max
import kotlin.math.min

/**
 * [SliderState] encapsulates and manages the internal state of a slider composable.
 *
 * @param value The initial value of the slider.
 * @param steps The number of discrete steps the slider can snap to.
 * @param onValueChangeFinished Callback invoked when the user stops interacting with the slider.
 * @param valueRange The range of values the slider can take.
 */
class SliderState(
    value: Float = 0f,
    steps: Int = 0,
    onValueChangeFinished: (() -> Unit)? = null,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
) : ScrollMutator {
    /** The range of values that the slider is allowed to take. */
    val valueRange: ClosedFloatingPointRange<Float> = valueRange

    /** The normalized fraction between the minimum and maximum allowed values. */
    val fraction get() =
        SliderMath.calcFraction(
            valueRange.start,
            valueRange.endInclusive,
            value.coerceIn(valueRange.start, valueRange.endInclusive),
        )

    /**
     * Callback invoked when the slider's value changes while the user is dragging.
     *
     * Allows you to intercept or override the default value update behavior.
     * If null, the default behaviour is used.
     */
    var onValueChange: ((Float) -> Unit)? = null

    /**
     * The current value of the slider.
     *
     * Assigned values are clamped to [valueRange] and snapped to the closest tick.
     */
    var value: Float
        get() = rawOffset.floatValue
        set(newVal) {
            // Clamps before snapping, so an out-of-range value snaps from the range edge; in
            // 0..10, 12 becomes 10 first.
            rawOffset.floatValue =
                SliderMath.snapValueToTick(
                    newVal.coerceIn(valueRange.start, valueRange.endInclusive),
                    tickFractions,
                    valueRange.start,
                    valueRange.endInclusive,
                )
        }

    /** The number of discrete steps the slider can take between its range. */
    val steps: Int = steps

    /** Callback invoked when the user finishes changing the value. */
    var onValueChangeFinished: (() -> Unit)? = onValueChangeFinished

    /**
     * Built once from the constructor's steps; steps is a val, so these never go stale.
     */
    val tickFractions = SliderMath.stepsToTickFractions(steps)

    /** The total width of the container holding the slider's track and thumb, in pixels. */
    private var totalWidth by mutableIntStateOf(0)

    /** The height of the slider's track, in pixels. */
    var trackHeight by mutableFloatStateOf(0f)

    /** The width of the slider's thumb, in pixels. */
    var thumbWidth by mutableFloatStateOf(0f)

    /** Whether a drag is currently in progress. */
    var inProgress by mutableStateOf(false)
        private set

    /**
     * A callback fired while a drag is still in progress is dropped.
     */
    val onDragStop = {
        // fire onValueChangeFinished only when no drag is in progress
        if (!inProgress) {
            onValueChangeFinished?.invoke()
        }
    }

    // Thumb position in pixels before snapping to a tick
    private val offset = mutableFloatStateOf(valueToPx(0f, 0f, value))

    // Distance from the thumb to the last press position, applied on the next drag
    private val pressOffset = mutableFloatStateOf(0f)

    // Backing state of [value]
    private val rawOffset = mutableFloatStateOf(value)

    private val dragCallback =
        PixelListener { delta ->
            handleDrag(delta)
        }

    private val dragState = MutatorMutex()

    /** Whether press positions are measured from the end of the track. */
    var dragging: Boolean = false

    private fun valueToPx(
        minPx: Float,
        maxPx: Float,
        userValue: Float,
    ): Float = SliderMath.scale(valueRange.start, valueRange.endInclusive, userValue, minPx, maxPx)

    override suspend fun mutate(
        priority: MutatePriority,
        block: suspend PixelListener.() -> Unit,
    ) {
        // inProgress stays true while block runs under dragState; a higher-priority mutate cancels
        // a lower one.
        coroutineScope {
            inProgress = true
            dragState.mutateWith(dragCallback, priority, block)
            inProgress = false
        }
    }

    fun handleDrag(delta: Float) {
        // Local copy of the pixel width, shadowing the state property.
        val totalWidth = totalWidth.toFloat()
        // The thumb center stays within [thumbWidth / 2, totalWidth - thumbWidth / 2]
        val maxPx = max(totalWidth - thumbWidth / 2, 0f)
        val minPx = min(thumbWidth / 2, maxPx)
        // The press distance is applied once, then cleared, so it is not added on later drags.
        offset.floatValue = offset.floatValue + delta + pressOffset.floatValue
        pressOffset.floatValue = 0f
        val offsetInTrack = SliderMath.snapValueToTick(offset.floatValue, tickFractions, minPx, maxPx)
        val scaledUserValue = pxToValue(minPx, maxPx, offsetInTrack)
        val previousValue = value

        if (scaledUserValue != previousValue) {
            // When onValueChange is set, value is not assigned here; that callback must set it.
            onValueChange?.invoke(scaledUserValue) ?: run { value = scaledUserValue }
        }
    }

    private fun pxToValue(
        minPx: Float,
        maxPx: Float,
        offset: Float,
    ): Float = SliderMath.scale(minPx, maxPx, offset, valueRange.start, valueRange.endInclusive)

    /**
     * Updates the track height and the total width together.
     */
    fun updateTrackDimensions(
        newTrackHeight: Float,
        newTotalWidth: Int,
    ) {
        // Both are set in one call, so the drag bounds use matching height and width.
        trackHeight = newTrackHeight
        totalWidth = newTotalWidth
    }

    fun handlePress(pos: Offset) {
        val x = pos.x
        // When dragging is true the press is measured from the end: totalWidth 200 and x 30 give
        // 170.
        val pressPx = if (dragging) totalWidth - x else x
        // Stores how far the press is from the thumb, so the next handleDrag moves the thumb to
        // the press point.
        pressOffset.floatValue = pressPx - offset.floatValue
    }
}
