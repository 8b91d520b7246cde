/*
 * Turns the account repository's user and address streams and the payment card store's card list
 * into display flows for an account details screen, and submits billing changes. Most derived
 * values are small Flow and FlowCollector pairs: each Flow holds a source, and on collect it hands
 * the source a collector that maps every upstream value and emits the result downstream, so the
 * mapping runs again for each collection. loadingState is the one shared busy flag:
 * hasPendingChanges and updateAddress set it true and reset it in finally, and showSaveButton,
 * notLoadingState and isSaving read it. The picked default payment option feeds the icon, label,
 * details, needsPaymentOption and canPay flows.
 */
package com.lansanor.android.emsp.account_details

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.network.api.chargeAndPay.models.ChargeAndPayAddress
import com.lansanor.android.emsp.network.api.identity.models.User
import com.lansanor.android.emsp.network.api.payment.models.PaymentOptionsItem
import com.lansanor.android.emsp.network.api.payment.models.isPayPal
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AccountStore
import unnamed.AppConfig
import unnamed.CarBrand
import unnamed.ConsentType
import unnamed.CoroutineLauncher2
import unnamed.CountryNameResolver2
import unnamed.CreditCardFormatter
import unnamed.DefaultDispatcherProvider
import unnamed.DetailsState
import unnamed.DimenRes
import unnamed.DispatcherProvider
import unnamed.DrawableProvider2
import unnamed.DrawableResources
import unnamed.EventChannels
import unnamed.FeatureFlags2
import unnamed.LoginStateListener
import unnamed.PaymentCardStore
import unnamed.PaymentOptionValidator
import unnamed.R

/**
 * appConfig and featureFlags are plain constructor parameters read only while properties
 * initialise; the other dependencies are kept as fields so the nested collectors can reach them
 * through the view model reference.
 */
class AccountDetailsViewModel2(
    private val resources: Resources,
    private val drawableProvider: DrawableProvider2,
    appConfig: AppConfig,
    private val accountRepository: LoginStateListener,
    private val paymentMethodRepository: PaymentCardStore,
    private val creditCardFormatter: CreditCardFormatter,
    private val paymentOptionValidator: PaymentOptionValidator,
    private val countryNameResolver: CountryNameResolver2,
    featureFlags: FeatureFlags2,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
    private val accountStore: AccountStore,
) : AccountDetailsViewModel(), CoroutineLauncher2 {

    /**
     * True while a refresh or billing submit is in flight; isSaving hands out this same mutable
     * instance.
     */
    private val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Inverts loadingState for each value, and is exposed as isNameValid.
     */
    private val notLoadingState: Flow<Boolean> = AccountDetailsViewModel2.NotLoadingFlow(loadingState)
    /**
     * Picks the card flagged isDefault, otherwise the first card, and null for an empty list; for
     * example, [A, B with isDefault] gives B, and [A, B] with neither flagged gives A.
     */
    private val defaultPaymentOption: Flow<PaymentOptionsItem?> = AccountDetailsViewModel2.DefaultOptionFlow(paymentMethodRepository.observeCards())
    /**
     * Fires when clearErrors finds no current address; saveCompleted returns this instance.
     */
    private val events: MutableSharedFlow<Unit> = EventChannels.createSharedFlow()

    /**
     * combine emits only after both sources have produced a value, then true just when the savable
     * value and the default option are both non-null; exposed as isProcessing.
     */
    private val canPay: Flow<Boolean> = paymentMethodRepository.observeSavable().combine(defaultPaymentOption) { savable, option ->
        savable != null && option != null
    }
    /**
     * Each of these name flows collects accountRepository.user afresh per collector, and a null
     * user maps to an empty string.
     */
    override val email: Flow<String> = AccountDetailsViewModel2.EmailFlow(accountRepository.user)
    override val firstName: Flow<String> = AccountDetailsViewModel2.FirstNameFlow(accountRepository.user)
    override val lastName: Flow<String> = AccountDetailsViewModel2.LastNameFlow(accountRepository.user)
    /**
     * Eager sharing starts collecting the address in viewModelScope at construction, so
     * clearErrors can read a current value without suspending; until the first address arrives the
     * value is null.
     */
    private val addressState: StateFlow<ChargeAndPayAddress?> = accountRepository.address.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    private val hasAddress: Flow<Boolean> = AccountDetailsViewModel2.HasAddressFlow(accountRepository.address)
    private val addressLine1: Flow<String> = AccountDetailsViewModel2.AddressLine1Flow(accountRepository.address)
    private val addressLine2: Flow<String> = AccountDetailsViewModel2.AddressLine2Flow(accountRepository.address)
    override val zip: Flow<String> = AccountDetailsViewModel2.ZipFlow(accountRepository.address)
    override val city: Flow<String> = AccountDetailsViewModel2.CityFlow(accountRepository.address)
    /**
     * The view model is passed in so the collector can use the private countryNameResolver.
     */
    override val countryName: Flow<String> = AccountDetailsViewModel2.CountryNameFlow(accountRepository.address, this)
    /**
     * The brand check runs once at construction, and flowOf emits that single value and completes;
     * exposed as isPasswordChangeAllowed.
     */
    private val isElli: Flow<Boolean> = flowOf(appConfig.buildInfo.brand == CarBrand.Elli)
    /**
     * True only when an address exists and nothing is loading; isFormValid returns this flow.
     */
    private val showSaveButton: Flow<Boolean> = accountRepository.address.combine(loadingState) { address, loading ->
        address != null && !loading
    }
    /**
     * Reading isFormValid here depends on showSaveButton being initialised above it, since the
     * getter returns that field; declaring this property before showSaveButton would pass an unset
     * field to combine. With an address, no load running and no card, this gives true.
     */
    private val needsPaymentOption: Flow<Boolean> = isFormValid.combine(defaultPaymentOption) { enabled, option ->
        enabled && option == null
    }
    /**
     * Passing this lets the payment collectors use the view model's formatter, validator,
     * resources and drawable provider.
     */
    private val paymentOptionLabel: Flow<Pair<String, Int>> = AccountDetailsViewModel2.PaymentLabelFlow(defaultPaymentOption, this)
    private val paymentOptionDetails: Flow<DetailsState> = AccountDetailsViewModel2.PaymentDetailsFlow(defaultPaymentOption, this)
    private val paymentIcon: Flow<Drawable?> = AccountDetailsViewModel2.PaymentIconFlow(defaultPaymentOption, this)
    /**
     * clearErrors sends the current address here when one exists; invoiceAddress exposes it.
     */
    private val addressEvents: MutableSharedFlow<ChargeAndPayAddress> = EventChannels.createSharedFlow()
    private val featureEnabled: Flow<Boolean> = featureFlags.observeFeature(ConsentType.accountFeature())

    override val saveCompleted: MutableSharedFlow<Unit> get() = events

    fun getAddressState(): StateFlow<ChargeAndPayAddress?> {
        return addressState
    }

    override val isSaving: MutableStateFlow<Boolean> get() = loadingState

    /**
     * Reads the address snapshot once inside the launched block, so an address arriving later in
     * the same call is not seen.
     */
    override fun clearErrors() {
        launchInScope(viewModelScope) {
            val maybeAddressState = addressState.value
            if (maybeAddressState == null) {
                EventChannels.emitValue(events, Unit)
            } else {
                EventChannels.emitValue(invoiceAddress, maybeAddressState)
            }
        }
    }

    /**
     * These getters return the same private flow instances on every call, so several collectors of
     * one property share its upstream sources.
     */
    override val isFormValid: Flow<Boolean> get() = showSaveButton

    override val isCancelable: Flow<Boolean> get() = hasAddress

    override val errorMessage: Flow<String> get() = addressLine1

    override val title: Flow<String> get() = addressLine2

    override val icon: Flow<Drawable?> get() = paymentIcon

    override val statusMessage: Flow<Pair<String, Int>> get() = paymentOptionLabel

    override val buttonText: Flow<String> get() = zip

    override val secondDescription: Flow<String> get() = countryName

    override val cardValidity: Flow<DetailsState> get() = paymentOptionDetails

    override val isPasswordChangeAllowed: Flow<Boolean> get() = isElli

    override val isProcessing: Flow<Boolean> get() = canPay

    override val isEmailValid: Flow<Boolean> get() = featureEnabled

    override val phoneNumber: Flow<String> get() = city

    override val isAddressValid: Flow<Boolean> get() = needsPaymentOption

    override val isNameValid: Flow<Boolean> get() = notLoadingState

    /**
     * Result is true only when accountRepository.refresh returns true, because the second branch
     * always yields true; if either call throws, awaitAll rethrows and the flag is still cleared.
     */
    override suspend fun hasPendingChanges(): Boolean {
        // withContext with the caller's own context adds no dispatcher switch; it provides a scope
        // so the two async children can start and the block waits for both.
        return withContext(kotlin.coroutines.coroutineContext) {
            loadingState.value = true
            try {
                // Both loads run in parallel; the result is true only if every one succeeded
                awaitAll(
                    async {
                        accountRepository.refresh()
                    },
                    async {
                        paymentMethodRepository.reload()
                        // reload has no result of its own, so this branch can only affect the
                        // outcome by throwing.
                        true
                    }
                ).all { it }
            } finally {
                // Clearing in finally keeps the busy flag from staying true after a failure or
                // cancellation.
                loadingState.value = false
            }
        }
    }

    /**
     * Waits for the first email value and passes it to resetPassword; with a null user that value
     * is an empty string.
     */
    override fun reload() {
        viewModelScope.launch {
            accountStore.resetPassword(email.first())
        }
    }

    override val invoiceAddress: MutableSharedFlow<ChargeAndPayAddress> get() = addressEvents

    /**
     * Builds the billing address from the form fields plus the stored address, submits it with the
     * names and returns submitBilling's result, holding the busy flag for the whole call.
     */
    override suspend fun updateAddress(
        firstName: String, lastName: String, addressUpdate: AddressUpdate,
    ): Boolean {
        loadingState.value = true
        try {
            // Suspends until the repository's address flow emits, then uses only that first value.
            val oldAddress: ChargeAndPayAddress? = accountRepository.address.first()
            // Street, zip and city come from the update, while countryCode, state and name are
            // carried over from the stored address; with no stored address the country code
            // becomes an empty string and state and name are null.
            val address: ChargeAndPayAddress? = when (addressUpdate) {
                is AddressUpdate.Data -> ChargeAndPayAddress(
                  addressUpdate.addressLine1,
                  oldAddress?.countryCode ?: "",
                  addressUpdate.city,
                  addressUpdate.zip,
                  addressUpdate.addressLine2,
                  oldAddress?.state,
                  oldAddress?.name
                )

                // NoAddressUpdate sends null as the address, so only the names carry new data.
                AddressUpdate.NoAddressUpdate -> null
            }
            return accountRepository.submitBilling(
              firstName,
              lastName,
              address
            )
        } finally {
            loadingState.value = false
        }
    }

    class DefaultOptionFlow(private val source: Flow<List<PaymentOptionsItem>>) :
        Flow<PaymentOptionsItem?> {
        override suspend fun collect(collector: FlowCollector<PaymentOptionsItem?>) {
            source.collect(DefaultOptionCollector(collector))
        }
    }

    class DefaultOptionCollector(private val target: FlowCollector<PaymentOptionsItem?>) :
        FlowCollector<List<PaymentOptionsItem>> {
        override suspend fun emit(value: List<PaymentOptionsItem>) {
            // The isDefault pass runs first, so the plain first element is used only when no card
            // is flagged.
            target.emit(value.firstOrNull { it.isDefault } ?: value.firstOrNull())
        }
    }

    class EmailFlow(private val source: Flow<User?>) :
        Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            source.collect(EmailCollector(collector))
        }
    }

    class EmailCollector(private val target: FlowCollector<String>) : FlowCollector<User?> {
        override suspend fun emit(value: User?) {
            // A null user or null email both become an empty string, so collectors never see null.
            target.emit(value?.email ?: "")
        }
    }

    class FirstNameFlow(private val source: Flow<User?>) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            source.collect(FirstNameCollector(collector))
        }
    }

    class FirstNameCollector(private val target: FlowCollector<String>) : FlowCollector<User?> {
        override suspend fun emit(value: User?) {
            target.emit(value?.firstName ?: "")
        }
    }

    class LastNameFlow(private val source: Flow<User?>) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            source.collect(LastNameCollector(collector))
        }
    }

    class LastNameCollector(private val target: FlowCollector<String>) : FlowCollector<User?> {
        override suspend fun emit(value: User?) {
            target.emit(value?.lastName ?: "")
        }
    }

    class HasAddressFlow(private val source: Flow<ChargeAndPayAddress?>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(HasAddressCollector(collector))
        }
    }

    class HasAddressCollector(private val target: FlowCollector<Boolean>) : FlowCollector<ChargeAndPayAddress?> {
        override suspend fun emit(value: ChargeAndPayAddress?) {
            // Emits false for a null address and true otherwise; exposed as isCancelable.
            target.emit(value != null)
        }
    }

    class AddressLine1Flow(private val source: Flow<ChargeAndPayAddress?>) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            source.collect(AddressLine1Collector(collector))
        }
    }

    class AddressLine1Collector(private val target: FlowCollector<String>) : FlowCollector<ChargeAndPayAddress?> {
        override suspend fun emit(value: ChargeAndPayAddress?) {
            // Exposed as errorMessage; a missing address or line becomes an empty string.
            target.emit(value?.addressLine1 ?: "")
        }
    }

    class AddressLine2Flow(private val source: Flow<ChargeAndPayAddress?>) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            source.collect(AddressLine2Collector(collector))
        }
    }

    class AddressLine2Collector(private val target: FlowCollector<String>) : FlowCollector<ChargeAndPayAddress?> {
        override suspend fun emit(value: ChargeAndPayAddress?) {
            target.emit(value?.addressLine2 ?: "")
        }
    }

    class ZipFlow(private val source: Flow<ChargeAndPayAddress?>) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            source.collect(ZipCollector(collector))
        }
    }

    class ZipCollector(private val target: FlowCollector<String>) : FlowCollector<ChargeAndPayAddress?> {
        override suspend fun emit(value: ChargeAndPayAddress?) {
            target.emit(value?.zip ?: "")
        }
    }

    class CityFlow(private val source: Flow<ChargeAndPayAddress?>) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            source.collect(CityCollector(collector))
        }
    }

    class CityCollector(private val target: FlowCollector<String>) : FlowCollector<ChargeAndPayAddress?> {
        override suspend fun emit(value: ChargeAndPayAddress?) {
            target.emit(value?.city ?: "")
        }
    }

    class NotLoadingFlow(private val source: Flow<Boolean>) :
        Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(NotLoadingCollector(collector))
        }
    }

    class NotLoadingCollector(private val target: FlowCollector<Boolean>) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // A load in progress maps to false, and an idle state maps to true.
            target.emit(!value)
        }
    }

    class CountryNameFlow(private val source: Flow<ChargeAndPayAddress?>, private val viewModel: AccountDetailsViewModel2) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            source.collect(CountryNameCollector(collector, viewModel))
        }
    }

    class CountryNameCollector(private val target: FlowCollector<String>, private val viewModel: AccountDetailsViewModel2) : FlowCollector<ChargeAndPayAddress?> {
        override suspend fun emit(value: ChargeAndPayAddress?) {
            val countryCode = value?.countryCode
            // A null address or country code skips the resolver, and a null name from the resolver
            // also ends as an empty string.
            val name = if (countryCode != null) viewModel.countryNameResolver.getCountryNameFromCode(countryCode) else null
            target.emit(name ?: "")
        }
    }

    class PaymentIconFlow(private val source: Flow<PaymentOptionsItem?>, private val viewModel: AccountDetailsViewModel2) : Flow<Drawable?> {
        override suspend fun collect(collector: FlowCollector<Drawable?>) {
            source.collect(PaymentIconCollector(collector, viewModel))
        }
    }

    class PaymentIconCollector(private val target: FlowCollector<Drawable?>, private val viewModel: AccountDetailsViewModel2) : FlowCollector<PaymentOptionsItem?> {
        override suspend fun emit(value: PaymentOptionsItem?) {
            val paymentOption = value
            // The PayPal check comes first, so a PayPal option uses the bundled drawable even if
            // it also has an iconUrl.
            val result = if (paymentOption != null && paymentOption.isPayPal()) {
                ResourcesCompat.getDrawable(viewModel.resources, DrawableResources.paypal, null)
            } else if (paymentOption?.iconUrl != null) {
                // Width is capped to the paymentIconWidth dimension in pixels and height is left
                // unbounded by passing Int.MAX_VALUE.
                val maxWidth = viewModel.resources.getDimensionPixelSize(DimenRes.paymentIconWidth)
                val maxHeight = Int.MAX_VALUE
                viewModel.drawableProvider.load(paymentOption.iconUrl, maxWidth, maxHeight)
            } else null
            // Unlike the label and details collectors, this emits null for a missing option or
            // URL, which clears the icon.
            target.emit(result)
        }
    }

    class PaymentLabelFlow(private val source: Flow<PaymentOptionsItem?>, private val viewModel: AccountDetailsViewModel2) : Flow<Pair<String, Int>> {
        override suspend fun collect(collector: FlowCollector<Pair<String, Int>>) {
            source.collect(PaymentLabelCollector(collector, viewModel))
        }
    }

    class PaymentLabelCollector(private val target: FlowCollector<Pair<String, Int>>, private val viewModel: AccountDetailsViewModel2) : FlowCollector<PaymentOptionsItem?> {
        override suspend fun emit(value: PaymentOptionsItem?) {
            val paymentOption = value
            val pair = if (paymentOption != null) {
                // PayPal shows the raw carrierNumber with the PayPal string resource, while a card
                // shows the formatter's masked number with the card string resource.
                val (first, second) = if (paymentOption.isPayPal()) {
                    Pair(paymentOption.carrierNumber, R.string.paypal)
                } else {
                    Pair(viewModel.creditCardFormatter.maskCarrierNumber(paymentOption), R.string.card)
                }
                Pair(first, second)
            } else null
            // A null option emits nothing, so collectors keep the last label they received.
            if (pair != null) target.emit(pair)
        }
    }

    class PaymentDetailsFlow(private val source: Flow<PaymentOptionsItem?>, private val viewModel: AccountDetailsViewModel2) : Flow<DetailsState> {
        override suspend fun collect(collector: FlowCollector<DetailsState>) {
            source.collect(PaymentDetailsCollector(collector, viewModel))
        }
    }

    class PaymentDetailsCollector(private val target: FlowCollector<DetailsState>, private val viewModel: AccountDetailsViewModel2) : FlowCollector<PaymentOptionsItem?> {
        override suspend fun emit(value: PaymentOptionsItem?) {
            val paymentOption = value
            val details = if (paymentOption != null) {
                // PayPal options get an empty expiry string, and cards get their validUntilDate
                // formatted by the credit card formatter.
                val validUntil = if (paymentOption.isPayPal()) "" else viewModel.creditCardFormatter.formatExpiry(paymentOption.validUntilDate)
                // The validator's status is paired with the expiry into the DetailsState exposed
                // as cardValidity.
                val status = viewModel.paymentOptionValidator.validate(paymentOption)
                DetailsState(validUntil, status)
            } else null
            // As with the label, a missing option emits nothing, so collectors keep the last card
            // details they received.
            if (details != null) target.emit(details)
        }
    }
}
