package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs
import com.lansanor.android.emsp.network.api.chargeAndPay.models.ChargeAndPayAddress

/** The invoice address handed to the add-payment form, under the key "invoiceAddress" (as FlowDirections hands it). */
data class AddressArgs(val address: ChargeAndPayAddress) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putParcelable("invoiceAddress", address) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddressArgs =
            AddressArgs(requireNotNull(bundle.getParcelable("invoiceAddress", ChargeAndPayAddress::class.java)))
    }
}
