/*
 * Shows a bottom sheet whose expandable list offers months to pick. A child tap hands its date to
 * a MonthlyOverviewViewModel, which was seeded with the start and end dates from the navigation
 * arguments. Each date range that view model emits is posted to an activity-scoped result view
 * model, and then the sheet closes. onViewCreated forces the sheet open, wires the list and then
 * starts collecting ranges.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.history.filters.date

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.doOnLayout
import androidx.navigation.fragment.navArgs
import com.lansanor.android.emsp.charge_at_home.databinding.BottomsheetChargeAtHomeHistoryMonthlyOverviewBinding
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.DateRangeViewModel
import unnamed.LocaleProvider
import unnamed.MonthlyOverviewArgs
import unnamed.MonthlyOverviewViewModel
import unnamed.ResultViewModel
import unnamed.ZonedClock
import unnamed.applyBottomSheetUpwardTransition
import unnamed.collectFlow
import unnamed.createMonthPickerModel
import unnamed.viewBinding

internal class MonthlyOverviewBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private val binding by viewBinding(BottomsheetChargeAtHomeHistoryMonthlyOverviewBinding::bind)
    /**
     * Navigation arguments are read lazily; their selection seeds the view model, and their
     * isHistoryFilter flag chooses both the icon style and the result target.
     */
    private val filterViewModel: MonthlyOverviewArgs by navArgs()
    /**
     * Koin runs this parameter lambda only when the view model is first created, so a retained
     * instance keeps its original start and end dates.
     */
    private val dateSelectionViewModel: MonthlyOverviewViewModel by viewModel {
        parametersOf(
            filterViewModel.selection.startDate,
            filterViewModel.selection.endDate
        )
    }
    /**
     * Activity scope keeps posted results in the activity's store after this dialog is gone.
     */
    private val chargeHistoryViewModel: ResultViewModel by activityViewModel()
    private val historyViewModel: ResultViewModel by activityViewModel()
    private val dateRangeViewModel: DateRangeViewModel by activityViewModel()
    private val preferences: LocaleProvider by inject()
    private val dateFormatter: ZonedClock by inject()

    private fun collectSelection(viewModel: MonthlyOverviewViewModel) {
        // Each emitted range goes to the history's date range; for an export (isHistoryFilter) the
        // export of the range is confirmed too. The sheet closes after every emission.
        collectFlow(viewModel.rangeFilterEvents) { dateRange ->
            if (filterViewModel.isHistoryFilter) {
                historyViewModel.postResult(dateRange)
                // The committed flag is set only on the export path.
                dateRangeViewModel.committed = true
                dismiss()
            } else {
                chargeHistoryViewModel.postResult(dateRange)
            }
            dismiss()
        }
    }

    private fun setupExpandableList(binding: BottomsheetChargeAtHomeHistoryMonthlyOverviewBinding) {
        with(binding) {
            // The navigation icon does not dismiss the sheet directly; it only clears the
            // selection held by the view model.
            toolbar.setNavigationOnClickListener { dateSelectionViewModel.clearSelection() }

            // The download icon appears under the same condition that routes emitted ranges to
            // historyViewModel.
            val adapter = createMonthPickerModel(
                context = requireContext(),
                localeProvider = preferences,
                timeProvider = dateFormatter,
                showDownloadIcon = filterViewModel.isHistoryFilter
            )
            expandableListView.setAdapter(adapter)

            // Returning true marks the child click as consumed by the list.
            expandableListView.setOnChildClickListener { _, _, groupPosition, childPosition, _ ->
                val date = adapter.getDate(groupPosition, childPosition)
                dateSelectionViewModel.selectDate(date)
                true
            }

            // Opens the first group so its months are visible without a tap.
            expandableListView.expandGroup(0)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) = super.onCreateDialog(savedInstanceState).apply {
        applyBottomSheetUpwardTransition(false)
    }

    /**
     * The layout is inflated unattached; the fragment attaches the returned root.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = BottomsheetChargeAtHomeHistoryMonthlyOverviewBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Open the sheet fully expanded once the content has been laid out
        binding.root.doOnLayout {
            // The Material R gives the id of the sheet container inside the dialog; it is looked
            // up after layout, once the dialog content exists.
            val bottomSheet: FrameLayout = requireDialog().findViewById(R.id.design_bottom_sheet)
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        }

        setupExpandableList(binding)

        // Collection starts only after the list and its click handling are wired.
        collectSelection(dateSelectionViewModel)
    }
}
