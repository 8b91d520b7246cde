/*
 * Shows a lazily composed vertical list of bordered cards, each with an optional icon, the item
 * name, an optional extra line and a radio button mirroring isSelected. Selection is reported
 * upward through onSelectItem and the list holds no selection state of its own, so the caller must
 * pass updated items for the radio buttons to change. The callback runs only for an item that is
 * not yet selected, whether the card or its radio button is tapped.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
private fun Item(
    item: SelectableItem,
    onSelectItem: (SelectableItem) -> Unit, modifier: Modifier = Modifier
) {
    // Clicks are wired only while the item is unselected, so tapping the selected card does
    // nothing.
    Card(modifier = modifier
        .background(AppTheme.colors.surface)
        .then(if (!item.isSelected) Modifier.clickable { onSelectItem(item) } else Modifier),
        shape = RectangleShape,
        colors = CardDefaults.cardColors(containerColor = AppTheme.colors.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
        border = BorderStroke(1.dp, AppTheme.colors.outline)
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(
                    vertical = AppTheme.dimens.spacing.small,
                    horizontal = AppTheme.dimens.spacing.medium
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is drawn only when icon is non-null. The spacer after it is always added.
            item.icon?.let {
                Icon(painter = painterResource(it), contentDescription = null)
            }
            Spacer(Modifier.width(AppTheme.dimens.spacing.medium))

            // weight(1f) gives the text column all leftover width, pushing the radio button to the
            // row's end.
            Column(modifier = Modifier.weight(1f)) {
                Text(item.name, style = AppTheme.typography.title)

                item.additionalLine?.let { Text(it) }
            }

            // The same guard as the card click keeps onSelectItem from firing for an already
            // selected item.
            RadioButton(selected = item.isSelected, onClick = { if (!item.isSelected) onSelectItem(item) })
        }
    }
}
@Composable
fun VcfElementsList(
    items: List<SelectableItem>,
    onSelectItem: (SelectableItem) -> Unit, modifier: Modifier = Modifier) {
    LazyColumn {
        // The list's modifier is applied to every item, not to the list itself
        items(items, key = { it.id }) { item ->
            Item(item, onSelectItem, modifier)
            // Spacing follows every item, the last one included.
            Spacer(Modifier.height(AppTheme.dimens.spacing.medium))
        }
    }
}
