/*
 * Supplies hotline text for display: an area-code hint for listed locale languages, and two phone
 * numbers that appear only when the country check passes. That check counts logged-out users and
 * failed user lookups as eligible. It excludes only a logged-in user whose country code is NO in
 * any letter case, and each number request repeats the user lookup.
 */
package unnamed


class HotlineProvider(
    private val identityApi: AccountService,
    private val isLoggedIn: () -> Boolean,
    private val localeProvider: LocaleProvider,
    private val serviceTimesUseCase: ClockSource
) : HotlineSource {

    override suspend fun getAreaCode(): UiText =
        if (localeProvider.getLocale().language in languageCodes) {
            "(".ref() + StringResources.areaCode + ")"
        } else {
            UiText.empty()
        }

    override suspend fun getHotlinePhone(): UiText {
        val phone = if (isCountryEligible()) {
            "00 800 1234 5678"
        } else {
            ""
        }
        // An empty phone string becomes UiText.empty() and not plain empty text.
        return if (phone.isNotEmpty()) UiText.Plain(phone) else UiText.empty()
    }

    override suspend fun getGermanHotline(): UiText {
        val phone = if (isCountryEligible()) {
            "0049 301 2345 6789"
        } else {
            ""
        }
        return if (phone.isNotEmpty()) UiText.Plain(phone) else UiText.empty()
    }

    private suspend fun isCountryEligible(): Boolean {
        return when {
            !isLoggedIn() -> true
            else -> when (val result = identityApi.getUser()) {
                is ApiResult.Success -> {
                    // A null country code stays null, which is not equal to "NO", so that user
                    // counts as eligible.
                    val countryCode = result.value.countryCode?.uppercase()
                    countryCode != "NO"
                }
                is ApiResult.Failure -> {
                    result.exception
                    true
                }
            }
        }
    }
}
