/*
 * Animates the map header's search bar card between two shapes. Expanding rounds its corners, adds
 * side and top margins with room on the right for the filters button, and clears the top content
 * padding. Collapsing removes the corners and margins and pads the content down by the top window
 * inset. Each function reads the card's current values as start points, builds three animators and
 * plays them together for 400 ms after a 200 ms delay. Only expanding reports completion, through
 * onEnd.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.marginLeft
import androidx.core.view.marginRight
import androidx.core.view.marginTop
import androidx.core.view.updateLayoutParams
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

// Moves from initialValue towards targetValue as the fraction goes from 0 to 1.
private fun interpolate(initialValue: Float, targetValue: Float, animationFraction: Float): Float =
    targetValue - (targetValue - initialValue) * (1f - animationFraction)

fun MapHeaderBinding.expandSearchBar(
    deviceWindowInsetsProvider: StateSourceProvider,
    onEnd: () -> Unit
) {
    val context = root.context
    // Sets the radius by property name, from the card's current radius to the dimension resource.
    val radiusAnimator = ObjectAnimator.ofFloat(
        searchBarCard, "radius",
        searchBarCard.radius,
        context.resources.getDimensionPixelSize(DimenRes.searchBarCornerRadius).toFloat()
    )
    // Built with no property values, so it changes nothing by itself. Its update listener does the
    // work, using the fraction driven by the set.
    val marginsAnimator = ObjectAnimator.ofPropertyValuesHolder(searchBarCard).apply {
        // Start margins are read once here, but the targets are read on every frame. A change in
        // the filters button width or the insets during the run moves the end point.
        val startLeftMargin = searchBarCard.marginLeft.toFloat()
        val startRightMargin = searchBarCard.marginRight.toFloat()
        val startTopMargin = searchBarCard.marginTop.toFloat()
        // These start at 0, so a first frame whose margins are all zero counts as unchanged and is
        // skipped.
        var lastLeft = 0
        var lastRight = 0
        var lastTop = 0
        addUpdateListener { animation ->
            val left = interpolate(
                startLeftMargin,
                context.resources.getDimensionPixelSize(DimenRes.searchBarMarginHorizontal).toFloat(),
                animation.animatedFraction
            ).toInt()
            // Leaves room for the filters button on the right.
            val right = interpolate(
                startRightMargin,
                (filtersFAB.width + filtersFAB.marginRight * 2).toFloat(),
                animation.animatedFraction
            ).toInt()
            // The target adds the top inset to the dimension. For example, a 16 px margin and a 24
            // px inset give 40 px.
            val top = interpolate(
                startTopMargin,
                (context.resources.getDimensionPixelSize(DimenRes.searchBarMarginTop) +
                    deviceWindowInsetsProvider.primary.value.top).toFloat(),
                animation.animatedFraction
            ).toInt()
            // toInt truncates, so consecutive frames often land on the same pixels. Skipping them
            // avoids needless layout passes.
            if (left == lastLeft && right == lastRight && top == lastTop) return@addUpdateListener
            lastLeft = left
            lastRight = right
            lastTop = top
            searchBarCard.updateLayoutParams<ConstraintLayout.LayoutParams> {
                leftMargin = lastLeft
                rightMargin = lastRight
                topMargin = lastTop
            }
        }
    }
    // Moves the top padding to 0. From 40 px at fraction 0.5, the result is 0 - (0 - 40) * 0.5 =
    // 20.
    val paddingAnimator = ObjectAnimator.ofPropertyValuesHolder(searchBarCard).apply {
        val contentPaddingTop = searchBarCard.contentPaddingTop
        var lastPaddingTop = 0
        addUpdateListener { animation ->
            val top = interpolate(contentPaddingTop.toFloat(), 0f, animation.animatedFraction).toInt()
            if (top == lastPaddingTop) return@addUpdateListener
            lastPaddingTop = top
            searchBarCard.setContentPadding(
                searchBarCard.contentPaddingLeft,
                lastPaddingTop,
                searchBarCard.contentPaddingRight,
                searchBarCard.contentPaddingBottom
            )
        }
    }

    AnimatorSet().apply {
        duration = 400L
        interpolator = FastOutSlowInInterpolator()
        playTogether(radiusAnimator, marginsAnimator, paddingAnimator)
        startDelay = 200L
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {
            }

            // Android calls onAnimationEnd after onAnimationCancel as well, so onEnd also runs
            // when the set is cancelled.
            override fun onAnimationEnd(animation: Animator) {
                onEnd()
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        start()
    }
}

fun MapHeaderBinding.collapseSearchBar(deviceWindowInsetsProvider: StateSourceProvider) {
    val context = root.context
    val radiusAnimator = ObjectAnimator.ofFloat(
        searchBarCard, "radius",
        searchBarCard.radius,
        0f
    )
    // Only the left margin is read, and it is applied to both sides. A different starting right
    // margin therefore snaps to the left margin's value on the first applied frame.
    val marginsAnimator = ObjectAnimator.ofPropertyValuesHolder(searchBarCard).apply {
        val startLeftMargin = searchBarCard.marginLeft.toFloat()
        val startTopMargin = searchBarCard.marginTop.toFloat()
        var lastHorizontal = 0
        var lastTop = 0
        addUpdateListener { animation ->
            val horizontal = interpolate(startLeftMargin, 0f, animation.animatedFraction).toInt()
            val top = interpolate(startTopMargin, 0f, animation.animatedFraction).toInt()
            if (horizontal == lastHorizontal && top == lastTop) return@addUpdateListener
            lastHorizontal = horizontal
            lastTop = top
            searchBarCard.updateLayoutParams<ConstraintLayout.LayoutParams> {
                leftMargin = lastHorizontal
                rightMargin = leftMargin
                topMargin = lastTop
            }
        }
    }
    val paddingAnimator = ObjectAnimator.ofPropertyValuesHolder(searchBarCard).apply {
        val contentPaddingTop = searchBarCard.contentPaddingTop
        var lastPaddingTop = 0
        addUpdateListener { animation ->
            val paddingTop = context.resources.getDimensionPixelSize(DimenRes.searchBarPaddingTop)
            // Keeps the content below the status bar once the card reaches the top edge.
            val top = interpolate(
                contentPaddingTop.toFloat(),
                (deviceWindowInsetsProvider.primary.value.top + paddingTop).toFloat(),
                animation.animatedFraction
            ).toInt()
            if (top == lastPaddingTop) return@addUpdateListener
            lastPaddingTop = top
            searchBarCard.setContentPadding(
                searchBarCard.contentPaddingLeft,
                lastPaddingTop,
                searchBarCard.contentPaddingRight,
                searchBarCard.contentPaddingBottom
            )
        }
    }

    // No listener is attached here, so callers get no notice when the collapse ends.
    AnimatorSet().apply {
        duration = 400L
        interpolator = FastOutSlowInInterpolator()
        playTogether(radiusAnimator, marginsAnimator, paddingAnimator)
        startDelay = 200L
        start()
    }
}
