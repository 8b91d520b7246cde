/*
 * Shows a bottom sheet of four date-range presets for the charging history filter and turns the
 * user's choice into either a result or a further dialog. The current filter's start and end dates
 * come from the navigation arguments and seed a DateFilterViewModel. onViewCreated fills each
 * preset row from that view model's rangeOptions and wires each row's click to the option's own
 * onClick. The view model answers through three event streams. A finished selection is posted to
 * the activity-scoped ResultViewModel and the sheet is dismissed, while the month and custom-range
 * choices navigate onward carrying the current start and end dates.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.history.filters.date

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import com.lansanor.android.emsp.charge_at_home.databinding.BottomsheetChargeAtHomeHistoryFilterDateBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import unnamed.DateFilterSheetArgs
import unnamed.DateRangePreset
import unnamed.ResultViewModel
import unnamed.collectOnViewCreated
import unnamed.navigateFromFragment
import unnamed.viewBinding

class DateFilterBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private val filterViewModel by navArgs<DateFilterSheetArgs>()
    /**
     * The parameter lambda runs on first access, which happens in onViewCreated, so the navigation
     * arguments are already readable by then.
     */
    private val sharedViewModel by viewModel<DateFilterViewModel> {
        buildDateRange()
    }
    /**
     * Scoped to the activity, so a result posted here outlives this sheet once it is dismissed.
     */
    private val dateFilterViewModel by activityViewModel<ResultViewModel>()

    private val binding by viewBinding(BottomsheetChargeAtHomeHistoryFilterDateBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners(binding)
        bindOptions(sharedViewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ConstraintLayout {
        val binding = BottomsheetChargeAtHomeHistoryFilterDateBinding.inflate(inflater, container, false)
        return binding.root
    }

    @Suppress("LongMethod")
    private fun bindOptions(viewModel: DateFilterViewModel) {
        viewModel.rangeOptions.forEach {
            // The when is used as a value, so it must cover every DateRangePreset; adding a preset
            // will not compile until it is mapped to a row here.
            val optionBinding = when (it.rangeType) {
                DateRangePreset.LAST_WEEK -> binding.lastWeekOption
                DateRangePreset.LAST_MONTH -> binding.lastMonthOption
                DateRangePreset.SELECT_MONTH -> binding.selectMonthOption
                DateRangePreset.SELECT_RANGE -> binding.selectRangeOption
            }
            optionBinding.icon.setImageDrawable(ContextCompat.getDrawable(requireContext(), it.leftIcon))
            optionBinding.title.setText(it.firstLine)
            optionBinding.secondLine.text = it.secondLine
            // A row whose option has no second line hides that text view instead of showing it
            // blank.
            optionBinding.secondLine.isVisible = it.secondLine != null
            optionBinding.container.setOnClickListener { view -> onOptionClicked(it, view) }
        }

        collectOnViewCreated(viewModel.rangeFilterEvents) {
            navigateFromFragment(DateFilterDirections.toDateRangeFilterDialog(DateFilterArgs(it.startDate, it.endDate)))
        }

        collectOnViewCreated(viewModel.selectionEvents) {
            dateFilterViewModel.postResult(it)
            // Posting before dismissing means the result is already stored when the sheet closes;
            // in this class, this is the only place the sheet dismisses itself.
            dismiss()
        }

        collectOnViewCreated(viewModel.monthFilterEvents) {
            navigateFromFragment(DateFilterDirections.toDatePickerDialog(DateFilterArgs(it.startDate, it.endDate)))
        }
    }

    private fun onOptionClicked(range: DateFilterViewModel.Range, view: View) {
        range.onClick()
    }

    private fun bindClickListeners(binding: BottomsheetChargeAtHomeHistoryFilterDateBinding) {
        binding.closeButton.setOnClickListener(::onCloseClicked)
    }

    private fun onCloseClicked(view: View) {
        // Only clears the view model's selection; the close button does not call dismiss here
        // directly.
        sharedViewModel.clearSelection()
    }

    // View model parameters: start and end date of the current filter.
    private fun buildDateRange(): ParametersHolder = parametersOf(
        filterViewModel.dateFilterArgs.startDate,
        filterViewModel.dateFilterArgs.endDate
    )

}
