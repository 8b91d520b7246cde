/*
 * Carries the navigation argument for a charge-at-home history detail screen: one nullable record,
 * read back out of a Bundle by fromBundle. Equality and hashing depend only on that record, so two
 * argument objects with equal records compare equal.
 */
package unnamed

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import com.lansanor.android.emsp.charge_at_home.my_chargers.history.ChargeAtHomeChargeRecordState
import java.io.Serializable

class ChargeAtHomeDetailHistoryFragmentArgs(
    val chargeAtHomeRecord: ChargeAtHomeChargeRecordState?
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChargeAtHomeDetailHistoryFragmentArgs) return false
        if (chargeAtHomeRecord != other.chargeAtHomeRecord) return false
        return true
    }

    override fun hashCode(): Int {
        // A null record hashes to 0, matching equals, which treats two null records as equal.
        return chargeAtHomeRecord?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ChargeAtHomeDetailHistoryFragmentArgs(chargeAtHomeRecord=$chargeAtHomeRecord)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChargeAtHomeDetailHistoryFragmentArgs {
            // The class loader is set before reading so that parcelled app classes can be rebuilt
            // from the bundle.
            bundle.setClassLoader(ChargeAtHomeDetailHistoryFragmentArgs::class.java.classLoader)
            val chargeAtHomeRecord: ChargeAtHomeChargeRecordState?
            if (bundle.containsKey("charge_at_home_record")) {
                // The record type must be Parcelable or Serializable before the stored value is
                // cast; a stored null passes through as a null record.
                if (Parcelable::class.java.isAssignableFrom(ChargeAtHomeChargeRecordState::class.java)
                    || Serializable::class.java.isAssignableFrom(ChargeAtHomeChargeRecordState::class.java)
                ) {
                    chargeAtHomeRecord = bundle.get("charge_at_home_record") as ChargeAtHomeChargeRecordState?
                } else {
                    throw UnsupportedOperationException(ChargeAtHomeChargeRecordState::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // The key must be present even though its value may be null, because the argument
                // has no default value.
                throw IllegalArgumentException("Required argument \"charge_at_home_record\" is missing and does not have an android:defaultValue")
            }
            return ChargeAtHomeDetailHistoryFragmentArgs(chargeAtHomeRecord)
        }
    }
}
