/*
 * Lays out the charge history screen from the hoisted uiState and callbacks. The composable itself
 * keeps only three things: the snackbar queue, the bottom sheet state, and which export sheet is
 * showing. The Export action opens the export sheet. From there, choosing cards swaps the sheet's
 * content to card selection, which can swap back. closeSheet empties the sheet and hides it.
 * Download messages become snackbars one at a time. Below the toolbar, the filter chips always
 * show, above either the failure message or the record list.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.history

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import unnamed.AppTheme
import unnamed.ChargeHistoryUiState
import unnamed.DateRanges
import unnamed.DateRangeSelection
import unnamed.EventMessage
import unnamed.ExportBottomSheet
import unnamed.ExportSheetType
import unnamed.HistoryList
import unnamed.LegalMenu
import unnamed.R
import unnamed.SelectCardExportBottomSheet
import unnamed.Toolbar
import unnamed.TotalEnergyFooterContainer
import unnamed.UiText

/**
 * The charge history of a home charger: its date and card filters, its records by month (pull to
 * refresh, the next page at the end of the list), the way to its statistics, and a retry when
 * loading failed. Its export sheet exports a period of the history ([onExportRangeSelected]),
 * optionally of chosen cards; [downloadMessages] tell of requested and finished exports.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterialApi::class)
@Composable
fun ChargeHistoryContent(
    onHtmlTagClick: (HtmlTextView.Tag) -> Unit,
    onFilterClick: () -> Unit,
    onDateRangeSelected: (LocalDate, LocalDate) -> Unit,
    onDateRangeUpdated: (DateRangeSelection) -> Unit,
    onExportDateRangeSelected: (LocalDate, LocalDate) -> Unit,
    onExportOwnRangeClick: () -> Unit,
    onChargeDetailClick: (ChargeAtHomeChargeRecordState) -> Unit,
    onChargerDetailClick: () -> Unit,
    onNavigateUp: () -> Boolean,
    onMenuItemSelected: (Int, String?) -> Unit,
    refresh: () -> Unit,
    fetchEnergyConsumption: () -> Unit,
    applyRfidCardExportSelection: (List<String>) -> Unit,
    clearRfidCardExportSelection: () -> Unit,
    updateExportBottomSheetCards: () -> Unit,
    openRfidCardsFilter: () -> Unit,
    fetchNextPage: () -> Unit,
    fetchFirstPage: () -> Unit,
    onExportRangeSelected: (DateRangeSelection) -> Unit,
    downloadMessages: Flow<EventMessage>,
    uiState: ChargeHistoryUiState,
) {
    // Read once per composition and used both for the list and for the id of its last record.
    val records = uiState.records.recordsList
    // Captured here because the LaunchedEffect below resolves message titles outside composition,
    // where composition locals can't be read.
    val context = LocalContext.current
    // The sheet's show and hide calls suspend, so click handlers launch them in this scope. The
    // scope is cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    // Remembered so that queued snackbars survive recomposition.
    val snackbarHostState = remember { SnackbarHostState() }
    // Starts hidden. With half expansion skipped, show opens the sheet fully.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // The sheet shows nothing while no export sheet is open, so its texts leave the screen with it.
    val sheetType = remember { mutableStateOf(ExportSheetType.None) }
    // Kept outside the sheet content, so the export list keeps its scroll position while card
    // selection replaces it and after switching back.
    val exportListState = rememberLazyListState()
    val closeSheet: () -> Unit = {
        sheetType.value = ExportSheetType.None
        scope.launch { sheetState.hide() }
    }
    // Keyed on the flow, so a new flow instance restarts collection. showSnackbar suspends until
    // the current snackbar is gone, so messages show in arrival order, one after another.
    LaunchedEffect(downloadMessages) {
        downloadMessages.collect { snackbarHostState.showSnackbar(it.title.asString(context)) }
    }
    // The sheet layout wraps the whole Scaffold, so the open sheet covers the toolbar and the
    // energy footer too.
    ModalBottomSheetLayout(
        sheetContent = {
            when (sheetType.value) {
                // With None, the sheet has no content at all.
                ExportSheetType.None -> {}
                // Items react only while the sheet is visible. Choosing cards changes only the
                // content; the sheet itself stays open.
                ExportSheetType.ExportBottomSheet -> ExportBottomSheet(
                    bottomSheetListState = exportListState,
                    exportBottomSheetData = uiState.exportBottomSheetItems,
                    enabled = sheetState.isVisible,
                    onDismiss = closeSheet,
                    onSelectCardsClick = { sheetType.value = ExportSheetType.SelectCardsExportBottomSheet },
                    onLastWeekOrMonthExportItemClick = onExportRangeSelected,
                    onSelectMonthExportItemClick = onExportDateRangeSelected,
                    onDatePickerExportItemClick = onExportOwnRangeClick,
                )
                // Applying or clearing cards goes straight to the callbacks. Going back swaps the
                // content without hiding the sheet.
                ExportSheetType.SelectCardsExportBottomSheet -> SelectCardExportBottomSheet(
                    cards = uiState.cardExport,
                    enabled = sheetState.isVisible,
                    applyCards = applyRfidCardExportSelection,
                    clearCards = clearRfidCardExportSelection,
                    returnToExportSheet = { sheetType.value = ExportSheetType.ExportBottomSheet },
                )
            }
        },
        sheetState = sheetState,
    ) {
    // The Export action refreshes the sheet's cards and then sets the type to the export sheet
    // before showing it. A sheet dismissed by swipe or scrim keeps its last type, so without this
    // it could reopen on card selection.
    Scaffold(
        topBar = {
            Toolbar(
                title = UiText.ResourceLabel(R.string.history_title),
                onBackPressed = { onNavigateUp() },
                actions = {
                    TextButton(onClick = onChargerDetailClick) {
                        Text(text = stringResource(R.string.cah_history_statistics))
                    }
                    TextButton(onClick = {
                        updateExportBottomSheetCards()
                        sheetType.value = ExportSheetType.ExportBottomSheet
                        scope.launch { sheetState.show() }
                    }) {
                        Text(text = stringResource(R.string.cah_history_export))
                    }
                    LegalMenu(onMenuItemPressed = onMenuItemSelected)
                },
            )
        },
        bottomBar = {
            TotalEnergyFooterContainer(
                totalConsumedEnergyState = uiState.totalEnergy,
                onFailedTotalConsumptionClick = fetchEnergyConsumption,
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = AppTheme.colors.background,
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            // The filters stay on screen in every state, including when loading failed.
            HistoryFilters(uiState, onDateRangeSelected, openRfidCardsFilter)
            // Only the Failed placeholder replaces the list. Every other placeholder value shows
            // HistoryList, which gets the last record's id and the total count along with the
            // next-page callback.
            Box(modifier = Modifier.fillMaxSize()) { when (uiState.placeholder) {
                ChargeHistoryUiState.Placeholder.Failed -> Column(modifier = Modifier.align(Alignment.Center)) {
                    Text(text = stringResource(R.string.cah_history_failed))
                    // Retry fetches the first page again rather than the next one.
                    TextButton(onClick = fetchFirstPage) {
                        Text(text = stringResource(R.string.retry))
                    }
                }
                else -> HistoryList(
                    records = records,
                    lastRecordId = records.lastOrNull()?.id,
                    totalCount = uiState.records.totalItemsCount,
                    onPullToRefresh = refresh,
                    onFetchNextPage = fetchNextPage,
                    onRecordClick = onChargeDetailClick,
                )
            } }
        }
    }
    }
}

/**
 * The date chip opens the date filter on the selected range (the default range when none is
 * selected); the card chip opens the card filter.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun HistoryFilters(
    uiState: ChargeHistoryUiState,
    onDateRangeSelected: (LocalDate, LocalDate) -> Unit,
    openRfidCardsFilter: () -> Unit,
) {
    // Copied to a local so the Selected branch can smart-cast it and read its dates.
    val dateFilter = uiState.dateFilter
    Row {
        // A selected range reopens the filter on that range's own start and end dates.
        when (dateFilter) {
            is ChargeHistoryUiState.DateFilter.Selected -> FilterChip(
                selected = true,
                onClick = { onDateRangeSelected(dateFilter.startDate, dateFilter.endDate) },
                label = { Text(text = dateFilter.description.resolve()) },
            )
            // With no range, the filter opens from DateRanges' default start date to today.
            ChargeHistoryUiState.DateFilter.None -> FilterChip(
                selected = false,
                onClick = { onDateRangeSelected(DateRanges.defaultStartDate(), LocalDate.now()) },
                label = { Text(text = stringResource(R.string.filter_date)) },
            )
        }
        // The card chip counts as selected while the card filter is enabled. Its label is the
        // resolved card number info, or the generic card label when that resolves to an empty
        // string.
        FilterChip(
            selected = uiState.cardFilter.isFilterEnabled,
            onClick = openRfidCardsFilter,
            label = { Text(text = uiState.cardFilter.cardNumberInfo.resolve().ifEmpty { stringResource(R.string.cah_history_filter_card) }) },
        )
    }
}
