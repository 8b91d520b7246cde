/*
 * Fetches a subscription's plug-and-charge state and decides whether that state counts as valid.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.PlugAndChargeState
import com.lansanor.android.emsp.subscriptions.tariffs.TariffFlow

class PlugAndChargeStateRepository(
  private val chargeAndPayApi: ChargeAndPayApi
) :
  PlugAndChargeRepository {
  override suspend fun fetchPlugAndChargeState(tariffFlow: TariffFlow): PlugAndChargeState? {
    // Only a follow-up flow carries a subscription id. Any other flow, an API failure or a
    // subscription without plug-and-charge all yield null.
    return if (tariffFlow !is TariffFlow.FollowupFlow) {
      null
    } else when (val result = chargeAndPayApi.getSubscription(tariffFlow.subscriptionId)) {
      is ApiResult.Failure -> null
      is ApiResult.Success -> result.value.plugAndCharge?.state
    }
  }

  override suspend fun isPlugAndChargeValid(
    plugAndChargeState: PlugAndChargeState?
  ): Boolean {
    // Only Enabled and PendingEnable are valid. Null or any other state returns false.
    return listOf(
      PlugAndChargeState.Enabled,
      PlugAndChargeState.PendingEnable
    ).contains(plugAndChargeState)
  }
}
