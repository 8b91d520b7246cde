/*
 * Registers Koin singletons for hotline, help links and a locale-aware clock; ServiceModule
 * exposes them alone or merged with consentStateModule().
 */
package unnamed

import android.content.res.Resources
import org.koin.core.module.Module
import org.koin.dsl.module

val hotlineModule: Module = module {
    single<HotlineSource> {
        // The lambda reads the settings flag each time it is invoked, not once at creation.
        HotlineProvider(get<AccountService>(), {
            get<SettingsProvider>().enabledState().value
        }, get<LocaleProvider>(), get<ClockSource>())
    }

    single<FaqLinkUseCase> { HelpUrlBuilder(get<Resources>(), get<LocaleProvider>(), get<ClientInfo>()) }
    single<ClockSource> { LocalizedClock(get<LocaleProvider>()) }
}

/**
 * The help and support services; [getAppModule] adds the consent state of ConsentStateModule.kt.
 */
object ServiceModule {
    val module: Module get() = hotlineModule

    fun getAppModule(): Module = org.koin.dsl.module { includes(hotlineModule, consentStateModule()) }
}
