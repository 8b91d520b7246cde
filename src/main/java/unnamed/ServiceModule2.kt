/*
 * Registers the app's utility services as Koin singletons, each created on first request and
 * shared after that.
 */
package unnamed

import android.content.Context
import android.telephony.TelephonyManager
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

internal val utilModule = module {
    single<TimeProvider> {
        TimeProvider.create()
    }

    single<AppSettings> {
        AppSettings()
    }

    single<Dated> {
        DatedImpl()
    }

    // The as? cast gives the provider null when the telephony service is unavailable, and
    // AppSettings is resolved from the singleton above.
    single<CountryCodeProvider> {
        CountryCodeProviderImpl(
            telephonyManager = androidContext().getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager,
            appSettings = get()
        )
    }

    single<CountryCodeConverter> {
        CountryCodeMapper()
    }

    // AccountService is not declared in this module, so another loaded module must provide it or
    // resolution fails.
    single<DataDeletionUseCase> {
        AccountDataDeletionUseCase(get<AccountService>())
    }
}
