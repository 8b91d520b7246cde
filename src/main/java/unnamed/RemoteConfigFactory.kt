package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Switches the analytics providers on and off as the user's privacy choices say.
 */
class AnalyticsConsentSwitch(private val privacyUseCase: PrivacyUseCase) {

    /**
     * In [scope], starts the observer of each allowed provider and stops the others, now and on
     * every later change of the choices. A provider the user never chose counts as refused.
     */
    fun bind(observers: List<Pair<AnalyticsProvider, EnabledObserver>>, scope: CoroutineScope): Job {
        val providers = observers.map { it.first }.distinct().toTypedArray()
        return privacyUseCase.observeProviders(*providers)
            .onEach { allowed ->
                observers.forEach { (provider, observer) ->
                    if (allowed[provider] == true) observer.start() else observer.stop()
                }
            }
            .launchIn(scope)
    }
}

object RemoteConfigFactory {
    fun create(privacyUseCase: PrivacyUseCase): AnalyticsConsentSwitch = AnalyticsConsentSwitch(privacyUseCase)
}
