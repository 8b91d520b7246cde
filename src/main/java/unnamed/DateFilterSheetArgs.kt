/*
 * Holds the single required dateFilterArgs value for a navigation destination and rebuilds it from
 * a Bundle. A missing key, an unsupported type or a null value each raises an exception.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lansanor.android.emsp.charge_at_home.my_chargers.history.filters.date.DateFilterArgs
import java.io.Serializable

/**
 * Navigation arguments of the date filter bottom sheet.
 */
data class DateFilterSheetArgs(
    val dateFilterArgs: DateFilterArgs
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DateFilterSheetArgs {
            // The class loader is set before reading so that the stored Parcelable or Serializable
            // value can be read back.
            bundle.classLoader = DateFilterSheetArgs::class.java.classLoader
            if (!bundle.containsKey("dateFilterArgs")) {
                throw IllegalArgumentException("Required argument \"dateFilterArgs\" is missing and does not have an android:defaultValue")
            }

            // DateFilterArgs must be Parcelable or Serializable to be stored in a Bundle; this
            // check is made on the class, not on the stored value.
            val dateFilterArgs: DateFilterArgs? = if (Parcelable::class.java.isAssignableFrom(DateFilterArgs::class.java)
                || Serializable::class.java.isAssignableFrom(DateFilterArgs::class.java)
            ) {
                bundle.get("dateFilterArgs") as DateFilterArgs?
            } else {
                throw UnsupportedOperationException(
                    "${DateFilterArgs::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                )
            }

            // A key that is present but mapped to null passes the containsKey check, so the null
            // is caught here.
            if (dateFilterArgs == null) {
                throw IllegalArgumentException("Argument \"dateFilterArgs\" is marked as non-null but was passed a null value.")
            }

            return DateFilterSheetArgs(dateFilterArgs)
        }
    }

    override fun hashCode(): Int = dateFilterArgs.hashCode()

    override fun toString(): String = "DateFilterBottomSheetDialogFragmentArgs(dateFilterArgs=$dateFilterArgs)"
}
