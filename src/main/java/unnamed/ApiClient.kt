package unnamed

/**
 * dispatcherProvider defaults to DefaultDispatcherProvider, and a caller can pass another one.
 */
class ApiClient(
    private val client: ServiceConfig,
    private val localeProvider: LocaleProvider,
    private val appConfig: AppConfig,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
) {
}
