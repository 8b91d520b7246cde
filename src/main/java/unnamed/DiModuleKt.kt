/*
 * Builds a Koin module of four currency-related singletons, exposed via DiModuleKt; two take a
 * constructor dependency that get() resolves from the graph.
 */
package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

private val appModule = module {
    single<CountryCodeFormatter> { CurrencyByCountry() }

    single<CurrencyFormatter> { CurrencyFormatter2(get()) }

    single<CurrencyParametersRetriever> { DefaultCurrencyParametersRetriever() }

    single<CurrencyParameters> { CurrencyParametersImpl(get()) }
}

object DiModuleKt {
    fun getAppModule(): Module {
        return appModule
    }
}
