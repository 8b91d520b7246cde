/*
 * Holds a pull-to-refresh indicator's state in Compose snapshot state, so readers recompose on
 * change. Scroll deltas build a pull offset, and the indicator follows half of it, damped past the
 * threshold. dispatchVelocity fires the refresh callback if the indicator passed the threshold,
 * then animates it back. setRefreshing moves the indicator to the refreshing offset or to zero.
 * Animations run in animationScope under a MutatorMutex, so a new one cancels the running one.
 */
package unnamed

import androidx.compose.animation.core.animate
import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.pow

@Stable
class PullToRefreshState internal constructor(
    private val animationScope: CoroutineScope,
    private val onRefreshState: State<() -> Unit>,
    refreshingOffset: Float,
    threshold: Float
) {
    /**
     * Recomputed whenever the pull offset changes; it feeds both progress and the damping in
     * calculateIndicatorOffset.
     */
    private val indicatorOffset = derivedStateOf {
        // Only half of the pulled distance moves the indicator
        pullOffsetValue * 0.5f
    }

    private val refreshingState = mutableStateOf(false)

    /**
     * The displayed offset, kept apart from the pull offset because animations write it directly.
     */
    private val _offsetState = mutableFloatStateOf(0f)
    private val _pullOffsetState = mutableFloatStateOf(0f)
    private val _thresholdState = mutableFloatStateOf(threshold)

    private val _refreshOffsetState = mutableFloatStateOf(refreshingOffset)

    private val pullOffsetValue: Float get() = _pullOffsetState.floatValue

    private val offsetValue: Float get() = _offsetState.floatValue

    private val refreshOffsetValue: Float get() = _refreshOffsetState.floatValue

    private val thresholdValue: Float get() = _thresholdState.floatValue

    private val refreshingValue: Boolean get() = refreshingState.value

    val offset: Float
        get() {
            return offsetValue
        }

    private val mutex = MutatorMutex()
    private val getIndicatorOffset
        get() = indicatorOffset.value

    /**
     * Consumes nothing while refreshing. Otherwise it returns the part of the delta actually
     * applied: with a pull of 10 and a delta of -30, the pull stops at 0 and -10 is returned.
     */
    fun dispatchScrollDelta(pullDelta: Float): Float {
        if (refreshingValue) {
            return 0f
        }

        // Update the state
        val pullTo = (pullOffsetValue + pullDelta).coerceAtLeast(0f)
        val pulledDelta = pullTo - pullOffsetValue
        setPullOffset(pullTo)
        setOffsetValue(calculateIndicatorOffset())

        // Return the consumed scroll
        return pulledDelta
    }

    fun dispatchVelocity(velocity: Float): Float {
        if (isRefreshing) {
            return 0f // If we're refreshing, don't consume scroll
        }

        if (getIndicatorOffset > threshold) {
            // If the indicator is over the threshold, trigger a refresh
            onRefreshState.value.invoke()
        }

        // Animate the indicator back to it's resting position
        animateOffsetTo(0f)

        // Update the state
        val consumedVelocity = if (pullOffsetValue == 0f || velocity < 0f) 0f else velocity
        setPullOffset(0f)
        return consumedVelocity
    }

    val isRefreshing
        get() = refreshingValue

    fun setRefreshing(refreshing: Boolean) {
        if (refreshingValue != refreshing) {
            setRefreshingState(refreshing)
            // The pull resets so a later drag starts from zero, and the indicator animates to the
            // refreshing offset or back to rest.
            setPullOffset(0f)
            // Animate the offset whether we're refreshing or not
            animateOffsetTo(
                if (refreshing) refreshOffsetValue else 0f
            )
        }
    }

    fun setRefreshOffset(refreshingOffset: Float) {
        if (refreshOffsetValue != refreshingOffset) {
            setRefreshOffsetValue(refreshingOffset)
            // The indicator moves only while refreshing; otherwise the new offset takes effect at
            // the next setRefreshing(true).
            if (isRefreshing) {
                // If we're refreshing, make sure we're animated to the new offset
                animateOffsetTo(refreshingOffset)
            }
        }
    }

    fun setThreshold(threshold: Float) {
        setThresholdValue(threshold)
    }

    val threshold
        get() = thresholdValue

    /**
     * The indicator offset as a share of the threshold, where 1 means exactly at it.
     */
    val progress: Float
        get() = getIndicatorOffset / threshold

    private fun animateOffsetTo(target: Float) = animationScope.launch {
        mutex.mutate {
            // Starts from the current displayed offset, so an interrupted animation continues from
            // where it stopped.
            animate(initialValue = offsetValue, targetValue = target) { value, _ ->
                setOffsetValue(value)
            }
        }
    }

    private fun setPullOffset(offset: Float) {
        _pullOffsetState.floatValue = offset
    }

    private fun setOffsetValue(offset: Float) {
        _offsetState.floatValue = offset
    }

    private fun setRefreshingState(value: Boolean) {
        refreshingState.value = value
    }

    private fun setRefreshOffsetValue(offset: Float) {
        _refreshOffsetState.floatValue = offset
    }

    private fun setThresholdValue(offset: Float) {
        _thresholdState.floatValue = offset
    }

    private fun calculateIndicatorOffset(): Float {
        return if (getIndicatorOffset <= threshold) {
            getIndicatorOffset
        } else {
            // Past the threshold the indicator moves with increasing resistance
            val tensionPercent = (abs(progress) - 1f).coerceIn(0f, 2f)
            val delta = threshold * (tensionPercent - (tensionPercent.pow(2)) / 4)
            threshold + delta
        }
    }
}
