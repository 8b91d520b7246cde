/*
 * A Koin module that registers the consent repository and its locale and country-name helpers as
 * singletons. The repository pulls in a brand-qualified request factory, both providers, the
 * tenant id from SuspendActionProvider and the legal document ids. The locale provider itself
 * depends on the country-name provider, and Koin builds each of them on first lookup.
 */
package unnamed

import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module

private val moduleDefinition: Module = module {
    single<ConsentApi> {
        // The TypeQualifier picks the ApiRequestFactory definition registered under the
        // Brand.Primary class.
        ConsentRepository(
            service = get<ApiRequestFactory>(TypeQualifier(Brand.Primary::class)),
            documentLocaleProvider = get<LocaleProvider2>(),
            documentLanguageResolver = get<CountryNameProvider2>(),
            consentCheckFactory = ::checkerFor,
            tenantId = get<SuspendActionProvider>().suspendAction,
            legalDocId = get<LegalDocumentId>(),
        )
    }

    // The document types the consent service knows the app's legal documents by.
    single {
        LegalDocumentId(
            latestDocumentType = "termsOfUseSignup",
            consentDocumentType = "termsOfUseSignup",
            countryDocumentType = "termsOfUse",
            defaultDocumentType = "privacyPolicy",
            subscriptionDocumentType = "termsOfSubscription",
        )
    }

    single<LocaleProvider2> {
        RegionResolver(
            documentLanguageResolver = get<CountryNameProvider2>(),
            identityApi = get<AccountService>(),
            deviceLocale = get<LocaleProvider>(),
            appConfig = get<AppConfig>(),
        )
    }

    single<CountryNameProvider2> {
        DefaultCountryNames(
            appConfig = get<AppConfig>(),
            deviceLocale = get<LocaleProvider>(),
        )
    }
}

/**
 * Returns the same module instance on every read.
 */
val consentModule: Module get() = moduleDefinition
