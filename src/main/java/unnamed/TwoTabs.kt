/*
 * Shows a two-tab row whose selection comes only from firstSelected: index 0 when true, 1 when
 * false. TabRow draws an accent indicator under that index. Each TabItem renders its label and
 * forwards clicks to the caller's callback. Clicking does not move the selection by itself; the
 * caller must change firstSelected.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

@Composable
fun TwoTabs(
    firstSelected: Boolean,
    firstTabName: UiText,
    secondTabName: UiText,
    onFirstTabClick: () -> Unit,
    onSecondTabClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on firstSelected, so the remembered index is recreated whenever the parameter flips;
    // nothing else writes it.
    val selectedIndex by remember(firstSelected) { mutableIntStateOf(if (firstSelected) 0 else 1) }

    TabRow(
        selectedTabIndex = selectedIndex,
        modifier = modifier,
        containerColor = AppTheme.colors.surface,
        indicator = { tabPositions ->
            if (selectedIndex < tabPositions.size) {
                // Reached only when the index has a measured position, so for index 1 at least two
                // tab positions must exist.
                TabRowDefaults.Indicator(
                    modifier = Modifier.tabIndicatorOffset(tabPositions[selectedIndex]),
                    height = 2.dp,
                    color = AppTheme.colors.accent
                )
            }
        },
        divider = { HorizontalDivider() }
    ) {
        // Exactly one of the two items is selected, because the second gets the negation of
        // firstSelected.
        TabItem(
            selected = firstSelected,
            text = firstTabName,
            onClick = onFirstTabClick
        )
        TabItem(
            selected = !firstSelected,
            text = secondTabName,
            onClick = onSecondTabClick
        )
    }
}

/**
 * Resolves the label through the current Context and colors it textPrimary when selected,
 * textSecondary otherwise.
 */
@Composable
private fun TabItem(
    selected: Boolean,
    text: UiText,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Tab(
        selected = selected,
        onClick = onClick,
        modifier = modifier.padding(vertical = AppTheme.dimens.spacing.tabVerticalPadding),
        selectedContentColor = AppTheme.colors.textSecondary,
        content = {
            Text(
                text = text.asString(LocalContext.current),
                color = if (selected) AppTheme.colors.textPrimary else AppTheme.colors.textSecondary,
                style = AppTheme.typography.tabLabel
            )
        }
    )
}
