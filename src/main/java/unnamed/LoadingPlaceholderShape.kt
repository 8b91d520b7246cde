package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

/**
 * A blank block in the shimmer colour that stands where content is still loading; [modifier]
 * gives its size and [shape] its outline.
 */
@Composable
fun LoadingPlaceholder(modifier: Modifier, shape: Shape = RectangleShape) {
    Box(modifier = modifier.background(AppTheme.colors.shimmerBase, shape))
}
