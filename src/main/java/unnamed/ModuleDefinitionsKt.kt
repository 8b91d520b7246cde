package unnamed

import org.koin.dsl.module
import org.koin.core.qualifier.TypeQualifier

private val moduleDefinition: KoinModule = module {
    single<ConsentApi> {
        // Uses the ApiRequestFactory bound under the Brand.Primary type qualifier, not an
        // unqualified one.
        ConsentRepository(
            api = get<ApiRequestFactory>(TypeQualifier(Brand.Primary::class)),
            locale = get<LocaleProvider>(),
            countryNameProvider = get<CountryNameProvider>(),
            documentFormatter = ::DocumentConsentCheck,
            suspendSettings = get<SuspendActionProvider>().suspendAction,
            legalDocument = get<LegalDocumentId>(),
        )
    }

    // Declared as single, so this resolver and the consent repository share one
    // CountryNameProvider instance.
    single<LocaleProvider> {
        RegionResolver(
            countryNames = get<CountryNameProvider>(),
            identity = get<AccountService>(),
            localeProvider = get<SystemLocaleSource>(),
            appConfig = get<AppConfig>(),
        )
    }

    single<CountryNameProvider> {
        DefaultCountryNames(
            appConfig = get<AppConfig>(),
        )
    }
}

val consentModule: KoinModule get() = moduleDefinition
