/*
 * Draws one status line: an 8 dp dot filled with the indicator colour, then the text in the
 * theme's body style, centred vertically in a Row that takes the caller's modifier.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A status line: a dot in [indicatorColor] before [text] in [textColor].
 */
@Composable
fun StatusLabel(
    text: String,
    indicatorColor: Color,
    textColor: Color,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // Size comes before background, so the CircleShape fill covers exactly the 8 dp square as
        // a round dot.
        Box(Modifier.size(8.dp).background(indicatorColor, CircleShape))
        Text(
            text = text,
            color = textColor,
            style = AppTheme.typography.body,
            modifier = Modifier.padding(start = 8.dp),
        )
    }
}
