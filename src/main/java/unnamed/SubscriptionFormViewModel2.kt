/*
 * Exposes the personal-detail fields of a subscription form, and whether each is valid, as flows
 * derived from the repository's state, and writes user edits back through the repository. String
 * fields map nullable state values to text. Each validity flow combines its own check with
 * validationActive, so nothing reads as invalid until validation is switched on. loadUser fills in
 * the country: until it succeeds, countryCode stays empty and no fiscal code is required.
 */
package unnamed

import com.lansanor.android.emsp.network.api.identity.models.User
import com.lansanor.android.emsp.subscriptions.subscribe.repository.SubscriptionFormState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class SubscriptionFormViewModel2(
    private val repository: ChargeAndPayRepository,
    private val identityApi: AccountService,
    private val validationActive: Flow<Boolean>,
    private val fiscalCodeValidator: FiscalCodeChecker = FiscalCodeValidator(),
) : PersonalDetailsContract {

    override val events = MutableSharedFlow<UiText>()

    override val firstName: Flow<String> = mapString { firstName }
    override val lastName: Flow<String> = mapString { lastName }
    override val email: Flow<String> = mapString { email }

    private val _isFiscalCodeRequired = MutableStateFlow(false)
    override val isFiscalCodeRequired = _isFiscalCodeRequired

    override val fiscalCode: Flow<String> = mapString { fiscalCode }

    /**
     * Stays empty until prefillUserInfo sets it. It drives both the label choice and the country
     * passed to the fiscal code validator.
     */
    private val countryCode = MutableStateFlow("")

    // Spain gets its own text resource for the fiscal code field
    override val fiscalCodeLabel: Flow<UiText.StringResource> = countryCode.map {
        if (it == "ES") UiText.StringResource(R.string.fiscal_code_label_es) else UiText.StringResource(R.string.fiscal_code_label)
    }

    override val isFirstNameValid: Flow<Boolean> = valid { !firstName.isNullOrEmpty() }
    override val isLastNameValid: Flow<Boolean> = valid { !lastName.isNullOrEmpty() }

    // Valid when no fiscal code is required, validation is not active, or the validator accepts it
    override val isFiscalCodeValid: Flow<Boolean> = combine(
        isFiscalCodeRequired,
        validationActive,
        combine(repository.state, countryCode) { state, code -> fiscalCodeValidator.isValid(state.fiscalCode, code) },
    ) { values ->
        !values[0] || !values[1] || values[2]
    }.distinctUntilChanged()

    /**
     * With validation inactive, every input check emits true, so the whole form reads as valid.
     */
    override val isFormValid: Flow<Boolean> = combine(isFirstNameValid, isLastNameValid, isFiscalCodeValid) { values ->
        values.all { it }
    }

    /**
     * On failure the error is sent as an event and no field is prefilled.
     */
    override suspend fun loadUser() {
        when (val result = identityApi.getUser()) {
            is ApiResult.Success -> {
                prefillUserInfo(result.value)
            }
            is ApiResult.Failure -> EventSender.send(events, result.error)
        }
    }

    override suspend fun setFirstName(text: String) {
        repository.setFirstName(text)
    }

    override suspend fun setLastName(text: String) {
        repository.setLastName(text)
    }

    override suspend fun setFiscalCode(text: String) {
        repository.setFiscalCode(text)
    }

    private suspend fun prefillUserInfo(user: User) {
        // Throws IllegalStateException when the user has no country, before anything is written to
        // the repository.
        val countryCode = user.countryCode ?: error("User's country code is not set - subscription is not possible until user's country is set")
        repository.setCountryCode(countryCode)
        repository.setEmail(user.email)
        // Names from the account only fill fields that are null or blank, so text the user already
        // typed is kept.
        user.firstName?.let {
            val state = repository.state.first()
            if (state.firstName.isNullOrBlank()) {
                repository.setFirstName(it)
            }
        }
        user.lastName?.let {
            val state = repository.state.first()
            if (state.lastName.isNullOrBlank()) {
                repository.setLastName(it)
            }
        }
        // The fiscal code check also re-runs when the country is set here.
        _isFiscalCodeRequired.value = getSupportedCountryCodes().contains(countryCode)
        this.countryCode.value = user.countryCode!!
    }

    /**
     * Nulls become "" and distinctUntilChanged drops repeats, so edits to other fields do not
     * re-emit this one.
     */
    private fun mapString(property: SubscriptionFormState.() -> String?): Flow<String> {
        return repository.state.map { property(it) ?: "" }.distinctUntilChanged()
    }

    // A field only counts as invalid while validation is active
    private fun valid(condition: SubscriptionFormState.() -> Boolean): Flow<Boolean> {
        // Example: with validationActive false, an empty first name still yields true. Once
        // validationActive is true, the result equals the condition.
        return combine(validationActive, repository.state.map { condition(it) }) { values ->
            !values[0] || values[1]
        }.distinctUntilChanged()
    }

}
