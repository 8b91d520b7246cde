package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * Corner shapes of the app's surfaces, read through [AppTheme.shapes].
 */
class AppShapes {
    val small: Shape = RoundedCornerShape(4.dp)
    val medium: Shape = RoundedCornerShape(8.dp)
    val large: Shape = RoundedCornerShape(16.dp)
    val card: Shape = RoundedCornerShape(12.dp)
}
