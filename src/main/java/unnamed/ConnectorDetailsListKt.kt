/*
 * Shows connectors as a scrolling list of selectable cards, where the selected card is raised with
 * a shadow and reveals its prices. ConnectorDetailsList builds one ConnectorCard per item and
 * passes the same selectedId and callbacks down to each. The selection is held by the caller: a
 * tap only reports an id through onSelectItem, and the change shows once the caller passes a new
 * selectedId back in. When selectedId changes, the list animates a scroll to that card.
 */
package unnamed

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import kotlinx.coroutines.launch
import kotlin.ranges.coerceAtLeast

/**
 * Draws one connector. Tapping the row or the radio button reports item.id. Only the selected card
 * shows its Prices section.
 */
@Composable
private fun ConnectorCard(
    selectedId: ConnectorId?,
    item: ConnectorState.Loaded.Connectors.Item,
    onSelectItem: (id: ConnectorId) -> Unit,
    onLogInLink: (HtmlTextView.Tag) -> Unit,
    modifier: Modifier = Modifier,
) {

    val isSelected = selectedId == item.id

    // Animates the shadow between 0 dp and 8 dp when the selection changes. The State itself, not
    // its value, goes to applyElevation, so the value is read inside the graphicsLayer block.
    val elevation = animateDpAsState(
        targetValue = if (isSelected) 8.dp else 0.dp,
        label = "elevation"
    )

    // Remembered so the same source lasts across recompositions. With indication = null the row
    // shows no ripple on tap.
    val interactionSource = remember { MutableInteractionSource() }

    // The caller's modifier comes first, so the animateItemPlacement passed in by the list is
    // applied before fillMaxWidth and the shadow layer.
    val cardModifier = modifier
        .fillMaxWidth()
        .graphicsLayer {
            applyElevation(elevation, this)
        }

    // The card's own elevation is 0 dp, so the only shadow comes from the animated shadowElevation
    // in the graphicsLayer.
    ElevatedCard(
        modifier = cardModifier,
        shape = RectangleShape,
        colors = CardDefaults.cardColors(
            containerColor = AppTheme.colors.surface,
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 0.dp,
        ),
    ) {
        Column {

            // clickable comes before the padding calls, so the padded area also responds to taps.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = {
                            onSelectItem(item.id)
                        }
                    )
                    .padding(vertical = AppTheme.dimens.medium)
                    .padding(start = AppTheme.dimens.medium)
                    .padding(end = AppTheme.dimens.small),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {

                // weight(1f) gives the icon and label the leftover width, so a long visualId is
                // cut to one line with an ellipsis instead of pushing the RadioButton out.
                Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.CenterVertically,
                ) {

                    // BottomEnd places the status dot on the lower right corner of the icon.
                    Box(
                        contentAlignment = Alignment.BottomEnd,
                    ) {
                        Icon(
                            painter = painterResource(item.typeIcon),
                            contentDescription = null,
                        )

                        // Status indicator dot over the connector icon
                        Box(
                            modifier = Modifier
                                .size(8.dp)
                                .clip(CircleShape)
                                .background(with(AppTheme) { item.statusColor.resolve() })
                                .border(1.dp, AppTheme.colors.outline, CircleShape),
                        )
                    }

                    Spacer(
                        modifier = Modifier.width(AppTheme.dimens.medium),
                    )

                    Text(
                        text = item.visualId,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTheme.typography.body,
                    )
                }

                RadioButton(
                    selected = item.id == selectedId,
                    onClick = {
                        onSelectItem(item.id)
                    },
                )
            }

            if (item.id == selectedId) {
                // animateContentSize animates size changes of the price section while this card
                // stays selected.
                Prices(
                    prices = item.price,
                    onLogInLink = onLogInLink,
                    modifier = Modifier.animateContentSize(),
                )
            }

        }
    }
}

/**
 * toPx uses the layer scope's density, so 8 dp at density 2.0 becomes a 16 px shadow.
 */
private fun applyElevation(elevation: State<Dp>, scope: GraphicsLayerScope) {
    scope.shadowElevation = scope.run { elevation.value.toPx() }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ConnectorDetailsList(
    selectedId: ConnectorId?,
    items: List<ConnectorState.Loaded.Connectors.Item>,
    onSelectItem: (id: ConnectorId) -> Unit,
    onLogInLink: (HtmlTextView.Tag) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Index of the selected item, or 0 when selectedId is null or matches no item, because
    // indexOfFirst returns -1 and is raised to 0. For ids A, B, C with C selected, the result is
    // 2. It is recomputed whenever items or selectedId change.
    val currentIndex by remember(items, selectedId) {
        mutableIntStateOf(items.indexOfFirst { it.id == selectedId }.coerceAtLeast(0))
    }

    // The list state takes the index only when it is first created and ignores later values, so
    // later selections are reached through the scroll in the effect below.
    val listState = rememberLazyListState(currentIndex)
    val scope = rememberCoroutineScope()

    LazyColumn(
        modifier = modifier,
        state = listState
    ) {
        // Keying by id keeps each card tied to its connector when the order changes and lets
        // animateItemPlacement follow moves. LazyColumn needs these ids to be unique.
        itemsIndexed(
            items = items,
            key = { _, item -> item.id }
        ) { index, item ->

            // Scrolls to the selected connector whenever the selection changes
            LaunchedEffect(selectedId) {
                // The effect runs in every composed item, but only the item whose id matches
                // starts the scroll.
                if (selectedId == item.id) {
                    // The scroll runs in the list's remembered scope rather than the effect's own,
                    // so it is not cancelled if this item leaves composition mid-animation.
                    scope.launch {
                        listState.animateScrollToItem(index)
                    }
                }
            }

            // Only the first item gets a top gap, so the list starts with medium space.
            if (index == 0) {
                Spacer(
                    modifier = Modifier.height(AppTheme.dimens.medium),
                )
            }

            ConnectorCard(
                selectedId = selectedId,
                item = item,
                onSelectItem = onSelectItem,
                onLogInLink = onLogInLink,
                modifier = Modifier.animateItemPlacement()
            )

            // Every card but the last is followed by a medium gap, and the last by a large one.
            // With three items, medium gaps follow indices 0 and 1 and a large gap follows index
            // 2.
            if (index != items.lastIndex) {
                Spacer(
                    modifier = Modifier.height(AppTheme.dimens.medium),
                )
            } else {
                Spacer(
                    modifier = Modifier.height(AppTheme.dimens.large),
                )
            }
        }
    }

}

private val priceInfo =
    ConnectorState.Loaded.Connectors.Item.PriceState.Loaded(
        priceData = listOf(
            ConnectorState.Loaded.Connectors.Item.PriceState.Loaded.PriceData(
                lineItem = UiText.PlainText("Per kWh"),
                price = "60 EUR",
            ),
            ConnectorState.Loaded.Connectors.Item.PriceState.Loaded.PriceData(
                lineItem = UiText.PlainText("Blocking fee/min after 120 min"),
                price = "0.10 EUR",
            ),
            ConnectorState.Loaded.Connectors.Item.PriceState.Loaded.PriceData(
                lineItem = UiText.PlainText("Session fee"),
                price = "0.59 EUR",
            )
        ),
        emptyList(),
    )
