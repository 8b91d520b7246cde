/*
 * Carries the one required DatePickerArgs value for a navigation destination. toBundle writes it
 * into a Bundle under the key "datePickerArgs", and fromBundle reads it back from that key.
 * Passing a Bundle made by toBundle to fromBundle gives back an equal object.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lansanor.android.emsp.charge_at_home.my_chargers.history.filters.date.DatePickerArgs
import java.io.Serializable

public data class DatePickerDialogArgs(
  public val datePickerArgs: DatePickerArgs
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // The check runs on the declared class at runtime, and Parcelable is tried first, so a type
    // that implements both is stored as a Parcelable.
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

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): DatePickerDialogArgs {
      // The bundle's class loader is set so that it can rebuild the app's own DatePickerArgs class
      // when it is read.
      bundle.setClassLoader(DatePickerDialogArgs::class.java.classLoader)
      val __datePickerArgs : DatePickerArgs?
      if (bundle.containsKey("datePickerArgs")) {
        if (Parcelable::class.java.isAssignableFrom(DatePickerArgs::class.java) ||
            Serializable::class.java.isAssignableFrom(DatePickerArgs::class.java)) {
          // Both supported types are read back the same way, by an untyped get and a cast.
          __datePickerArgs = bundle.get("datePickerArgs") as DatePickerArgs?
        } else {
          throw UnsupportedOperationException(DatePickerArgs::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected, the same way a missing key is rejected
        // below.
        if (__datePickerArgs == null) {
          throw IllegalArgumentException("Argument \"datePickerArgs\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"datePickerArgs\" is missing and does not have an android:defaultValue")
      }
      return DatePickerDialogArgs(__datePickerArgs)
    }
  }
}
