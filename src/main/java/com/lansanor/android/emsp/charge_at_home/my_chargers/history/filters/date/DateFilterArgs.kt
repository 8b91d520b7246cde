/*
 * Parcelable holder for an optional start and end date and a range preset, which defaults to
 * SELECT_RANGE when omitted.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.history.filters.date

import android.os.Parcelable
import androidx.annotation.Keep
import java.time.LocalDate
import kotlinx.parcelize.Parcelize
import unnamed.DateRangePreset

@Parcelize
@Keep
data class DateFilterArgs(
    val startDate: LocalDate?,
    val endDate: LocalDate?,
    val rangeType: DateRangePreset = DateRangePreset.SELECT_RANGE
) : Parcelable
