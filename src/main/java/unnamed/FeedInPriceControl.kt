/*
 * Renders a full-width clickable row that shows a feed-in price title, or a placeholder icon and
 * placeholder text in a secondary color when the title is null, so the title alone picks between
 * the two layouts.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

@Composable
fun FeedInPriceControl(
    title: String?,
    onClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Taps anywhere on the row call onClicked.
    Row(
        modifier = modifier
            .clickable { onClicked() }
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The leading placeholder icon appears only when there is no title, with end padding
        // separating it from the text.
        if (title == null) {
            Icon(
                painter = painterResource(id = ImageVectorIcons.placeholderIcon),
                null,
                modifier =
                    Modifier.padding(
                        end = AppTheme.dimens.spacing.iconPadding,
                    ),
                tint = AppTheme.colors.contentSecondary,
            )
        }

        // weight(1f) gives the text all the width left by the icons, which keeps the trailing icon
        // at the end; long titles wrap to four lines, then ellipsize.
        Text(
            modifier = Modifier.weight(1f),
            text = title ?: stringResource(id = ChargeAtHomeStrings.feedInPricePlaceholder),
            style = AppTheme.typography.body,
            color = if (title == null) AppTheme.colors.contentSecondary else AppTheme.colors.contentPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 4,
        )

        // An empty title is still non-null, so it shows blank primary-colored text plus the
        // trailing icon.
        if (title != null) {
            Icon(
                painter = painterResource(id = ImageVectorIcons.trailingIcon),
                null,
                modifier =
                    Modifier.padding(
                        start = AppTheme.dimens.spacing.iconPadding,
                    ),
            )
        }
    }
}
