/*
 * Declares what the date filter screen observes. There are three event flows, one for picked
 * ranges and one for each kind of follow-up dialog. There is also a list of preset options, each
 * carrying its own click callback, and clearSelection resets the choice.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.history.filters.date

import unnamed.BaseViewModel
import unnamed.DateRangePreset
import unnamed.DateRangeSelection
import kotlinx.coroutines.flow.Flow

internal abstract class DateFilterViewModel : BaseViewModel() {
  public abstract val rangeFilterEvents: Flow<DateFilterArgs>

  public abstract val selectionEvents: Flow<DateRangeSelection>

  public abstract val monthFilterEvents: Flow<DateFilterArgs>

  public abstract val rangeOptions: List<Range>

  public abstract fun clearSelection()

  /**
   * onClick is a function value inside a data class, so two Range values are equal only if they
   * hold the same lambda instance.
   */
  public data class Range(
    public val rangeType: DateRangePreset,
    public val leftIcon: Int,
    public val firstLine: Int,
    public val secondLine: String? = null,
    public val onClick: () -> Unit,
  )
}
