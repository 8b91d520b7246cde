/*
 * Renders a horizontally scrolling row of action buttons inside a Section, one button per
 * StationDetailsActionButton and in list order. Each button is a rectangular text button that lays
 * out the item's vector icon, a spacer and its label, with colors, sizes and type taken from
 * AppTheme. The items are given no keys, so LazyRow identifies them by their position in the list.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.foundation.background

@Composable
fun StationDetailsActionBar(
    items: List<StationDetailsActionButton>
) {
    Section {
        // Content padding keeps the first and last buttons inset from the row's edges, while the
        // content can still scroll through the padded area.
        LazyRow(
            contentPadding = PaddingValues(
                horizontal = AppTheme.dimens.sizes.horizontalPadding
            ),
        ) {
            // An empty list renders an empty row, and every element yields exactly one button.
            items(items) { item ->
                Box(contentAlignment = Alignment.Center) {
                    // action() is called inside the click lambda, so each click runs the item's
                    // action at that moment.
                    TextButton(
                        onClick = { item.action() },
                        shape = RectangleShape,
                        colors = ButtonDefaults.textButtonColors(
                            contentColor = AppTheme.colors.textPrimary,
                            containerColor = AppTheme.colors.background,
                        ),
                    ) {
                        // buttonString also serves as the icon's content description, matching
                        // the visible label.
                        Icon(
                            ImageVector.vectorResource(item.buttonIconRes),
                            item.buttonString,
                            Modifier.size(AppTheme.dimens.sizes.iconSize),
                            tint = if (item.showAnim) {
                                // When showAnim is true, only the icon tint changes; the label
                                // keeps textPrimary in both cases.
                                Color.Red
                            } else {
                                AppTheme.colors.textPrimary
                            },
                        )
                        // TextButton lays its content out in a row, so this spacer sets the
                        // horizontal gap between the icon and the label.
                        Spacer(Modifier.width(AppTheme.dimens.sizes.iconSpacing))
                        // The explicit color overrides the contentColor the button would otherwise
                        // supply, so the label stays textPrimary.
                        Text(
                            text = item.buttonString,
                            color = AppTheme.colors.textPrimary,
                            style = AppTheme.typography.body
                        )
                    }
                }
            }
        }
    }
}
