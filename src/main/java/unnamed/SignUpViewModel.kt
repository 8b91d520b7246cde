/*
 * Drives a sign-up screen. The delegate's country selection feeds resolved country names, a
 * has-country flag and a snapshot used for consent requests. Consent calls launched from
 * clearError and navigateBack emit either a consent link or an error. register toggles loading
 * around fetching the consent version and then calling the sign-up use case, and emits a success
 * event only when both succeed. Errors, links, loading and navigation travel through event flows
 * exposed under the base class's overridden properties.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.config.CountryCodeIsoTwo
import com.lansanor.android.emsp.network.api.consent.models.ConsentVersion
import com.lansanor.android.emsp.network.service.common.ElliServiceException
import com.lansanor.android.emsp.network.service.elli.errors.ElliError
import com.lansanor.android.emsp.network.service.elli.errors.contains
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class SignUpViewModel(
        private val countryNameResolver: CountryNameResolver2,
        private val consentApi: ConsentApi,
        private val signUpNativeUseCase: SignUpNativeUseCase,
        countrySelectionDelegate: CountrySelectionDelegate,
        private val dispatcherProvider: DualProvider = DefaultDispatcherProvider()
) : RegistrationViewModel(), CoroutineLauncher {

    /**
     * Set after the first hasCountry emission and never reset, so later emissions skip the
     * analytics check.
     */
    private var analyticsSent = false

    private val loadingState = eventFlow<Boolean>()
    val countrySelection = countrySelectionDelegate.selection

    private val countryNames = countrySelection.map {
        countryNameResolver.resolve(it)
    }

    /**
     * Started eagerly so .value holds the latest selection for the synchronous reads in
     * clearError, navigateBack and signUpRemote; until the delegate emits, it holds an empty code.
     */
    private val selectedCountry = countrySelection.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            CountryCodeIsoTwo("")
    )

    private val hasCountry = selectedCountry.map {
        val hasCode = it.value.isNotEmpty()
        // Only the first emission may trigger the analytics event
        if (hasCode && !analyticsSent) {
            AnalyticsDispatcher.dispatchEvent(AnalyticsEvents.checkboxTermsOfServiceShown)
        }
        // Set on every pass, so when the first value seen has an empty code, no later emission
        // dispatches the event.
        analyticsSent = true
        hasCode
    }

    private val errors = eventFlow<UiText>()

    private val navigationEvents = eventFlow<Unit>()

    private val consentLinks = eventFlow<String>()

    /**
     * The overridden properties map onto the private flows, for example emailFlow carries consent
     * links and submitEnabledFlow carries register's loading toggles.
     */
    override val errorMessageFlow get() = countryNames

    override val loadingFlow get() = hasCountry

    override val emailFlow get() = consentLinks

    override val submitEnabledFlow get() = loadingState

    override val eventFlow get() = errors

    override val successEvent get() = navigationEvents

    override fun clearError() {
        // Fetches the version for the current country snapshot and, on success, publishes its link
        // through emailFlow.
        runConsent { it.fetchVersionForCountry(selectedCountry.value) }
    }

    override fun navigateBack() {
        runConsent { it.fetchConsentVersionForCountry(selectedCountry.value) }
    }

    override fun register(email: String, password: String, firstName: String, lastName: String) {
        launchInScope(viewModelScope) {
            val loading = submitEnabledFlow
            // submitEnabledFlow is loadingState, so true marks the request in progress; the
            // finally block resets it to false even when sign-up throws or the coroutine is
            // cancelled.
            loading.emitValue(true)
            try {
                // Success is emitted only when signUpRemote returns true; every failure has
                // already been reported on eventFlow.
                if (signUpRemote(email, password, firstName, lastName)) successEvent.emit(Unit)
            } finally {
                loading.emitValue(false)
            }
        }
    }

    /**
     * Runs block with consentApi in viewModelScope; a success emits the version's link to
     * emailFlow, a failure sends the exception to eventFlow.
     */
    private fun runConsent(block: suspend (ConsentApi) -> ApiResult<ConsentVersion>) {
        launchInScope(viewModelScope) {
            when (val consentResult = block(consentApi)) {
                is ApiResult.Success -> emailFlow.emit(consentResult.value.link)
                is ApiResult.Failure -> eventFlow.sendFailure(consentResult.exception)
            }
        }
    }

    private suspend fun signUpRemote(email: String, password: String, firstName: String, lastName: String): Boolean {
        // The use case needs the consent version, so when fetching it fails the error is reported
        // and sign-up is not attempted.
        val version = when (val consentResult = consentApi.fetchConsentVersionForCountry(selectedCountry.value)) {
            is ApiResult.Success -> consentResult.value.version
            is ApiResult.Failure -> {
                eventFlow.sendFailure(consentResult.exception)
                return false
            }
        }
        // Passes the form fields together with the selected country snapshot and the fetched
        // version.
        return when (val result = signUpNativeUseCase.execute(
                email, password, firstName, lastName, selectedCountry.value, version)) {
            is ApiResult.Success -> true
            is ApiResult.Failure -> {
                when (val exception = result.exception) {
                    is ElliServiceException -> {
                        // Only this error code is turned into a string resource here; other
                        // service errors in this branch are sent as failures.
                        if (exception.contains(ElliError.AUTH_USER_ALREADY_EXISTS)) {
                            eventFlow.emit(UiText.StringUiTextResource(R.string.error_user_already_exists))
                        } else {
                            eventFlow.sendFailure(exception)
                        }
                    }
                    else -> {
                        // Only non-service exceptions are logged before being sent; service errors
                        // reach eventFlow unlogged.
                        Logger.error(this, "Error signing up", exception)
                        eventFlow.sendFailure(exception)
                    }
                }
                // Each failure path returns false so register emits no success event.
                false
            }
        }
    }
}
