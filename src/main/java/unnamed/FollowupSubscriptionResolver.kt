package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription

/**
 * Answers whether a follow-up subscription is lined up and when the user is reminded to renew.
 */
interface FollowupSubscriptionResolver {
    fun hasUpcomingSubscription(subscriptions: List<Subscription>): Boolean

    fun shouldShowRenewalNotice(subscriptions: List<Subscription>): Boolean

    fun getRenewalMessage(subscription: Subscription): String
}
