/*
 * Shows a bottom sheet for choosing a start and end date range for the charge-at-home history
 * filter. Button clicks go to a date-range view model created with the dates from the navigation
 * arguments, and that view model's flows set the date texts, the button icons, whether Apply is
 * enabled, and when to navigate. Picking a date opens a date picker dialog, and the picked date
 * comes back through an activity-scoped result holder to the view model. When the view model emits
 * the finished filter, the sheet posts it to another activity-scoped view model and closes.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.history.filters.date

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import com.lansanor.android.emsp.charge_at_home.R
import com.lansanor.android.emsp.charge_at_home.databinding.BottomsheetChargeAtHomeHistoryFilterDateRangeBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.DateFilterSheetArgs
import unnamed.BaseDateRangeViewModel
import unnamed.DatePickerDialogArgs
import unnamed.ResultViewModel
import unnamed.ResultHolder
import unnamed.collectTextWhenStarted
import unnamed.collectWhenStarted
import unnamed.navigateWithArgs
import unnamed.viewBinding

class DateFilterBottomSheetDateRangeDialog : BottomSheetDialogFragment() {
    private val binding by viewBinding(BottomsheetChargeAtHomeHistoryFilterDateRangeBinding::bind)
    private val args: DateFilterSheetArgs by navArgs()
    /**
     * The starting dates come from the navigation arguments, so the sheet opens with the range the
     * caller passed in.
     */
    private val viewModel by viewModel<BaseDateRangeViewModel> {
        parametersOf(
            args.dateFilterArgs.startDate,
            args.dateFilterArgs.endDate
        )
    }
    /**
     * This view model is activity-scoped, so the result posted just before dismiss() stays in an
     * instance that outlives this fragment.
     */
    private val datePickerViewModel by activityViewModel<ResultViewModel>()
    private val resultHolder by activityViewModel<ResultHolder>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            startDateButton.setOnClickListener {
                viewModel.onStartDatePickerButtonClicked()
            }
            endDateButton.setOnClickListener {
                viewModel.onEndDatePickerButtonClicked()
            }
            closeButton.setOnClickListener {
                dismiss()
            }
            clearButton.setOnClickListener {
                viewModel.onClearButtonClick()
            }
            applyButton.setOnClickListener {
                viewModel.onApplyButtonClick()
            }
        }
        // These collectors are started here rather than in onCreateView, because the binding
        // delegate needs the view to exist.
        bindDateFilterViewModel(viewModel)
        observeResults(resultHolder)
    }

    /**
     * Passing false means the inflated layout is not attached to the container, since the dialog
     * fragment attaches the returned root itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout = BottomsheetChargeAtHomeHistoryFilterDateRangeBinding.inflate(
        inflater,
        container,
        false
    ).root

    private fun bindDateFilterViewModel(viewModel: BaseDateRangeViewModel) {
        collectTextWhenStarted(viewModel.onStartDateFlow, binding.startDateValueTextView)
        collectTextWhenStarted(viewModel.onEndDateFlow, binding.endDateValueTextView)

        // These flows emit the drawable resource shown at the end of each date button.
        collectWhenStarted(viewModel.onIsStartDateSpecified) { drawableRes ->
            binding.startDateButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, drawableRes, 0)
        }
        collectWhenStarted(viewModel.onIsEndDateSpecified) { drawableRes ->
            binding.endDateButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, drawableRes, 0)
        }
        // The view model decides whether the range is valid, and this only mirrors that result
        // onto the Apply button.
        collectWhenStarted(viewModel.onIsValidFilterRange) { isEnabled -> binding.applyButton.isEnabled = isEnabled }
        collectWhenStarted(viewModel.onNavigateToDatePicker) {
            // The value emitted by the view model is wrapped in DatePickerDialogArgs, so the
            // picker knows which date it is editing.
            navigateWithArgs(
                R.id.action_dateFilterBottomSheetDateRangeDialog_to_datePickerDialog,
                DatePickerDialogArgs(it).toBundle()
            )
        }
        collectWhenStarted(viewModel.onNavigateToChargeAtHomeHistory) {
            // The result is posted before dismiss(), so it is stored in the activity scope before
            // this fragment goes away.
            datePickerViewModel.postResult(it)
            dismiss()
        }
    }

    private fun observeResults(resultHolder: ResultHolder) {
        // Each result is split into the selected date and its type, and both are passed to the
        // view model unchanged.
        collectWhenStarted(resultHolder.resultFlow) { (selectedDate, type) ->
            viewModel.onResultReceived(selectedDate, type)
        }
    }
}
