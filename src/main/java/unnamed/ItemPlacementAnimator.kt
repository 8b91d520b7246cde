package unnamed

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Spring
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import kotlin.Deprecated
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring

interface ItemPlacementAnimator {
    /**
     * Default implementation returns this modifier unchanged.
     *
     * @param[fadeInSpec] [FiniteAnimationSpec] used for fade in of appearing items.
     * @param[placementSpec] [FiniteAnimationSpec] used for reordering items.
     * @param[fadeOutSpec] [FiniteAnimationSpec] used for fade out of disappearing items.
     */
    fun Modifier.animateItem(
        fadeInSpec: FiniteAnimationSpec<Float>?,
        placementSpec: FiniteAnimationSpec<IntOffset>?,
        fadeOutSpec: FiniteAnimationSpec<Float>?
    ): Modifier {
        // Returning the receiver means implementations that don't override this apply no item
        // animation at all.
        return this
    }

    @Deprecated(
        message = "Use animateItem(fadeInSpec, placementSpec, fadeOutSpec)"
    )
    /**
     * The default spring animates placement only; callers relying on the default get no fade in or
     * out.
     */
    fun Modifier.animateItemPlacement(
        animationSpec: FiniteAnimationSpec<IntOffset>? =
        spring(
            stiffness = Spring.StiffnessMediumLow,
            visibilityThreshold = IntOffset.VisibilityThreshold
        )
    ): Modifier {
        // The fade specs are passed as null, so only the placement spec reaches animateItem.
        return animateItem(fadeInSpec = null, placementSpec = animationSpec, fadeOutSpec = null)
    }
}
