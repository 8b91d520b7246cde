/*
 * Tells which end of a date range a picked date fills.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.history.filters.date

import androidx.annotation.Keep

@Keep
enum class DatePickerType {
    START,
    END,
}
