package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.PlugAndChargeState
import com.lansanor.android.emsp.subscriptions.tariffs.TariffFlow

/**
 * This is an abstraction of a [PlugAndChargeState] data source.
 */
interface PlugAndChargeRepository {
    /**
     * Fetches the Plug&Charge state.
     *
     * @param tariffFlow the tariff flow at which the state should be retrieved from
     */
    suspend fun fetchPlugAndChargeState(tariffFlow: TariffFlow): PlugAndChargeState?

    /**
     * Validates if the [PlugAndChargeState] is valid.
     *
     * @param state the state to be validated.
     * @return `true` if valid, `false` otherwise.
     */
    suspend fun isPlugAndChargeValid(state: PlugAndChargeState?): Boolean
}
