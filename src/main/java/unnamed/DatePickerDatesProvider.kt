package unnamed

import java.time.LocalDate

/**
 * The dates the history date pickers open on: the default range of a new selection, and the
 * initial and latest date the range picker offers.
 */
interface DatePickerDatesProvider {

    fun defaultStartDate(): LocalDate

    fun defaultEndDate(): LocalDate

    fun getInitialDate(): LocalDate

    fun getMaxDate(): LocalDate
}
