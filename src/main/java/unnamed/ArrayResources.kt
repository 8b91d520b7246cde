package unnamed

/**
 * String-array resources: the languages of the help pages and the countries in which
 * subscriptions are sold.
 */
object ArrayResources {
    val SUPPORTED_LANGUAGES = R.array.supported_languages
    val subscriptionCountryCodes = R.array.subscription_country_codes
}
