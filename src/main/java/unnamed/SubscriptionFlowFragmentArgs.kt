/*
 * Holds the tariff and tariff flow navigation arguments and rebuilds them from a Bundle. For each
 * key in turn, fromBundle checks that the key is present, that the type is Parcelable or
 * Serializable, and that the value is non-null, and only then builds the instance.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lansanor.android.emsp.subscriptions.tariffs.TariffFlow
import com.lansanor.android.emsp.subscriptions.tariffs.TariffUIModel
import java.io.Serializable

data class SubscriptionFlowFragmentArgs(
    val tariff: TariffUIModel,
    val tariffsFlow: TariffFlow
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SubscriptionFlowFragmentArgs {
            // The class loader is set before any read so that bundle values are unmarshalled with
            // this class's loader.
            bundle.classLoader = SubscriptionFlowFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("tariff")) throw IllegalArgumentException("Required argument \"tariff\" is missing and does not have an android:defaultValue")
            // The check runs on the class, not on the stored value, so a TariffUIModel that is
            // neither Parcelable nor Serializable fails every bundle with
            // UnsupportedOperationException.
            val tariff = if (
                Parcelable::class.java.isAssignableFrom(TariffUIModel::class.java) ||
                Serializable::class.java.isAssignableFrom(TariffUIModel::class.java)
            ) {
                // A key stored with null hits the elvis and throws IllegalArgumentException, while
                // a value of another type throws ClassCastException from the cast.
                bundle.get("tariff") as TariffUIModel?
                    ?: throw IllegalArgumentException("Argument \"tariff\" is marked as non-null but was passed a null value.")
            } else {
                throw UnsupportedOperationException(
                    TariffUIModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // tariffsFlow is checked only after tariff succeeds, so a bundle missing both keys
            // reports the tariff error.
            if (!bundle.containsKey("tariffsFlow")) throw IllegalArgumentException("Required argument \"tariffsFlow\" is missing and does not have an android:defaultValue")
            val tariffsFlow = if (
                Parcelable::class.java.isAssignableFrom(TariffFlow::class.java) ||
                Serializable::class.java.isAssignableFrom(TariffFlow::class.java)
            ) {
                bundle.get("tariffsFlow") as TariffFlow?
                    ?: throw IllegalArgumentException("Argument \"tariffsFlow\" is marked as non-null but was passed a null value.")
            } else {
                throw UnsupportedOperationException(
                    TariffFlow::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return SubscriptionFlowFragmentArgs(tariff, tariffsFlow)
        }
    }
}
