package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The subscription terms guard on the consent service. The terms only need accepting while the
 * [Feature.EnforceSubscriptionTerms] flag is on. A positive answer of the backend is remembered
 * until [clear]; a refusal or a failed request is asked again at the next check.
 */
class ConfigImpl(
    private val consentApi: ConsentApi,
    private val featureFlags: FeatureFlags2
) : Config {

    @Volatile
    private var accepted = false

    override suspend fun isTermsHandled(): Boolean {
        if (!featureFlags.isFeatureEnabled(Feature.EnforceSubscriptionTerms) || accepted) {
            return true
        }
        accepted = consentApi.hasAcceptedConsent().valueIfSuccessfulOrNull() == true
        return accepted
    }

    override suspend fun runIfAccepted(termsEvents: MutableSharedFlow<Unit>, action: suspend () -> Unit) {
        if (isTermsHandled()) {
            action()
        } else {
            termsEvents.emit(Unit)
        }
    }

    override fun clear() {
        accepted = false
    }
}
