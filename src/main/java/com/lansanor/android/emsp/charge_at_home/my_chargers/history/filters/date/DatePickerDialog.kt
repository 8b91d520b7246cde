/*
 * Shows the platform date picker, seeded with the date, type and range limits from the navigation
 * arguments. When the user picks a date, it publishes that date with its START or END type to an
 * activity-scoped result holder, then dismisses. onCreateDialog must run before onDateSet, because
 * it fills both lateinit fields.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.history.filters.date

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import java.time.LocalDate
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import unnamed.DatePickerDialogArgs
import unnamed.DatePickerResult
import unnamed.R
import unnamed.ResultHolder
import unnamed.resolveThemeAttribute

internal class DatePickerDialog :
    DialogFragment(),
    android.app.DatePickerDialog.OnDateSetListener {

    private val pickerViewModel by navArgs<DatePickerDialogArgs>()
    /**
     * Scoped to the activity, so the result reaches other screens of the same activity after this
     * dialog closes.
     */
    private val filterViewModel: ResultHolder by activityViewModel()

    private lateinit var selectedDate: LocalDate
    private lateinit var type: DatePickerType

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        selectedDate = pickerViewModel.datePickerArgs.initialDate
        type = pickerViewModel.datePickerArgs.type
        val year = selectedDate.year
        // LocalDate months run 1 to 12, but the picker's months run 0 to 11, so March (3) becomes
        // 2.
        val month = (selectedDate.monthValue - 1)
        val day = selectedDate.dayOfMonth
        return object : android.app.DatePickerDialog(requireContext(), R.style.Elli23_Widget_Version23_Picker_Calendar, this, year, month, day) {
            /**
             * The buttons are looked up here, after the dialog is attached, rather than at
             * construction.
             */
            override fun onAttachedToWindow() {
                super.onAttachedToWindow()
                getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(requireContext().resolveThemeAttribute(R.attr.elliTextColorTertiary))
                getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(requireContext().resolveThemeAttribute(R.attr.elliPrimary))
                datePicker.minDate = pickerViewModel.datePickerArgs.minDateMillis
                datePicker.maxDate = pickerViewModel.datePickerArgs.maxDateMillis
            }
        }
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // This turns the picker's 0-based month back into a LocalDate month, so 2 becomes March.
        selectedDate = LocalDate.of(year, month + 1, dayOfMonth)
        filterViewModel.publishResult(result = DatePickerResult(selectedDate = selectedDate, type = type))
        dismiss()
    }
}
