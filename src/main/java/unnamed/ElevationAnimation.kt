package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.ui.unit.Dp

/** Elevation rises over 120 ms when an interaction starts. */
internal fun defaultEnterSpec(): AnimationSpec<Dp> = TweenSpec(durationMillis = 120, easing = FastOutSlowInEasing)

/** Elevation falls back over 150 ms when an interaction ends. */
internal fun defaultExitSpec(): AnimationSpec<Dp> =
    TweenSpec(durationMillis = 150, easing = CubicBezierEasing(0.40f, 0.00f, 0.60f, 1.00f))

/** Leaving a hover falls back faster, over 120 ms. */
internal fun hoverExitSpec(): AnimationSpec<Dp> =
    TweenSpec(durationMillis = 120, easing = CubicBezierEasing(0.40f, 0.00f, 0.60f, 1.00f))

/**
 * Animates to [target] with the spec of the interaction that starts ([to]) or, with none, of the
 * one that ends ([from]); with neither it jumps to [target].
 */
internal suspend fun Animatable<Dp, *>.animateElevation(target: Dp, from: Interaction?, to: Interaction?) {
    val spec = when {
        to != null -> InteractionAnimationSpecs.enterSpec(to)
        from != null -> InteractionAnimationSpecs.exitSpec(from)
        else -> null
    }
    if (spec != null) animateTo(target, spec) else snapTo(target)
}
