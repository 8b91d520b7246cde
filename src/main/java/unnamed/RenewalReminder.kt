/*
 * Decides from a subscription list whether an upcoming subscription exists and whether to show a
 * renewal notice, and builds the renewal or expiry message. Current time comes from the injected
 * time provider and strings from resources.
 */
package unnamed

import android.content.res.Resources
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import java.time.ZoneId
import java.util.Date

internal class RenewalReminder(
    private val timeProvider: TimeProvider,
    private val resources: Resources,
) : FollowupSubscriptionResolver {

    override fun hasUpcomingSubscription(subscriptions: List<Subscription>): Boolean {
        return subscriptions.firstOrNull { it.status == Subscription.Status.Upcoming } != null
    }

    /**
     * Shows only when the first active subscription exists and is not expired, no upcoming one
     * exists, and its end date minus four weeks is before today; e.g. an end date 20 days away
     * gives 8 days ago, so it shows, while 30 days away gives 2 days ahead, so it does not.
     */
    override fun shouldShowRenewalNotice(subscriptions: List<Subscription>): Boolean {
        val activeSubscription = subscriptions
            .firstOrNull { it.status == Subscription.Status.Active }
        val upcomingSubscription = subscriptions.firstOrNull { it.status == Subscription.Status.Upcoming }
        return activeSubscription != null && activeSubscription.endDate
            .toInstant().atZone(ZoneId.systemDefault())
            .toLocalDate().minusWeeks(4)
            .isBefore(Date.from(timeProvider.now()).toLocalDate()) && upcomingSubscription == null
            && !activeSubscription.isExpired
    }

    /**
     * Auto-renewing subscriptions get the renewal-date string, others the expiry-date string, both
     * filled with the formatted end date.
     */
    override fun getRenewalMessage(subscription: Subscription): String =
        with(resources) {
            if (subscription.automaticRenewal) {
                getString(SubscriptionStringRes.autoRenewalDate, subscription.endDate.formatted())
            } else {
                getString(SubscriptionStringRes.expiryDate, subscription.endDate.formatted())
            }
        }
}
