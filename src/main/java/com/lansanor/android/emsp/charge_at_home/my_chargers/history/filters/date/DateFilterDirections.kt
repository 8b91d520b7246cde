/*
 * Builds the navigation directions for the two dialogs reached from the date filter. Each private
 * data class pairs a fixed action id with a Bundle that is rebuilt from its fields every time
 * arguments is read. Callers can only get instances through the companion factories, because the
 * outer constructor and both nested classes are private. The Bundle getters decide at runtime
 * whether DateFilterArgs goes in as a Parcelable or as a Serializable, and they store it under the
 * "dateFilterArgs" key in both cases.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.history.filters.date

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import unnamed.IdRes
import androidx.navigation.NavDirections

internal class DateFilterDirections private constructor() {
  private data class ToDateRangeFilterDialog(
    val dateFilterArgs: DateFilterArgs
  ) : NavDirections {
    public override val actionId: Int = IdRes.toDateRangeFilterDialog

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is checked first, so a DateFilterArgs that implements both interfaces is
        // always stored with putParcelable.
        if (Parcelable::class.java.isAssignableFrom(DateFilterArgs::class.java)) {
          result.putParcelable("dateFilterArgs", this.dateFilterArgs as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DateFilterArgs::class.java)) {
          result.putSerializable("dateFilterArgs", this.dateFilterArgs as Serializable)
        } else {
          // This failure happens when the navigation code reads arguments, not when the direction
          // is created.
          throw UnsupportedOperationException(DateFilterArgs::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ToMonthlyOverviewDialog(
    val dateFilterArgs: DateFilterArgs,
    val shouldExport: Boolean
  ) : NavDirections {
    public override val actionId: Int = IdRes.toMonthlyOverviewDialog

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(DateFilterArgs::class.java)) {
          result.putParcelable("dateFilterArgs", this.dateFilterArgs as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DateFilterArgs::class.java)) {
          result.putSerializable("dateFilterArgs", this.dateFilterArgs as Serializable)
        } else {
          throw UnsupportedOperationException(DateFilterArgs::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // shouldExport gets its own key next to the args, so the destination reads the two values
        // separately.
        result.putBoolean("shouldExport", this.shouldExport)
        return result
      }
  }

  public companion object {
    public fun toDateRangeFilterDialog(dateFilterArgs: DateFilterArgs): NavDirections =
        ToDateRangeFilterDialog(dateFilterArgs)

    /**
     * shouldExport defaults to false. Despite the factory's name, it builds a
     * ToMonthlyOverviewDialog direction with the toMonthlyOverviewDialog action id.
     */
    public fun toDatePickerDialog(
      dateFilterArgs: DateFilterArgs,
      shouldExport: Boolean = false,
    ): NavDirections = ToMonthlyOverviewDialog(dateFilterArgs, shouldExport)
  }
}
