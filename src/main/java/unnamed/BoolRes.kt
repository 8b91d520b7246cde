package unnamed

/**
 * Boolean settings the screens read in code; each one is the R.bool entry of the same meaning.
 */
object BoolRes {
    const val termsSubscriptionEnabled = R.bool.terms_subscription_enabled
}
