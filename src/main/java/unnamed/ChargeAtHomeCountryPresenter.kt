/*
 * Looks up a country code, asks the link provider for that country's link and emits the link to a
 * shared flow that callers collect. Each fetchAndEmitLink call launches its own coroutine in
 * presenterScope.
 */
package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

class ChargeAtHomeCountryPresenter(
    private val linkProvider: LinkProvider,
    private val chargeAtHomeCountrySelector: CountryCodeProvider2,
    private val dispatcherProvider: DualProvider = DefaultDispatcherProvider()
) : BasePresenter(), CoroutineLauncher2 {

    private val linkFlow: MutableSharedFlow<String> = createSharedFlow()

    override fun getLinkFlow(): MutableSharedFlow<String> = linkFlow

    override fun fetchAndEmitLink() {
        launchOnScope(presenterScope) {
            val countryCode = chargeAtHomeCountrySelector.fetchCountryCode()
            // The link lookup needs the country code, so it runs only after fetchCountryCode has
            // returned.
            val link = linkProvider.getLink(countryCode)
            getLinkFlow().emit(link)
        }
    }
}
