package unnamed

/**
 * The app's locale settings, under the name the Koin modules bind them by: the country and
 * language the app runs in. [CountryCodeProviderImpl] and [FileDownloader] take it as their
 * [LocaleProvider].
 */
typealias AppSettings = LocaleProvider
