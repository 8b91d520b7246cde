/*
 * Models a tariff with its id, the chargers it covers, and a customer type that is either Elli,
 * carrying customer and contract numbers, or Other.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import com.lansanor.android.emsp.network.api.chargeAtHome.models.TariffId

data class TariffEntity(
    val id: TariffId,
    val type: CustomerType,
    val chargers: List<ChargerId>
) {
    sealed class CustomerType {
        data class Elli(
            val customerNumber: CustomerNumber,
            val contractNumber: ContractNumber
        ) : CustomerType()

        data object Other : CustomerType()
    }

    /**
     * Separate wrapper types keep the two string numbers from being swapped.
     */
    @JvmInline
    value class CustomerNumber(val value: String)

    @JvmInline
    value class ContractNumber(val value: String)
}
