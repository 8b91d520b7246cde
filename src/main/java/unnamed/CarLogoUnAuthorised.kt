/*
 * Stacks a spacer above the car logo in a horizontally centered column.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

/**
 * Logo to print in the unanthorised screen.
 *
 */
@Composable
internal fun CarLogoUnAuthorised() {
    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The spacer has no size of its own, so padding on top and bottom makes it twice the
        // common spacing tall.
        Spacer(modifier = Modifier.padding(AppTheme.dimens.spacing.common))
        // A null contentDescription marks the logo as decorative for accessibility.
        Image(
            painter = painterResource(id = DrawableResources.carLogo),
            contentDescription = null
        )
    }
}
