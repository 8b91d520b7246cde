/*
 * Draws a loading placeholder: a box clipped to the given shape and filled with the theme
 * background. On top of that sits a horizontal gradient whose end point sweeps back and forth
 * without stopping. The gradient uses three alpha levels of the theme's shimmer color, and its
 * animated end x-coordinate comes from an infinite transition.
 */
package unnamed

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.unit.dp
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.animation.core.animateFloat

@Composable
internal fun LoadingShimmeringEffect(modifier: Modifier = Modifier, shape: Shape = RoundedCornerShape(10.dp)) {
    // The caller's modifier is chained after the clip and both backgrounds. Any padding it adds
    // therefore sits inside the painted area, and the shape and fills cover the full size.
    Box(
        modifier = Modifier.clip(shape).background(AppTheme.colors.background).background(brush = shimmeringBrush()).then(modifier)
    )
}

@Composable
private fun shimmeringBrush(durationMillis: Float = 1000F): Brush {
    // Each copy below replaces this color's alpha outright, so the three stops have alphas 0.2,
    // 0.4 and 0.6.
    val baseColor = AppTheme.colors.shimmerBase.copy(alpha = 0.3f)
    val colors = listOf(
        baseColor.copy(alpha = 0.2f),
        baseColor.copy(alpha = 0.4f),
        baseColor.copy(alpha = 0.6f),
    )
    val transition = rememberInfiniteTransition(label = "transitionShimmering")
    // Despite its name, durationMillis is the end x-coordinate target here, 1000 by default. The
    // tween itself is fixed at 500 ms, so the end point goes from 0 to 1000 in 500 ms, then back
    // over the next 500 ms.
    val translate = transition.animateFloat(
        initialValue = 0F, targetValue = durationMillis, animationSpec = infiniteRepeatable(animation = tween(durationMillis = 500), repeatMode = RepeatMode.Reverse), label = "translateShimmering"
    )
    // The gradient runs from the origin to (translate, 0). Past that point the last color fills
    // the rest, because linearGradient clamps by default.
    return Brush.linearGradient(colors = colors, start = Offset.Zero, end = Offset(translate.value, 0F))
}
