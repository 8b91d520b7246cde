package unnamed

import android.content.res.Resources
import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Tariff

/**
 * Turns a subscription, its tariff and the RFID card paired with it into a [SubscriptionItem].
 */
interface SubscriptionItemMapper {
    fun map(subscription: Subscription, tariff: Tariff, card: RfidCard?): SubscriptionItem
}

/**
 * The title is the tariff name; the description names the paired card, if any, and the date the
 * subscription runs until; the price is the tariff's monthly fee in the subscription's currency.
 */
class SubscriptionItemMapperImpl(
    private val resources: Resources,
    private val expiryDates: DateFormatter,
    private val currencyFormatter: CurrencyFormatter
) : SubscriptionItemMapper {

    override fun map(subscription: Subscription, tariff: Tariff, card: RfidCard?): SubscriptionItem {
        val validUntil = resources.getString(R.string.subscription_valid_until, expiryDates.format(subscription.endDate))
        return SubscriptionItem(
            contractId = subscription.id,
            title = tariff.name,
            description = card?.let { "${it.label ?: it.number}\n$validUntil" } ?: validUntil,
            price = currencyFormatter.format(Money(tariff.subscriptionMonthlyFee, subscription.currency)),
            isActive = subscription.status == Subscription.Status.Active,
            isExpired = subscription.isExpired
        )
    }
}
