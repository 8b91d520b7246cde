/*
 * Holds the profile form's names, selected country and terms flag in state flows, and derives
 * flags from them that stay false until the first submit attempt. The init block loads the user
 * from the identity service, fills both names and, when the profile has a country, selects it
 * through the selection delegate. clearErrors marks the form as submitting; if every field is
 * valid, refreshConsent updates the identity, then fetches and submits the consent version for the
 * current country. submitForm and resetForm each fetch a consent version for that country and emit
 * its link.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.config.CountryCodeIsoTwo
import com.lansanor.android.emsp.network.api.consent.models.ConsentVersion
import com.lansanor.android.emsp.network.api.consent.models.Version
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take

class ProfileConsentViewModel(
    private val countryNameResolver: CountryNameResolver2,
    private val identityApi: AccountService,
    private val consentApi: ConsentApi,
    private val countrySelectionDelegate: CountrySelectionDelegate,
    private val dispatcherProvider: DualProvider = DefaultDispatcherProvider(),
) : ProfileFormViewModel(), CoroutineLauncher {
    // Turns true on the first submit attempt; the error flags are only raised from then on.
    private val _isSubmitting = MutableStateFlow(false)

    val countryCode: Flow<CountryCodeIsoTwo> = countrySelectionDelegate.selection

    override val navigateNext = createSharedFlow<Unit>()
    override val showSnackbar = createSharedFlow<Unit>()
    override val emailError = createSharedFlow<String>()

    private val _firstName = MutableStateFlow<String?>(null)
    /**
     * Null before the profile loads and blank both count as not filled in, so the derived flags
     * treat them alike.
     */
    private val _firstNameNotBlank = _firstName.map { !it.isNullOrBlank() }

    override val firstName = _firstName.filterNotNull().distinctUntilChanged()
    /**
     * Emits true only when a submit was attempted and the first name is blank; before the first
     * attempt it stays false whatever the name holds.
     */
    override val isFirstNameValid = combine(
        _firstNameNotBlank,
        _isSubmitting
    ) { fnValid, isSubmitting -> isSubmitting && !fnValid }.distinctUntilChanged()

    private val _lastName = MutableStateFlow<String?>(null)
    private val _lastNameNotBlank = _lastName.map { !it.isNullOrBlank() }
    override val lastName = _lastName.filterNotNull().distinctUntilChanged()
    override val isLastNameValid = _lastNameNotBlank
        .combine(_isSubmitting) { lnValid, isSubmitting -> isSubmitting && !lnValid }
        .distinctUntilChanged()

    /**
     * Collected eagerly so that requests can read the current country synchronously through value;
     * it holds an empty code until the delegate emits.
     */
    private val _countryCodeDefault = countryCode.stateIn(viewModelScope, SharingStarted.Eagerly, CountryCodeIsoTwo(""))

    // True while the loaded profile already has a country; no country is sent on update then.
    private val _hasUserCountry = MutableStateFlow(true)

    /**
     * Maps each selected code to its display name through the resolver.
     */
    override val errorMessage: Flow<String> = countryCode
        .map(countryNameResolver::getCountryName)

    private val _isCountrySet = countryCode.map { it.value.isNotEmpty() }
    /**
     * True only after a submit attempt while no country is selected, meaning the code is empty.
     */
    override val isEmailValid: Flow<Boolean> = _isSubmitting
        .combine(_isCountrySet) { isSubmitting, isCountrySet -> isSubmitting && !isCountrySet }
        .distinctUntilChanged()

    /**
     * Starts false because the flag starts true; it turns true only after a loaded profile has no
     * country.
     */
    override val isLoading = _hasUserCountry.map { !it }

    private val _isTermsAccepted = MutableStateFlow(false)
    override val isTermsAccepted = _isTermsAccepted
    /**
     * True after a submit attempt while the terms are not accepted.
     */
    override val isNewsletterAccepted = _isSubmitting
        .combine(isTermsAccepted) { isSubmitting, termsAccepted -> isSubmitting && !termsAccepted }
        .distinctUntilChanged()

    override val isFormValid = countryCode
        .map { it.value.isNotEmpty() }

    /**
     * All four conditions must hold: both names filled in, a country set and the terms accepted.
     */
    private val _lastNameValid = combine(
        _firstNameNotBlank,
        _lastNameNotBlank,
        _isCountrySet,
        isTermsAccepted
    ) { values -> values.all { it } }

    /**
     * True before any submit attempt; afterwards true only while the whole form is valid. For
     * example, after submitting with an empty last name it is false until a last name is entered.
     */
    override val isSubmitEnabled = combine(
        _isSubmitting,
        _lastNameValid
    ) { isSubmitting, lnValidAndFnValid -> !isSubmitting || isSubmitting && lnValidAndFnValid }
        .distinctUntilChanged()


    override fun submitForm() {
        launchConsentRequest { repo -> repo.fetchVersionForCountry(_countryCodeDefault.value) }
    }

    override fun resetForm() {
        launchConsentRequest { repo -> repo.fetchConsentVersionForCountry(_countryCodeDefault.value) }
    }

    /**
     * Reads the combined validity once rather than observing it, so later field edits do not
     * trigger another submission.
     */
    override fun clearErrors() {
        launchInScope(viewModelScope) {
            // Checks the current form state once and submits only when everything is valid.
            _lastNameValid.take(1).collectLatest { isValid ->
                if (isValid) refreshConsent()
            }
        }
        // Once set, this flag is never reset in this class, so the error flags stay active for the
        // rest of the view model's life.
        _isSubmitting.value = true
    }

    override fun setFirstName(firstName: String) {
        _firstName.value = firstName
    }

    override fun setLastName(lastName: String) {
        _lastName.value = lastName
    }

    override fun setTermsAccepted(accepted: Boolean) {
        _isTermsAccepted.value = accepted
    }

    private fun launchConsentRequest(
        requestConsent: suspend (ConsentApi) -> ApiResult<ConsentVersion>
    ) {
        launchInScope(viewModelScope) {
            // On success the consent version's link is emitted; any failure only raises the
            // snackbar.
            when (val result = requestConsent(consentApi)) {
                is ApiResult.Success -> emailError.emit(result.data.link)
                is ApiResult.Failure -> showSnackbar.emit(Unit)
            }
        }
    }


    init {
        launchInScope(viewModelScope) {
            when (val result = identityApi.getUser()) {
                is ApiResult.Success -> {
                    val user = result.data
                    _firstName.value = user.firstName
                    _lastName.value = user.lastName
                    // A null or empty country on the profile leaves the flag false, which later
                    // makes submitIdentity send the selected country.
                    _hasUserCountry.value =
                        !(user.countryCode.isNullOrEmpty())
                    if (!user.countryCode.isNullOrEmpty()) {
                        // The non-null assertion holds because the line above checked that the
                        // code is neither null nor empty.
                        countrySelectionDelegate.select(CountryCodeIsoTwo(user.countryCode!!))
                    }
                }

                is ApiResult.Failure -> showSnackbar.emit(Unit)
            }
        }
    }

    private suspend fun checkConsentStatus(): Boolean {
        // Returns true only when both the fetch and the submission succeed; each failure emits its
        // own snackbar before returning false.
        when (val result = consentApi.fetchConsentVersionForCountry(_countryCodeDefault.value)) {
            is ApiResult.Success -> return submitConsentVersion(result.data.version)
            is ApiResult.Failure -> showSnackbar.emit(Unit)
        }
        return false
    }

    private suspend fun submitConsentVersion(version: Version): Boolean {
        when (consentApi.submitConsentForCountry(version, _countryCodeDefault.value)) {
            is ApiResult.Success -> return true
            is ApiResult.Failure -> showSnackbar.emit(Unit)
        }
        return false
    }

    private suspend fun submitIdentity(): Boolean {
        // These only throw while a name is still null; clearErrors reaches this point only after
        // both names were non-blank, so they are set by then.
        val firstName = _firstName.value ?: error("First name cant be empty")
        val lastName = _lastName.value ?: error("Last name cant be empty")
        // The selected country is sent only when the profile had none. For example, a profile
        // without a country where DE was picked sends DE; otherwise null is passed.
        val country = _countryCodeDefault.value.takeIf { !_hasUserCountry.value }
        return when (identityApi.updateUserInfo(firstName, lastName, country?.value)) {
            is ApiResult.Success -> true
            is ApiResult.Failure -> false
        }
    }

    /**
     * The consent steps run even when the identity update failed.
     */
    private suspend fun refreshConsent() {
        val userSubmitted = submitIdentity()
        val isConsentSubmitted = checkConsentStatus()
        // With both steps succeeding it navigates. With only consent succeeding it shows the
        // snackbar. When consent failed, the snackbar was already emitted inside
        // checkConsentStatus or submitConsentVersion.
        when {
            userSubmitted && isConsentSubmitted -> navigateNext.emit(Unit)
            isConsentSubmitted -> showSnackbar.emit(Unit)
        }
    }

}
