/*
 * Draws a full-width bordered card whose column shows an optional title row, an optional subtitle
 * and optional caller content, in that order. SettingsCard picks the parts to show by comparing
 * title and subtitle with UiText.Empty and checking content for null. TitleRow puts the icon and
 * title from Title at the start and, when isRequired is set, a RequiredChip at the end. A spacer
 * is added only between two parts that are both shown.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * Draws an unselected chip with the required label; its onClick does nothing, so it serves only as
 * a marker.
 */
@Composable
private fun RequiredChip(modifier: Modifier = Modifier) {
    FilterChip(
        selected = false,
        onClick = { },
        label = { Text(text = stringResource(R.string.required)) },
        modifier = modifier.height(32.dp),
        shape = RoundedCornerShape(24.dp),
        colors = FilterChipDefaults.filterChipColors().copy(
            containerColor = AppTheme.colors.chipBackground
        ),
        border = BorderStroke(0.dp, AppTheme.colors.chipBorder),
    )
}

/**
 * Lays out the card; content runs inside the inner Column, so it stacks below the texts and is
 * start-aligned.
 */
@Composable
fun SettingsCard(
    title: UiText,
    subtitle: UiText,
    modifier: Modifier = Modifier,
    content: (@Composable ColumnScope.() -> Unit)? = null,
    @DrawableRes icon: Int? = null,
    isRequired: Boolean = false
) {

    // With both texts empty and no content, nothing is emitted, not even an empty card.
    if (title == UiText.Empty && subtitle == UiText.Empty && content == null) {
        return
    }

    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(4.dp),
        colors = CardDefaults.cardColors(
            containerColor = AppTheme.colors.cardBackground
        ),
        border = BorderStroke(
            width = 1.dp,
            color = AppTheme.colors.cardBorder,
        ),
    ) {
        Column(
            modifier = Modifier.padding(AppTheme.spacing.padding.medium),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            if (title != UiText.Empty) {
                TitleRow(title, icon, isRequired)
            }
            // The medium gap appears only when both texts show; a card with a title only gets no
            // gap.
            if (title != UiText.Empty && subtitle != UiText.Empty) {
                Spacer(modifier = Modifier.height(AppTheme.spacing.padding.medium))
            }
            if (subtitle != UiText.Empty) {
                Text(
                    text = subtitle.asString(LocalContext.current),
                    style = AppTheme.typography.subtitle,
                )
            }

            if (content != null) {
                // Content gets a small gap only if some text sits above it; with both texts empty
                // it starts right at the top padding.
                if (title != UiText.Empty || subtitle != UiText.Empty) {
                    Spacer(modifier = Modifier.height(AppTheme.spacing.padding.small))
                }
                // Passing this gives content the Column's ColumnScope, so its children are laid
                // out by this Column.
                content(this)
            }
        }
    }
}

/**
 * Puts the icon, if any, 8 dp before the title text; the icon has a null content description, so
 * only the text describes the title.
 */
@Composable
private fun Title(@DrawableRes icon: Int?, title: UiText) {
    if (icon != null) {
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
        )
        Spacer(modifier = Modifier.width(8.dp))
    }
    Text(
        text = title.asString(LocalContext.current),
        style = AppTheme.typography.title
    )
}

/**
 * SpaceBetween keeps the icon-and-title row at the start and pushes the required chip to the far
 * end of the full-width row.
 */
@Composable
private fun TitleRow(
    title: UiText,
    @DrawableRes icon: Int?,
    isRequired: Boolean,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Title(icon, title)
        }
        if (isRequired) {
            RequiredChip()
        }
    }
}
