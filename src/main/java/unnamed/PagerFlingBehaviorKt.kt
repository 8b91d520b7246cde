/*
 * Snaps pager flings to page positions. snapFlingBehavior returns a FlingDecayCalculator whose
 * estimateFlingEnd finds, among visible pages, the nearest snap distance on each side of the snap
 * position and clamps both at the scroll ends. It then lets the caller's selectOffset, such as
 * calculateSnapOffset, pick one. adjustFlingOffset turns a decayed fling distance into a
 * whole-page distance. calculateSnapOffset chooses a bound from the velocity's snap target and
 * from how far into a page the main-axis scrollDelta lies, all read from the shared
 * PagerLayoutState.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.abs
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.pager.mainAxisViewportSize
import androidx.compose.ui.unit.offset

/**
 * Creates a [FlingDecayCalculator] that snaps the pages of [pagerState].
 */
internal fun snapFlingBehavior(
    pagerState: PagerLayoutState,
    decay: TargetPageResolver,
    selectOffset: (Float, Float, Float) -> Float,
): FlingDecayCalculator = object : FlingDecayCalculator {

    // Returns (lower, upper): the largest non-positive and the smallest non-negative page distance
    // to the snap position. Offsets -120, 30 and 180 give (-120, 30), and a page exactly on the
    // anchor makes both 0.
    private fun findSnapBounds(snapPosition: SnapAnchor): Pair<Float, Float> {
        val pages = layoutInfo.visiblePages
        var lowerBoundOffset = Float.NEGATIVE_INFINITY
        var upperBoundOffset = Float.POSITIVE_INFINITY
        for (index in pages.indices) {
            val page = pages[index]
            val offset = distanceToSnapPosition(
                layoutSize = mainAxisViewportSize(layoutInfo),
                beforeContentPadding = layoutInfo.beforeContentPadding,
                afterContentPadding = layoutInfo.afterContentPadding,
                pageSize = layoutInfo.pageSize,
                itemOffset = page.offset,
                itemIndex = page.index,
                snapPosition = snapPosition,
                itemCount = pagerState.pageCount
            )
            // closest page at or before the snap position
            if (offset <= 0.0f && offset > lowerBoundOffset) {
                lowerBoundOffset = offset
            }
            // closest page at or after the snap position
            if (offset >= 0.0f && offset < upperBoundOffset) {
                upperBoundOffset = offset
            }
        }

        // If pages lie on only one side, both bounds take that value, so offsets 30 and 180 give
        // (30, 30). With no visible pages, both end up positive infinity.
        if (lowerBoundOffset == Float.NEGATIVE_INFINITY) {
            lowerBoundOffset = upperBoundOffset
        }
        if (upperBoundOffset == Float.POSITIVE_INFINITY) {
            upperBoundOffset = lowerBoundOffset
        }

        // isListEmpty is true only when the main-axis scrollDelta is exactly zero. At a scroll
        // end, the side that cannot move is pinned to 0, and with a non-zero delta both sides may
        // be.
        val isListEmpty = getViewportSize(pagerState) == 0f
        if (!pagerState.canScrollForward) {
            if (!isListEmpty && isReverseDirection(pagerState)) {
                lowerBoundOffset = 0f
                upperBoundOffset = 0f
            } else {
                upperBoundOffset = 0f
            }
        }
        if (!pagerState.canScrollBackward) {
            if (!isListEmpty && !isReverseDirection(pagerState)) {
                upperBoundOffset = 0f
            }
            lowerBoundOffset = 0f
        }
        return lowerBoundOffset to upperBoundOffset
    }

    @Suppress("ComplexCondition")
    override fun estimateFlingEnd(velocity: Float): Float {
        val (lowerBoundOffset, upperBoundOffset) = findSnapBounds(
            snapPosition = pagerState.layoutInfo.snapPosition
        )
        val finalOffset = selectOffset(velocity, lowerBoundOffset, upperBoundOffset)
        // Throws IllegalStateException when selectOffset returns anything other than one of the
        // two bounds or 0.
        check(
            finalOffset == lowerBoundOffset ||
                finalOffset == upperBoundOffset ||
                finalOffset == 0f
        ) {
            "Final Snapping Offset Should Be one of $lowerBoundOffset, $upperBoundOffset or 0.0"
        }
        // Infinite bounds, which remain when no page was visible and no edge rule pinned them,
        // fall back to no movement.
        return if (finalOffset.isValidDistance()) finalOffset else 0f
    }

    override fun adjustFlingOffset(velocity: Float, decayOffset: Float): Float {
        val itemSpacing = pagerState.pageSize + pagerState.pageSpacing
        // With zero page size plus spacing, there is no page step to measure, so no adjustment is
        // made.
        if (itemSpacing == 0) {
            return 0f
        }

        // With negative velocity, counting starts at the page after currentPage.
        val direction = if (velocity < 0) {
            pagerState.currentPage + 1
        } else {
            pagerState.currentPage
        }

        val startItemIndex = direction + (decayOffset / itemSpacing).toInt()
        // The page distance from direction to the resolved target, clamped to [0, pageCount],
        // times itemSpacing, less one itemSpacing, floored at 0. For example, pageSize 100,
        // spacing 10, currentPage 2, velocity 500 and decayOffset 350 give start 5; a resolved 5
        // yields 3*110-110 = 220.
        val intervalItemsCount = ((Math.abs(
            decay.resolveTargetPage(
                initialItem = direction,
                targetItem = startItemIndex.coerceIn(0, pagerState.pageCount),
                velocity = velocity,
                decelerationCoefficient = pagerState.pageSize,
                snappingItemSize = pagerState.pageSpacing
            ).coerceIn(0, pagerState.pageCount) - direction
        ) * itemSpacing) - itemSpacing).coerceAtLeast(0)
        return if (intervalItemsCount == 0) {
            0f
        } else {
            (intervalItemsCount * Math.signum(velocity))
        }
    }

    val layoutInfo
        get() = pagerState.layoutInfo

    // Only infinite distances are rejected; NaN passes through.
    fun Float.isValidDistance(): Boolean =
        this != Float.POSITIVE_INFINITY && this != Float.NEGATIVE_INFINITY
}

@Suppress("ComplexCondition")
internal fun calculateSnapOffset(
    pagerState: PagerLayoutState,
    layoutDirection: LayoutDirection,
    snapPositionalThreshold: Float,
    flingVelocity: Float,
    lowerBoundOffset: Float,
    upperBoundOffset: Float
): Float {
    val pagerOrientation = pagerState.layoutInfo.orientation
    // In horizontal right-to-left layouts the reverse flag is inverted.
    val isReversedScroll = if (
        pagerOrientation == Orientation.Vertical || layoutDirection == LayoutDirection.Ltr
    ) {
        isReverseDirection(pagerState)
    } else {
        !isReverseDirection(pagerState)
    }

    val pageSize = pagerState.layoutInfo.pageSize
    val offsetInPages = if (pageSize == 0) 0f else getViewportSize(pagerState) / pageSize

    // fractional part of the scrolled distance in pages
    val additionalDistanceForward = offsetInPages - offsetInPages.toInt()

    // For example, scrollDelta 250 and pageSize 100 give 2.5 pages and a fraction of 0.5. With
    // Closest and threshold 0.3, this picks lowerBoundOffset, or upperBoundOffset when reversed.
    // Next and Previous take upper and lower, and any other target gives 0.
    val initialOffset = when (
        snapTargetFor(pagerState.density, flingVelocity)
    ) {
        SnapTarget.Closest -> {
            if (abs(additionalDistanceForward) > snapPositionalThreshold) {
                if (isReversedScroll) {
                    upperBoundOffset
                } else {
                    lowerBoundOffset
                }
            } else if (abs(offsetInPages) >= abs(pagerState.positionThresholdFraction)) {
                if (isReversedScroll) {
                    lowerBoundOffset
                } else {
                    upperBoundOffset
                }
            } else {
                // Otherwise the nearer bound is used; equal distances pick upperBoundOffset.
                val shouldSnapBackwards = abs(lowerBoundOffset) < abs(upperBoundOffset)
                if (shouldSnapBackwards) {
                    lowerBoundOffset
                } else {
                    upperBoundOffset
                }
            }
        }

        SnapTarget.Next -> {
            upperBoundOffset
        }

        SnapTarget.Previous -> {
            lowerBoundOffset
        }

        else -> {
            0f
        }
    }
    return initialOffset
}

private fun getViewportSize(pagerState: PagerLayoutState): Float {
    return if (pagerState.layoutInfo.orientation == Orientation.Horizontal) {
        pagerState.scrollDelta.x
    } else {
        pagerState.scrollDelta.y
    }
}

private fun hasViewportSize(pagerState: PagerLayoutState): Boolean {
    return getViewportSize(pagerState) > 0f
}

// Defines whether the scrolling is reversed.
private fun isReverseDirection(pagerState: PagerLayoutState): Boolean {
    val reverseLayout = pagerState.layoutInfo.reverseLayout
    // True for a positive scrollDelta with reverseLayout, or a non-positive one without it;
    // reverseLayout false with delta 0 gives true.
    return hasViewportSize(pagerState) && reverseLayout || !hasViewportSize(pagerState) && !reverseLayout
}
