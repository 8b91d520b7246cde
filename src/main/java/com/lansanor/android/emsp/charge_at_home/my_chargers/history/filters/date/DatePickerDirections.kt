/*
 * Builds the single navigation direction that opens the date picker. The private data class pairs
 * the toDatePicker action id with a Bundle holding DatePickerArgs, which is rebuilt on each read
 * of arguments. The only way to create it is through the companion factory.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.history.filters.date

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import unnamed.IdRes
import androidx.navigation.NavDirections

internal class DatePickerDirections private constructor() {
  private data class ToDatePicker(
    val datePickerArgs: DatePickerArgs
  ) : NavDirections {
    public override val actionId: Int = IdRes.toDatePicker

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is tried before Serializable, and an args type that is neither makes reading
        // arguments throw.
        if (Parcelable::class.java.isAssignableFrom(DatePickerArgs::class.java)) {
          result.putParcelable("datePickerArgs", this.datePickerArgs as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DatePickerArgs::class.java)) {
          result.putSerializable("datePickerArgs", this.datePickerArgs as Serializable)
        } else {
          throw UnsupportedOperationException(DatePickerArgs::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    /**
     * Despite its name, this factory builds a ToDatePicker direction with the toDatePicker action
     * id.
     */
    public fun toDatePickerDialog(datePickerArgs: DatePickerArgs): NavDirections =
        ToDatePicker(datePickerArgs)
  }
}
