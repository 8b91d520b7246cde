/*
 * Reads the tariff selection screen's two optional navigation arguments from a Bundle. Each
 * missing key yields null, and the strategy value is cast only after checking that its type can be
 * stored in a Bundle.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lansanor.android.emsp.subscriptions.tariffs.TariffsDownloadStrategy
import java.io.Serializable

data class TariffSelectionFragmentArgs(
    val expiredContractTariffId: String? = null,
    val tariffDownloadStrategy: TariffsDownloadStrategy? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TariffSelectionFragmentArgs {
            // The class loader is set before reading, so the bundle can unmarshal the app's own
            // Parcelable or Serializable classes.
            bundle.setClassLoader(TariffSelectionFragmentArgs::class.java.classLoader)
            val expiredContractTariffId: String?
            expiredContractTariffId = if (bundle.containsKey("expiredContractTariffId")) {
                bundle.getString("expiredContractTariffId")
            } else {
                null
            }
            val tariffDownloadStrategy: TariffsDownloadStrategy?
            tariffDownloadStrategy = if (bundle.containsKey("tariffDownloadStrategy")) {
                // The check looks at the type, not the stored value, so every call gets the same
                // result; if it fails, any bundle holding this key throws.
                if (Parcelable::class.java.isAssignableFrom(TariffsDownloadStrategy::class.java) ||
                    Serializable::class.java.isAssignableFrom(TariffsDownloadStrategy::class.java)
                ) {
                    // A stored value of another type throws ClassCastException, while a stored
                    // null passes through as null.
                    bundle["tariffDownloadStrategy"] as TariffsDownloadStrategy?
                } else {
                    throw UnsupportedOperationException(
                        TariffsDownloadStrategy::class.java.name +
                            " must implement Parcelable or Serializable or must" +
                            " be an Enum."
                    )
                }
            } else {
                null
            }
            return TariffSelectionFragmentArgs(
                expiredContractTariffId,
                tariffDownloadStrategy
            )
        }
    }
}
