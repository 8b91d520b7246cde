package unnamed

import kotlinx.coroutines.flow.first

/**
 * The actions of the privacy onboarding screen: accepting or declining every tracking tool at
 * once, and reading the link of the current privacy policy.
 */
class PrivacyAsyncActions(
    private val useCase: PrivacyUseCase,
    private val api: ConsentApi,
) : AsyncActions() {

    private val providers = arrayOf(
        AnalyticsProvider.ADJUST,
        AnalyticsProvider.AMPLITUDE,
        AnalyticsProvider.FIREBASE,
    )

    override suspend fun sync() {
        useCase.setAllPrivacy(providers, true)
    }

    override suspend fun reset() {
        useCase.setAllPrivacy(providers, false)
    }

    /**
     * The privacy policy link, or an empty string when it cannot be fetched.
     */
    override suspend fun fetchToken(): String =
        when (val result = api.fetchDefaultVersion()) {
            is ApiResult.Success -> result.value.link
            is ApiResult.Failure -> ""
        }

    /**
     * A user who answered an earlier version is told that the preferences changed.
     */
    override suspend fun fetchStatus(): StatusResult {
        val updated = useCase.userState().first() is UserState.Version
        return StatusResult(
            html = R.string.privacy_onboarding_html,
            titleRes = if (updated) R.string.privacy_onboarding_updated_title else R.string.privacy_onboarding_title,
            acceptRes = R.string.privacy_onboarding_accept,
            declineRes = R.string.privacy_onboarding_decline,
        )
    }
}
