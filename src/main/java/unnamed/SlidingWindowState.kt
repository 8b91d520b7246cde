/*
 * Holds an observable range of item indices that moves in fixed-size steps as the first visible
 * item changes, padded by extra items on each side. Readers get the range through value, and
 * setFirstVisibleItem recomputes it only when the index actually changes. Every instance shares
 * one calculator that keeps no state.
 */
package unnamed

import androidx.compose.runtime.State
import kotlin.math.max

class SlidingWindowState(
    firstVisibleItem: Int,
    private val slidingWindowSize: Int,
    private val extraItemCount: Int,
) : State<IntRange> {

    private val windowState = FlowFactory.createStateOf(
        calculator.computeWindow(firstVisibleItem, slidingWindowSize, extraItemCount),
        FlowFactory.createBroadcast()
    )

    override val value: IntRange
        get() = windowState.value

    private fun setRange(range: IntRange) {
        windowState.value = range
    }

    private var firstVisibleItem: Int = firstVisibleItem

    fun setFirstVisibleItem(firstVisibleItem: Int) {
        if (firstVisibleItem != this.firstVisibleItem) {
            this.firstVisibleItem = firstVisibleItem
            setRange(
                range = calculator.computeWindow(
                    firstVisibleItem = firstVisibleItem,
                    slidingWindowSize = slidingWindowSize,
                    extraItemCount = extraItemCount
                )
            )
        }
    }

    private class WindowCalculator {

        fun computeWindow(firstVisibleItem: Int, slidingWindowSize: Int, extraItemCount: Int): IntRange {
            // Integer division snaps to the start of the current window: with size 10, first
            // visible item 23 gives 20. slidingWindowSize must not be zero, or this division
            // throws.
            val currentWindowFirstItemPosition = firstVisibleItem / slidingWindowSize * slidingWindowSize
            //add one extraItemCount to not cut out view on top and bottom of list
            val firstItemPositionWithPadding = max(currentWindowFirstItemPosition - extraItemCount, 0)
            val lastItemPositionWithPadding = currentWindowFirstItemPosition + slidingWindowSize + extraItemCount
            // With size 10 and extra 5, item 23 yields 15 until 35, while item 3 yields 0 until 15
            // because the lower bound is clamped at zero.
            return firstItemPositionWithPadding until lastItemPositionWithPadding
        }
    }

    private companion object {
        private val calculator = WindowCalculator()
    }
}
