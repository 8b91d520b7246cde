/*
 * Shows a bottom sheet where the user picks a start and end date for an export. Its three view
 * models are scoped to the activity, so the sheet shares them with the date picker dialog and with
 * whatever reads the posted selection. Tapping a date button opens the picker. The picked date
 * returns through resultFlow and goes to setDate. DateRangeViewModel then emits range events,
 * which redraw the labels, the export button, the warning and the icons, and post the range as a
 * selection.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.history.filters.date

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lansanor.android.emsp.charge_at_home.databinding.BottomsheetChargeAtHomeHistoryExportDateRangeBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.DateRangePreset.SELECT_RANGE
import unnamed.DateRangeSelection
import unnamed.DateRangeViewModel
import unnamed.ResultHolder
import unnamed.ResultViewModel
import unnamed.collectFlow
import unnamed.setDrawableEnd
import unnamed.viewBinding

internal class ExportBottomSheetDateRangeFragment : BottomSheetDialogFragment() {
    private val binding by viewBinding(BottomsheetChargeAtHomeHistoryExportDateRangeBinding::bind)

    /**
     * The owner is the activity, so the range state lives outside this sheet while the picker
     * dialog is open.
     */
    private val dateRangeViewModel by viewModel<DateRangeViewModel>(ownerProducer = { requireActivity() })
    private val pickerViewModel by viewModel<ResultHolder>(ownerProducer = { requireActivity() })
    private val filterViewModel by viewModel<ResultViewModel>(ownerProducer = { requireActivity() })

    /**
     * Export only marks the range as applied and closes the sheet; the selection itself is posted
     * on every range event in collectDateRangeState.
     */
    private fun View.setupExportOnClick() =
        setOnClickListener { dateRangeViewModel.setApplied(true); dismiss() }

    private fun View.setupClearOnClick() =
        setOnClickListener { dateRangeViewModel.clearSelection() }

    private fun View.setupCloseOnClick() = setOnClickListener { dismiss() }

    /**
     * The picker arguments are built inside lifecycleScope, so the work is cancelled if the
     * sheet's lifecycle ends before navigation.
     */
    private fun View.setupStartDateOnClick() =
        setOnClickListener { lifecycleScope.launch { navigateToDatePicker(dateRangeViewModel.startDatePickerArgs()) } }

    private fun View.setupEndDateOnClick() =
        setOnClickListener { lifecycleScope.launch { navigateToDatePicker(dateRangeViewModel.endDatePickerArgs()) } }

    private fun navigateToDatePicker(datePickerArgs: DatePickerArgs) =
        findNavController().navigate(DatePickerDirections.toDatePickerDialog(datePickerArgs))

    /**
     * The view is inflated without being attached to the container; the binding delegate binds to
     * this root.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) =
        BottomsheetChargeAtHomeHistoryExportDateRangeBinding.inflate(inflater, container, false).root


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is initialized before the click listeners and collectors are set up.
        dateRangeViewModel.initialize()
        binding.apply {
            exportButton.setupExportOnClick()
            clearButton.setupClearOnClick()
            closeButton.setupCloseOnClick()
            startDateButton.setupStartDateOnClick()
            endDateButton.setupEndDateOnClick()
        }
        // Range events are collected before picker results, so a date that comes back from the
        // picker is reflected through the range collector.
        dateRangeViewModel.collectDateRangeState()
        pickerViewModel.collectPickerState()
    }

    /**
     * A date picked in the picker comes back here and goes into setDate. Any resulting range
     * event then updates this sheet through collectDateRangeState.
     */
    private fun ResultHolder.collectPickerState() =
        collectFlow(resultFlow) { result ->
            dateRangeViewModel.setDate(result.selectedDate, result.type)
        }

    private fun DateRangeViewModel.collectDateRangeState() {
        val context = requireContext()
        // Each event rewrites every label, button state and icon. It also posts a SELECT_RANGE
        // selection to filterViewModel, so the filter gets a new range on every change, not only
        // when Export is tapped.
        collectFlow(rangeFilterEvents()) { event ->
            val activity = requireActivity()
            binding.startDateValueTextView.text = event.startText.resolve(activity)
            binding.endDateValueTextView.text = event.endText.resolve(activity)
            binding.exportButton.isEnabled = event.exportEnabled
            binding.warningTextView.isVisible = event.warningVisible
            binding.startDateValueTextView.setDrawableEnd(getDrawable(context, event.startDatePlaceholder))
            binding.endDateValueTextView.setDrawableEnd(getDrawable(context, event.endDatePlaceholder))
            filterViewModel.postResult(
                DateRangeSelection(
                    endDate = event.endDate,
                    startDate = event.startDate,
                    preset = SELECT_RANGE
                )
            )
        }
    }

    // A resource id of 0 means there is no drawable to show.
    private fun getDrawable(context: Context, @DrawableRes resId: Int): Drawable? =
        if (resId != 0) ResourcesCompat.getDrawable(resources, resId, context.theme) else null
}
