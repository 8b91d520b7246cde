/*
 * Draws a loading skeleton for a full-width row of three menu items, padded by the theme's
 * horizontal spacing. Each item is a column with a 40dp circle placeholder, a 12dp gap, then a
 * 64×16dp placeholder.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LoadingMenuItems(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.dimensions.spacing.horizontalPadding),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Every column has weight 1 with fill true, so the three split the row's inner width
        // evenly; for example, 330dp left after padding gives 110dp per column.
        repeat(3) {
            Column(
                modifier = Modifier
                    .weight(1F, true)
                    .padding(top = AppTheme.dimensions.spacing.topPadding),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                LoadingPlaceholder(
                    Modifier.size(40.dp, 40.dp),
                    CircleShape
                )
                Spacer(modifier = Modifier.height(12.dp))
                // CircleShape on a 64×16dp box fully rounds the short ends, so this shows as a
                // pill rather than a circle.
                LoadingPlaceholder(
                    Modifier.size(64.dp, 16.dp),
                    CircleShape
                )
            }
        }
    }
}
