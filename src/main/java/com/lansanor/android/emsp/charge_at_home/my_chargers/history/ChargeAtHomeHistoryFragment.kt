/*
 * Shows a charger's charge-at-home history as a Compose screen and connects it to navigation and
 * to several activity-scoped view models. The screen's own view model is created per charger from
 * the navigation argument's chargerId, while the shared view models carry filter, date-range, card
 * and export results between screens. onCreateView hands each shared flow to collectFlow with a
 * handler that forwards its values into historyViewModel, then hosts ChargeHistoryContent with the
 * UI state and with callbacks that either navigate or call historyViewModel. Callbacks that use
 * navController depend on onCreateView having assigned it first.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lansanor.android.emsp.charge_at_home.my_chargers.filters.card.CardFilterArgs
import com.lansanor.android.emsp.charge_at_home.my_chargers.history.filters.date.DateFilterArgs
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import java.time.LocalDate
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.ChargeAtHomeHistoryFragmentArgs
import unnamed.ChargeHistoryUiState
import unnamed.ChargeHistoryViewModel
import unnamed.DateRangeSelection
import unnamed.DateRangeViewModel
import unnamed.DeepLinks
import unnamed.ExportSheetViewModel
import unnamed.FilterViewModel
import unnamed.CardResultViewModel
import unnamed.ResultViewModel
import unnamed.Section
import unnamed.buildDeepLink
import unnamed.collectFlow
import unnamed.navigateSafely
import unnamed.navigateToDeepLink
import unnamed.runInFragment

class ChargeAtHomeHistoryFragment : Fragment() {

    /**
     * Holds the navigation arguments, not a view model; only its chargerId is read, both for the
     * screen's view model and for the statistics destination.
     */
    private val chargerViewModel: ChargeAtHomeHistoryFragmentArgs by navArgs()
    /**
     * Fragment-scoped and built lazily by Koin with the charger id as its parameter, so the first
     * access, in onCreateView, is also when the navigation arguments are read.
     */
    private val historyViewModel: ChargeHistoryViewModel by viewModel {
        parametersOf(ChargerId(chargerViewModel.chargerId))
    }

    /**
     * Activity-scoped, so results posted by other screens in the same activity reach this fragment
     * through the handlers registered in onCreateView.
     */
    private val rfidCardsViewModel: CardResultViewModel by activityViewModel()
    private val exportSheetViewModel: ExportSheetViewModel by activityViewModel()

    /**
     * Callbacks are kept as fields so that every recomposition passes the same function instances
     * to ChargeHistoryContent.
     */
    private val onHtmlTagClick: (HtmlTextView.Tag) -> Unit = ::onHtmlTagClicked
    private val onChargeRecordClick: (ChargeAtHomeChargeRecordState) -> Unit =
        ::navigateToChargeRecord
    private val onChargerDetailClick: () -> Unit = ::navigateToChargerDetails

    /**
     * Only the SUPPORT tag navigates, to a deep link built from the context; every other tag is
     * ignored.
     */
    private fun onHtmlTagClicked(tag: HtmlTextView.Tag) {
        when (tag) {
            HtmlTextView.Tag.SUPPORT -> findNavController().navigate(
                requireContext().buildDeepLink(DeepLinks.TicketSupport)
            )
            else -> Unit
        }
    }

    /**
     * Uses navController, so it must not run before onCreateView assigns it.
     */
    private fun navigateToChargeRecord(state: ChargeAtHomeChargeRecordState) {
        navController.navigateSafely(ChargeAtHomeHistoryDirections.toDetailHistory(state), true)
    }

    private fun navigateToChargerDetails() {
        navController.navigate(
            ChargeAtHomeHistoryDirections.toChargeAtHomeStatistics(ChargerId(chargerViewModel.chargerId))
        )
    }

    private val filterViewModel: FilterViewModel by activityViewModel()

    private val onFilterClick: () -> Unit = ::navigateToFilters

    private fun navigateToFilters() {
        findNavController().navigateSafely(ChargeAtHomeHistoryDirections.actionToFilters(), true)
    }

    private val dateRangeViewModel: ResultViewModel by activityViewModel()

    /** Confirms the export of a month (monthly overview) or a range (the export's range sheet). */
    private val exportRangeViewModel: DateRangeViewModel by activityViewModel()

    private val onDateRangeSelected: (LocalDate, LocalDate) -> Unit =
        ::navigateToDateFilter

    private val onDateRangeUpdated: (DateRangeSelection) -> Unit =
        ::updateDateRange

    private fun navigateToDateFilter(
        minDate: LocalDate,
        maxDate: LocalDate
    ) {
        navController.navigateSafely(
            ChargeAtHomeHistoryDirections.toDateFilterDialog(
                DateFilterArgs(minDate, maxDate)
            ),
            true
        )
    }

    /**
     * Has two effects: the posted range reaches historyViewModel.applyResultDateRange through
     * observeDateRange, and the raised flag makes observeExportSheet reload the history once.
     */
    private fun updateDateRange(range: DateRangeSelection) {
        dateRangeViewModel.postResult(range)
        exportSheetViewModel.setRefreshRequested(true)
    }

    private val onExportDateRangeSelected: (LocalDate, LocalDate) -> Unit = ::navigateToExportDateFilter

    private fun navigateToExportDateFilter(
        minDate: LocalDate,
        maxDate: LocalDate
    ) {
        // Unlike navigateToDateFilter, this opens the monthly overview dialog and passes an extra
        // true argument along with the same min and max bounds.
        findNavController().navigateSafely(
            ChargeAtHomeHistoryDirections.toMonthlyOverviewDialog(
                DateFilterArgs(minDate, maxDate), true
            ),
            true
        )
    }

    /**
     * Assigned at the start of onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var navController: NavController

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must come before observeCardFilters, whose handler navigates with navController.
        navController = findNavController()
        historyViewModel.observeCardFilters()
        historyViewModel.refresh()

        // Forwarding of the shared filter and date-range results into historyViewModel is set up
        // before the content is composed.
        filterViewModel.observeSelectedDateRange()
        dateRangeViewModel.observeDateRange()

        rfidCardsViewModel.observeRfidCards()
        exportSheetViewModel.observeExportSheet()
        exportRangeViewModel.observeConfirmedExport()

        // The composition is disposed when the lifecycle of the fragment's view tree is destroyed,
        // so it does not outlive the view.
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // Shows an empty ChargeHistoryUiState until the first emission, and collects only
                // while the view lifecycle is at least STARTED.
                val uiState by historyViewModel.uiStateFlow()
                    .collectAsStateWithLifecycle(initialValue = ChargeHistoryUiState())
                Section {
                    // Every callback is a stored field, a navController call or a bound
                    // historyViewModel method; downloadMessages is passed as the flow itself
                    // rather than collected here.
                    ChargeHistoryContent(
                        onHtmlTagClick = onHtmlTagClick,
                        onFilterClick = onFilterClick,
                        onDateRangeSelected = onDateRangeSelected,
                        onDateRangeUpdated = onDateRangeUpdated,
                        onExportDateRangeSelected = onExportDateRangeSelected,
                        onExportOwnRangeClick = { navController.navigateSafely(ChargeAtHomeHistoryDirections.toExportDateRangeDialog(), true) },
                        onChargeDetailClick = onChargeRecordClick,
                        onChargerDetailClick = onChargerDetailClick,
                        onNavigateUp = navController::navigateUp,
                        onMenuItemSelected = this@ChargeAtHomeHistoryFragment::navigateToDeepLink,
                        refresh = historyViewModel::refresh,
                        fetchEnergyConsumption = historyViewModel::fetchEnergyConsumption,
                        applyRfidCardExportSelection = historyViewModel::applyRfidCardExportSelection,
                        clearRfidCardExportSelection = historyViewModel::clearRfidCardExportSelection,
                        updateExportBottomSheetCards = historyViewModel::updateExportBottomSheetCards,
                        openRfidCardsFilter = historyViewModel::actionOpenRfidCardsFilter,
                        fetchNextPage = historyViewModel::fetchNextPage,
                        fetchFirstPage = historyViewModel::fetchFirstPage,
                        onExportRangeSelected = historyViewModel::exportHistory,
                        downloadMessages = historyViewModel.historyFlow,
                        uiState = uiState
                    )
                }
            }
        }
    }

    private fun CardResultViewModel.observeRfidCards() {
        // Each emitted card list is handed to historyViewModel through setRfidCards.
        collectFlow(rfidCards()) {
            historyViewModel.setRfidCards(it)
        }
    }

    private fun ChargeHistoryViewModel.observeCardFilters() {
        // Each emitted card list opens the card filter dialog with those cards as its arguments.
        collectFlow(openCardFilterEvent) { cards ->
            navController.navigateSafely(
                ChargeAtHomeHistoryDirections.toCardFilterDialog(CardFilterArgs(cards)),
                true
            )
        }
    }

    private fun ResultViewModel.observeDateRange() {
        // Forwards ranges from the result flow into the history, including those posted by
        // updateDateRange.
        collectFlow(observeResults) {
            historyViewModel.applyResultDateRange(it)
        }
    }

    private fun FilterViewModel.observeSelectedDateRange() {
        collectFlow(dateRange) {
            historyViewModel.applyFilterDateRange(it)
        }
    }

    private fun ExportSheetViewModel.observeExportSheet() {
        collectFlow(state) {
            // Once the flag is raised, clear it and reload the history
            if (it) {
                // Clearing the flag before reloading makes the request one-shot, so another reload
                // needs setRefreshRequested(true) again, as updateDateRange does.
                runInFragment {
                    setRefreshRequested(false)
                    historyViewModel.reloadHistory()
                }
            }
        }
    }

    /** A confirmed month or range exports the period last posted to the history (as exportHistory does). */
    private fun DateRangeViewModel.observeConfirmedExport() {
        collectFlow(downloadHistory) { confirmed ->
            if (confirmed) {
                // Cleared first so that the same confirmation does not start a second export.
                setDownloadHistory(false)
                // replayCache holds only what the flow replays; if no range has been posted yet,
                // lastOrNull yields null and no export starts. For example, after updateDateRange
                // posts a range, confirming exports that range.
                dateRangeViewModel.observeResults.replayCache.lastOrNull()?.let(historyViewModel::exportHistory)
            }
        }
    }
}
