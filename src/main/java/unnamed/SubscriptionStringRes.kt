package unnamed

/**
 * String ids of the subscription renewal notice; both take the end date as their one argument.
 */
object SubscriptionStringRes {
    val autoRenewalDate: Int = R.string.subscription_auto_renewal_date
    val expiryDate: Int = R.string.subscription_expiry_date
}
