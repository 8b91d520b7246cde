package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Tariff

/**
 * Builds the rows (tariff, prices, dates, charging conditions) that the tariff and subscription
 * screens list.
 */
interface SubscriptionItemFactory {

    /**
     * The rows of [subscription]: its own rows, a divider and the charging rows of its tariff,
     * which is loaded for it; empty when the tariff can't be loaded.
     */
    suspend fun toChargingConditions(subscription: Subscription): List<ChargingConditions.ChargingCondition>

    /**
     * The rows of a tariff that is not subscribed yet.
     */
    fun createItems(tariff: Tariff): List<ChargingConditions.ChargingCondition>

    /**
     * The rows of a follow-up [tariff], which starts when [activeSubscription] ends.
     */
    fun createFollowupItems(
        tariff: Tariff,
        activeSubscription: Subscription
    ): List<ChargingConditions.ChargingCondition>

    /**
     * The subscription details screen's state after one load of the subscription: its details
     * when [result] holds it, the failed state otherwise.
     */
    fun createState(result: ApiResult<Subscription>, disclaimerResolver: DisclaimerResolver): ChargeSessionEvent2
}
