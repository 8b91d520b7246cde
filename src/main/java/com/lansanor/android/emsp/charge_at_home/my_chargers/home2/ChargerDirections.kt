/*
 * Builds the navigation actions that lead away from the charger home screen, each one a
 * NavDirections with an action id from R.id and, where needed, an argument Bundle. Callers reach
 * them only through the companion factories. The private data classes hold the argument and pack
 * it into a new Bundle each time arguments is read. Actions that take no arguments use
 * ActionOnlyNavDirections.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.home2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import java.io.Serializable
import unnamed.R

/**
 * The private constructor stops the class from being created, so the companion is the only entry
 * point.
 */
public class ChargerDirections private constructor() {
  private data class ToVehicleSetupWizard(
    public val source: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.toVehicleSetupWizard

    /**
     * This is computed on every read, so each caller gets its own Bundle holding only the "source"
     * string.
     */
    public override val arguments: Bundle
      @SuppressWarnings("CyclomaticComplexMethod")
      get() {
        val result = Bundle()
        result.putString("source", this.source)
        return result
      }
  }

  private data class ToChargerSettings(
    public val chargerId: ChargerId,
  ) : NavDirections {
    public override val actionId: Int = R.id.toChargerSettings

    public override val arguments: Bundle
      @SuppressWarnings("CyclomaticComplexMethod")
      get() {
        val result = Bundle()
        // The type check runs when arguments is read, not when the object is built. A Parcelable
        // ChargerId is stored as a parcelable and otherwise as a serializable. If it is neither,
        // reading arguments throws UnsupportedOperationException instead of returning a Bundle.
        if (Parcelable::class.java.isAssignableFrom(ChargerId::class.java)) {
          result.putParcelable("chargerId", this.chargerId as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ChargerId::class.java)) {
          result.putSerializable("chargerId", this.chargerId as Serializable)
        } else {
          throw UnsupportedOperationException(ChargerId::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ToChargerHistoryFragment(
    public val chargerId: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.toChargerHistoryFragment

    public override val arguments: Bundle
      @SuppressWarnings("CyclomaticComplexMethod")
      get() {
        val result = Bundle()
        // Here the charger id is a plain String, stored with putString under the same "chargerId"
        // key that the ChargerId-based actions use.
        result.putString("chargerId", this.chargerId)
        return result
      }
  }

  private data class ToFeaturesFragment(
    public val chargerId: ChargerId,
  ) : NavDirections {
    public override val actionId: Int = R.id.toFeaturesFragment

    public override val arguments: Bundle
      @SuppressWarnings("CyclomaticComplexMethod")
      get() {
        val result = Bundle()
        // This follows the same packing rule as ToChargerSettings: Parcelable comes before
        // Serializable, and a type that is neither makes the getter throw.
        if (Parcelable::class.java.isAssignableFrom(ChargerId::class.java)) {
          result.putParcelable("chargerId", this.chargerId as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ChargerId::class.java)) {
          result.putSerializable("chargerId", this.chargerId as Serializable)
        } else {
          throw UnsupportedOperationException(ChargerId::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun toHome(): NavDirections = ActionOnlyNavDirections(R.id.toHome)

    public fun toVehicleSetup(source: String): NavDirections = ToVehicleSetupWizard(source)

    public fun toChargerSettings(chargerId: ChargerId): NavDirections = ToChargerSettings(chargerId)

    public fun toChargerHistory(chargerId: String): NavDirections = ToChargerHistoryFragment(chargerId)

    public fun toFeatures(chargerId: ChargerId): NavDirections = ToFeaturesFragment(chargerId)

    /** Pairing a further charger takes no arguments either. */
    public fun toNewCharger(): NavDirections = ActionOnlyNavDirections(R.id.toNewCharger)
  }
}
