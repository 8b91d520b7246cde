/*
 * Declares a Koin module that ties each analytics provider to an on/off switch driven by the
 * user's privacy choices. Each provider is a named singleton pair of the provider and an observer
 * that receives a Boolean. For Adjust and Amplitude the value goes to the dispatcher's tracker
 * switch, and for Firebase it sets Crashlytics collection. A list singleton gathers the pairs, and
 * an eager singleton built from the privacy use case binds that list to a CoroutineScope.
 */
package unnamed

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

object AnalyticsModules {

    private fun getCrashlytics() = FirebaseCrashlytics.getInstance()

    private fun getAnalyticsLogger() = AnalyticsDispatcher

    private val MODULE = module {

        // The qualifier keeps the three definitions apart even though they share one generic type.
        single<Pair<AnalyticsProvider, EnabledObserver>>(named(AnalyticsProvider.ADJUST)) {
            AnalyticsProvider.ADJUST to createEnabledObserver {
                getAnalyticsLogger().setTrackerEnabled(AnalyticsEvents.adjust(), it)
            }
        } bind Pair::class

        single<Pair<AnalyticsProvider, EnabledObserver>>(named(AnalyticsProvider.AMPLITUDE)) {
            AnalyticsProvider.AMPLITUDE to createEnabledObserver {
                getAnalyticsLogger().setTrackerEnabled(AnalyticsEvents.amplitude(), it)
            }
        } bind Pair::class

        single<Pair<AnalyticsProvider, EnabledObserver>>(named(AnalyticsProvider.FIREBASE)) {
            AnalyticsProvider.FIREBASE to createEnabledObserver {
                getCrashlytics().isCrashlyticsCollectionEnabled = it
            }
        } bind Pair::class

        // Created when Koin starts: from then on, for the life of the app scope, each provider's
        // observer follows the user's privacy choices.
        single(createdAtStart = true) {
            RemoteConfigFactory.create(
                privacyUseCase = get()
            ).also { switch ->
                switch.bind(get<List<Pair<AnalyticsProvider, EnabledObserver>>>(), get<CoroutineScope>())
            }
        }

        single { AnalyticsTracker }

        // The eager singleton above requests this list, so every registered pair receives the
        // privacy updates.
        single {
            getAll<Pair<AnalyticsProvider, EnabledObserver>>()
        }
    }

    fun getModule() : Module {
        // Each call returns the same module instance.
        return MODULE
    }
}
