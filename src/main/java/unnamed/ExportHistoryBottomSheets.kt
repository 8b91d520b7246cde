/*
 * Builds the Compose bottom sheets used to export charge history: a main sheet listing export
 * options and a sheet for choosing cards. ExportBottomSheet shows a title above
 * ExportBottomSheetItems. Each enabled row there routes a click by its item type, either to one of
 * the date-range callbacks followed by onDismiss, or to the card-selection callback.
 * SelectCardExportBottomSheet keeps a local draft of selected card ids, seeded from the cards'
 * isSelected flags and toggled through RfidCardsChips. The draft reaches applyCards only when the
 * apply button is pressed. Both sheets end with a navigation-bar spacer and register a BackHandler
 * gated by enabled.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import unnamed.ChargeHistoryUiState.ExportBottomSheetItem
import unnamed.ChargeHistoryUiState.ExportBottomSheetItem.ExportItemType
import androidx.compose.foundation.background

/**
 * Draws one filter chip per card. Each chip's selected look is derived from selectedCards, and a
 * click reports the chip's selected flag from before the tap together with the card id, so the
 * caller decides whether to add or remove it.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RfidCardsChips(
    cards: List<ExportCardState>,
    selectedCards: List<String>,
    onCardClick: (Boolean, String) -> Unit
) {
    // FlowRow wraps chips onto further lines once they exceed the available width; the end padding
    // on each chip spaces them horizontally.
    FlowRow(
        modifier = Modifier.padding(horizontal = AppTheme.dimensions.spacing.large),
        horizontalArrangement = Arrangement.Start
    ) {

        cards.forEach { card ->
            val isSelected by remember(selectedCards) {
                derivedStateOf { selectedCards.contains(card.id) }
            }
            // isSelected here is the state before the click, so true means the tap should deselect
            // the card.
            BaseButtonFilter(
                text = card.number.toCardNumberText(),
                selected = isSelected,
                onClick = { onCardClick(isSelected, card.id) },
                modifier = Modifier.padding(end = AppTheme.dimensions.spacing.medium)
            )

        }
    }
}

/**
 * Lets the user pick cards for the export. Chip toggles change only local state until Apply, while
 * Clear also notifies the caller immediately.
 */
@Composable
fun SelectCardExportBottomSheet(
    cards: List<ExportCardState>,
    enabled: Boolean,
    applyCards: (List<String>) -> Unit,
    clearCards: () -> Unit,
    returnToExportSheet: () -> Unit,
    modifier: Modifier = Modifier
) {
    // remember has no keys, so the initial selection is computed once from cards; later changes to
    // the cards' isSelected flags do not reset the draft while this composable stays in
    // composition.
    val selectedCards = remember {
        mutableStateOf(cards.filter { it.isSelected }.map { it.id })
    }

    Column(
        modifier = modifier
    ) {

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            BottomSheetTitle(
                title = stringResource(R.string.export_select_cards_title),
                modifier = Modifier.alignByBaseline()
            )
            // Clear takes effect at once through clearCards without waiting for Apply, and empties
            // the local draft so every chip redraws as unselected.
            LinkButton(
                onClick = {
                    clearCards.invoke()
                    // Also clear the local state.
                    selectedCards.value = emptyList()
                },
                text = stringResource(R.string.export_select_cards_clear),
                modifier = Modifier
                    .alignByBaseline()
                    .padding(end = AppTheme.dimensions.spacing.large),
                small = true
            )
        }

        Text(
            text = stringResource(R.string.export_select_cards_description),
            modifier = Modifier.padding(
                start = AppTheme.dimensions.spacing.large,
                top = AppTheme.dimensions.spacing.small,
                end = AppTheme.dimensions.spacing.large,
                bottom = AppTheme.dimensions.spacing.small
            ),
            color = AppTheme.colors.text,
            style = AppTheme.typography.body
        )

        // Toggle example: with the draft [A], tapping A reports isSelected true and the draft
        // becomes []; tapping B then reports false and the draft becomes [B]. plus and minus build
        // new lists, so assigning them to the state triggers recomposition.
        RfidCardsChips(
            cards = cards,
            onCardClick = { isSelected, cardId ->
                if (isSelected) {
                    selectedCards.value = selectedCards.value - cardId
                } else {
                    selectedCards.value = selectedCards.value + cardId
                }
            },
            selectedCards = selectedCards.value,
        )
        ExportBottomSheetDivider(
            Modifier.padding(
                top = AppTheme.dimensions.spacing.small,
                bottom = AppTheme.dimensions.spacing.medium
            )
        )
        // The back link and the apply button sit at opposite ends of one row, with horizontal
        // padding matching the title and description.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = AppTheme.dimensions.spacing.large,
                    end = AppTheme.dimensions.spacing.large,
                    bottom = AppTheme.dimensions.spacing.small
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Going back leaves applyCards uncalled, so unapplied toggles are not passed on; Clear
            // is the exception because it already reported through clearCards.
            LinkButton(
                onClick = { returnToExportSheet.invoke() },
                text = stringResource(R.string.export_select_cards_back),
                fillMaxWidth = false
            )
            // applyCards is called before the sheet switches back, so the caller receives the
            // selection before the export sheet is shown again.
            PrimaryButton(
                onClick = {
                    applyCards(selectedCards.value)
                    returnToExportSheet.invoke()
                },
                text = stringResource(R.string.export_select_cards_apply),
                fillMaxWidth = false
            )
        }
        BottomInset()
    }

    // System back behaves like the Back link and is intercepted only while enabled is true, so a
    // hidden sheet does not consume back presses.
    BackHandler(enabled = enabled) {
        returnToExportSheet.invoke()
    }
}

/**
 * Adds empty space equal to the navigation bar inset so the sheet's last controls are not drawn
 * under the system navigation or gesture area.
 */
@Composable
fun BottomInset() {
    Spacer(
        Modifier.windowInsetsBottomHeight(
            WindowInsets.navigationBars
        )
    )
}

/**
 * Title text with start, top and bottom padding but no end padding; callers place trailing
 * content, such as the Clear link, beside it.
 */
@Composable
fun BottomSheetTitle(
    title: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = title,
        modifier = modifier.padding(
            start = AppTheme.dimensions.spacing.large,
            top = AppTheme.dimensions.spacing.medium,
            bottom = AppTheme.dimensions.spacing.small
        ),
        color = AppTheme.colors.text,
        style = AppTheme.typography.title
    )
}

/**
 * Emits its children without its own layout container, so the caller's layout arranges the title,
 * the option list and the inset.
 */
@Composable
fun ExportBottomSheet(
    bottomSheetListState: LazyListState,
    exportBottomSheetData: List<ExportBottomSheetItem>,
    enabled: Boolean,
    onDismiss: () -> Unit,
    onSelectCardsClick: () -> Unit,
    onLastWeekOrMonthExportItemClick: (DateRangeSelection) -> Unit,
    onSelectMonthExportItemClick: (LocalDate, LocalDate) -> Unit,
    onDatePickerExportItemClick: () -> Unit,
) {
    BottomSheetTitle(title = stringResource(R.string.export_history_title))
    ExportBottomSheetItems(
        onLastWeekOrMonthExportItemClick = onLastWeekOrMonthExportItemClick,
        onDatePickerExportItemClick = onDatePickerExportItemClick,
        onSelectMonthExportItemClick = onSelectMonthExportItemClick,
        bottomSheetListState = bottomSheetListState,
        exportBottomSheetData = exportBottomSheetData,
        onSelectCardsClick = onSelectCardsClick,
        onDismiss = onDismiss,
    )
    BottomInset()
    // While enabled, back dismisses the whole export sheet through onDismiss.
    BackHandler(enabled = enabled) {
        onDismiss.invoke()
    }
}

/**
 * A 1dp divider in the theme divider colour, used between list rows and above the card sheet's
 * buttons.
 */
@Composable
fun ExportBottomSheetDivider(modifier: Modifier = Modifier) {
    Divider(
        modifier,
        color = AppTheme.colors.divider,
        thickness = 1.dp
    )
}

/**
 * Renders the export options as a lazy list. Enabled rows are clickable and show a chevron;
 * disabled rows are drawn at 0.3 alpha and have no click handling.
 */
@Composable
fun ExportBottomSheetItems(
    bottomSheetListState: LazyListState,
    exportBottomSheetData: List<ExportBottomSheetItem>,
    onSelectCardsClick: () -> Unit,
    onLastWeekOrMonthExportItemClick: (DateRangeSelection) -> Unit,
    onSelectMonthExportItemClick: (LocalDate, LocalDate) -> Unit,
    onDatePickerExportItemClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    LazyColumn(
        state = bottomSheetListState
    ) {
        itemsIndexed(
            items = exportBottomSheetData,
            itemContent = { index, exportBottomSheetItem ->

                // Disabled items are drawn with reduced alpha.
                val titleColor =
                    if (exportBottomSheetItem.isEnabled) AppTheme.colors.text
                    else AppTheme.colors.text.copy(alpha = 0.3f)
                ListItem(
                    headlineContent = {
                        Text(
                            text = stringResource(exportBottomSheetItem.firstLine),
                            color = titleColor,
                            style = AppTheme.typography.subtitle.withoutFontPadding()
                        )
                    },
                    modifier = Modifier
                        .then(
                            if (exportBottomSheetItem.isEnabled) {
                                // Only enabled rows get a clickable modifier; disabled rows
                                // receive the plain Modifier below, so they show no ripple and
                                // ignore taps.
                                Modifier.clickable {
                                    // An ExportDate item is dispatched by its preset; every other
                                    // item type is treated as the card-selection entry.
                                    when (exportBottomSheetItem.exportItemType) {
                                        is ExportItemType.ExportDate -> {
                                            // Inside this branch exportItemType is smart-cast to
                                            // ExportDate, which makes rangeType and the two dates
                                            // reachable.
                                            when (exportBottomSheetItem.exportItemType.rangeType) {
                                                // Last-week and last-month items pass their stored
                                                // start date, end date and preset through unchanged
                                                // in a DateRangeSelection.
                                                DateRangePreset.LAST_WEEK -> onLastWeekOrMonthExportItemClick(
                                                    DateRangeSelection(
                                                        exportBottomSheetItem.exportItemType.startDate,
                                                        exportBottomSheetItem.exportItemType.endDate,
                                                        exportBottomSheetItem.exportItemType.rangeType
                                                    )
                                                )

                                                DateRangePreset.LAST_MONTH -> onLastWeekOrMonthExportItemClick(
                                                    DateRangeSelection(
                                                        exportBottomSheetItem.exportItemType.startDate,
                                                        exportBottomSheetItem.exportItemType.endDate,
                                                        exportBottomSheetItem.exportItemType.rangeType
                                                    )
                                                )

                                                // Select-month falls back when a date is null: a
                                                // missing start becomes
                                                // DateRanges.defaultStartDate() and a missing end
                                                // becomes today.
                                                DateRangePreset.SELECT_MONTH -> onSelectMonthExportItemClick(
                                                    exportBottomSheetItem.exportItemType.startDate ?: DateRanges.defaultStartDate(),
                                                    exportBottomSheetItem.exportItemType.endDate ?: LocalDate.now(),
                                                )

                                                // Select-range carries no dates of its own; it only
                                                // asks the caller to open the date picker.
                                                DateRangePreset.SELECT_RANGE -> onDatePickerExportItemClick.invoke()
                                            }
                                            // Every date preset, including select-range, dismisses
                                            // this sheet after its callback. The card branch does
                                            // not dismiss, leaving the caller to swap in the card
                                            // sheet.
                                            onDismiss.invoke()
                                        }

                                        else -> {
                                            onSelectCardsClick.invoke()
                                        }
                                    }
                                }
                            } else {
                                Modifier
                            }
                        )
                        .defaultMinSize(minHeight = AppTheme.dimensions.spacing.extraLarge)
                        .padding(start = AppTheme.dimensions.spacing.small),
                    supportingContent = {
                        if (exportBottomSheetItem.secondLine != UiText.empty()) {
                            // The supporting line appears only when secondLine is not equal to
                            // UiText.empty(). It is capped at two lines with an ellipsis and
                            // dimmed to 0.3 alpha like the title when the row is disabled.
                            Text(
                                text = exportBottomSheetItem.secondLine.asString(LocalContext.current),
                                color = if (exportBottomSheetItem.isEnabled) AppTheme.colors.secondaryText
                                else AppTheme.colors.secondaryText.copy(alpha = 0.3f),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                style = AppTheme.typography.body
                            )
                        }
                    },
                    leadingContent = {
                        Icon(
                            painter = painterResource(exportBottomSheetItem.leftIcon),
                            contentDescription = null,
                            tint = titleColor
                        )
                    },
                    trailingContent = {
                        if (exportBottomSheetItem.isEnabled) {
                            // The chevron appears only on enabled rows, pushed toward the end by a
                            // small offset and sized to the medium spacing in both dimensions.
                            Icon(
                                painter = painterResource(R.drawable.ic_chevron_right),
                                contentDescription = null,
                                modifier = Modifier
                                    .offset(x = AppTheme.dimensions.spacing.small)
                                    .size(
                                        width = AppTheme.dimensions.spacing.medium,
                                        height = AppTheme.dimensions.spacing.medium
                                    ),
                                tint = AppTheme.colors.icon
                            )
                        }
                    },
                    colors = ListItemDefaults.colors(containerColor = AppTheme.colors.background)
                )
                if (index < exportBottomSheetData.lastIndex) {
                    // Dividers go between rows only: with three items, lastIndex is 2, so rows 0
                    // and 1 get a divider and the last row does not.
                    ExportBottomSheetDivider(
                        Modifier.padding(start = AppTheme.dimensions.spacing.large)
                    )
                }
            }
        )
    }
}

/**
 * Turning off includeFontPadding removes the extra space Android adds above and below the glyphs,
 * which tightens the headline text in each row.
 */
private fun TextStyle.withoutFontPadding(): TextStyle =
    copy(platformStyle = PlatformTextStyle(includeFontPadding = false))
