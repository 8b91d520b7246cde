package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs
import com.lansanor.android.emsp.network.api.chargeAndPay.models.ChargeAndPayAddress

/** The address handed to the address form, under the key "address". */
data class AddressArgs(val address: ChargeAndPayAddress) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putParcelable("address", address) }
}
