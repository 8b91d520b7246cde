/*
 * Drives a tariff subscription checkout screen: it loads the chosen tariff from the form state's
 * tariffId, derives the display flows (selection items, summary rows, payment icon and label,
 * disclaimer texts) and runs one of three submit sequences. Each sequence emits true to isVisible,
 * then loads the user, submits consent and sets billing info. It then signs a contract, changes
 * the tariff or reserves it. A finally block emits false to isVisible. Every failure is published
 * on selectedItem and stops the sequence. Success ends in switchSubscription, which emits the
 * result on items; stateHolder keeps that last result for state2.
 */
package unnamed

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.network.api.chargeAndPay.models.BillingInfoBody
import com.lansanor.android.emsp.network.api.chargeAndPay.models.ChargeAndPayAddress
import com.lansanor.android.emsp.network.api.chargeAndPay.models.ContractSignRequestBody
import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Tariff
import com.lansanor.android.emsp.network.api.identity.models.User
import com.lansanor.android.emsp.network.api.payment.models.PaymentOptionsItem
import com.lansanor.android.emsp.subscriptions.subscribe.repository.SubscriptionFormState
import com.lansanor.android.emsp.R
import com.lansanor.android.emsp.subscriptions.tariffs.TariffFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.ChargingConditions.ChargingCondition
import unnamed.ChargingConditions.ChargingCondition.KeyValueItem

internal class TariffSubscriptionViewModel(
    private val tariffFlow: TariffFlow,
    internal val resources: Resources,
    internal val drawableProvider: DrawableProvider2,
    private val consentApi: ConsentApi,
    private val identityApi: AccountService,
    internal val chargeAndPayApi: ChargeAndPayApi,
    private val subscriptionFormRepository: ChargeAndPayRepository,
    private val countryNameResolver: CountryNameResolver2,
    internal val creditCardFormatter: CreditCardFormatter,
    private val subscriptionItemFactory: SubscriptionItemFactory,
    private val successResultFactoryProvider: SuccessResultFactory,
    private val paymentMethodRepository: PaymentCardStore,
    private val vehicleIdentificationNumberProvider: VinProvider,
    private val setBillingInfoUseCase: SetBillingInfoUseCase,
    internal val disclaimerResolver: DisclaimerResolver,
    private val tariffPricingDownloadManager: TariffSelectionHandler,
    walletRepository: CardRepository,
    private val dispatcherProvider: DualProvider = DefaultDispatcherProvider(),
) : ListingViewModel(), CoroutineLauncher {
    override val isVisible = eventFlow<Boolean>()

    /**
     * Plain negation of isVisible, so each value emitted on isVisible yields the opposite value
     * here.
     */
    override val isLoading = isVisible.map { !it }

    override val selectedItem = eventFlow<UiText>()

    override val items = eventFlow<FormattedResult>()

    /**
     * Eager sharing starts collecting items at construction, so state2 returns the most recent
     * emitted result, or null before the first submit succeeds.
     */
    private val stateHolder = items.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        null,
    )

    private val rfidCards: Flow<List<RfidCard>> = walletRepository.state.map { it.rfidCards }

    /**
     * Picks the first subscription whose status is Active; null when none is active.
     */
    private val currentSubscription: Flow<Subscription?> = walletRepository.state
        .map { state -> state.subscriptions.find { it.status == Subscription.Status.Active } }

    /**
     * True when the wallet holds at least one RFID card or an active subscription, for example no
     * cards plus an active subscription gives true. It is passed to the success result factory.
     */
    private val hasCardOrSubscription = rfidCards
        .combine(currentSubscription) { cards, subscription ->
            cards.isNotEmpty() || subscription != null
        }

    /**
     * Cold mapping: every collector, including each first() call below, runs its own getTariff
     * request for the current tariffId. It yields null when the form has no tariffId.
     */
    private val tariff: Flow<Tariff?> = subscriptionFormRepository.state.map { form ->
        form.tariffId?.let { chargeAndPayApi.getTariff(it).valueIfSuccessfulOrNull() }
    }

    /**
     * Branch order matters: a null tariff gives no items. The followup flow uses followup items
     * only when a subscription is active. A followup flow without an active subscription falls
     * through to the regular items.
     */
    override val selections = currentSubscription
        .combine(tariff) { activeSubscription, tariff ->
            when {
                tariff == null -> emptyList()
                tariffFlow is TariffFlow.FollowupFlow && activeSubscription != null -> subscriptionItemFactory.createFollowupItems(
                    tariff,
                    activeSubscription,
                )
                else -> subscriptionItemFactory.createItems(tariff)
            }
        }

    override val options = subscriptionFormRepository.state
        .map { buildSummaryRows(it) }

    /**
     * Emits only when the card list is non-empty, so icon and subtitle stay silent until at least
     * one card exists; only the first card is shown.
     */
    private val paymentOption: Flow<PaymentOptionsItem> = paymentMethodRepository.observeCards()
        .mapNotNull { it.firstOrNull() }

    override val icon: Flow<Drawable?> = PaymentIconFlow(paymentOption.map { it.iconUrl }, this)

    override val subtitle: Flow<String?> = PaymentLabelFlow(paymentOption, this)

    /**
     * The tariff value is ignored; mapping over it only re-emits the title each time a tariff
     * emission arrives.
     */
    override val title: Flow<String> = tariff
        .map { disclaimerResolver.getTitle() }

    override val description: Flow<String?> = tariff
        .map { tariff -> disclaimerResolver.getLabelForConditions(tariff?.chargingConditions.orEmpty()) }

    override val label: Flow<String?> =
        tariff.map { disclaimerResolver.getLabel() }

    override val isEnabled = tariff
        .map { it != null }

    /**
     * True only in the followup flow and only once a tariff has loaded.
     */
    override val isSelected: Flow<Boolean> = tariff
        .map { tariffFlow is TariffFlow.FollowupFlow && it != null }

    override val state2: FormattedResult?
        get() = stateHolder.value

    /**
     * Fetches the current tariff again and reports its id and name; nothing is reported when no
     * tariff resolves.
     */
    override fun refresh() {
        viewModelScope.launch {
            val selectedTariff = tariff.first()
            if (selectedTariff != null) {
                tariffPricingDownloadManager.onTariffSelected(selectedTariff.id, selectedTariff.name)
            }
        }
    }

    /**
     * Signs a new contract. The customer name is saved only after the contract exists and its
     * outcome is not checked. Exceptions thrown by the helpers, such as a missing invoice address,
     * skip the remaining steps, but the finally block still emits false.
     */
    override fun showDialog() {
        viewModelScope.launchOnScope {
            isVisible.emitValue(true)
            try {
                val filledForm = subscriptionFormRepository.state.first()
                val user = fetchUser() ?: return@launchOnScope
                if (!isConsentAccepted()) return@launchOnScope
                if (!addBillingInfo(filledForm, user)) return@launchOnScope
                val createdSubscription = createContract(filledForm) ?: return@launchOnScope
                saveCustomerName(filledForm, user)
                switchSubscription(filledForm, createdSubscription)
            } finally {
                isVisible.emitValue(false)
            }
        }
    }

    /**
     * Changes the tariff on the active subscription; the active subscription and the changed one
     * are both passed on, the latter as the followup.
     */
    override fun hideDialog() {
        viewModelScope.launchOnScope {
            isVisible.emitValue(true)
            try {
                val filledForm = subscriptionFormRepository.state.first()
                val user = fetchUser() ?: return@launchOnScope
                if (!isConsentAccepted()) return@launchOnScope
                if (!addBillingInfo(filledForm, user)) return@launchOnScope
                // The emitted error call is the value of the elvis branch, so the error is
                // published and the launched block ends in one step.
                val tariffId = filledForm.tariffId
                    ?: return@launchOnScope selectedItem.emitError(Throwable("Missing tariff id"))
                // first() waits for the first subscription value, so this is the current one,
                // not an initial placeholder.
                val activeSubscription = currentSubscription.first()
                    ?: return@launchOnScope selectedItem.emitError(Throwable("Missing active subscription"))
                val vin = vehicleIdentificationNumberProvider
                    .getVehicleIdentificationNumber()
                // The labeled return inside ifFailure leaves the whole launched block, so
                // switchSubscription runs only with a successful result.
                val updatedSubscription = chargeAndPayApi
                    .changeTariff(activeSubscription.id, tariffId, vin)
                    .fold(
                        ifSuccess = { it },
                        ifFailure = { error ->
                            selectedItem.emitError(error)
                            return@launchOnScope
                        },
                    )
                switchSubscription(filledForm, activeSubscription, updatedSubscription)
            } finally {
                isVisible.emitValue(false)
            }
        }
    }

    /**
     * Reserves the tariff for the active subscription; unlike hideDialog, the reserved
     * subscription replaces the active one and no followup is passed.
     */
    override fun clearSelection() {
        viewModelScope.launchOnScope {
            isVisible.emitValue(true)
            try {
                val filledForm = subscriptionFormRepository.state.first()
                val user = fetchUser() ?: return@launchOnScope
                if (!isConsentAccepted()) return@launchOnScope
                if (!addBillingInfo(filledForm, user)) return@launchOnScope
                val tariffId = filledForm.tariffId
                    ?: return@launchOnScope selectedItem.emitError(Throwable("Missing tariff id"))
                val subscriptionId = currentSubscription
                    .first()
                    ?.id
                    ?: return@launchOnScope selectedItem.emitError(Throwable("Missing subscription id"))
                val vin = vehicleIdentificationNumberProvider
                    .getVehicleIdentificationNumber()
                val updatedSubscription = chargeAndPayApi
                    .reserveTariff(subscriptionId, tariffId, vin)
                    .fold(
                        ifSuccess = { it },
                        ifFailure = { error ->
                            selectedItem.emitError(error)
                            return@launchOnScope
                        },
                    )
                switchSubscription(filledForm, updatedSubscription)
            } finally {
                isVisible.emitValue(false)
            }
        }
    }

    /**
     * Reloading cards feeds paymentOption, which refreshes the payment icon and label.
     */
    override fun onClose() {
        viewModelScope.launchOnScope {
            paymentMethodRepository.reload()
        }
    }

    /**
     * followupSubscription stays null except on the tariff change path. Analytics use the freshly
     * fetched tariff's name, so a failed fetch only skips tracking.
     */
    private suspend fun switchSubscription(
        state: SubscriptionFormState,
        activeSubscription: Subscription,
        followupSubscription: Subscription? = null,
    ) {
        coroutineScope {
            tariff.first()?.name?.let(::trackTariffSelected)
            val hasCards = hasCardOrSubscription.first()
            items.emitValue(
                successResultFactoryProvider.create(
                    tariffFlow,
                    state,
                    activeSubscription,
                    followupSubscription,
                    hasCards,
                ),
            )
        }
    }

    /**
     * Builds the review rows in the order customer name, company, invoice address, then shipping
     * address, which is left out when no card is ordered. When invoiceAddressSameAsDeliveryAddress
     * is true the invoice address is used for shipping, otherwise the delivery address.
     */
    internal fun buildSummaryRows(form: SubscriptionFormState): List<ChargingCondition> {
        val address = if (form.invoiceAddressSameAsDeliveryAddress) {
            form.invoiceAddress
        } else {
            form.deliveryAddress
        }

        val shippingRow =
            if (form.orderAnRfidCard) {
                // Throws IllegalStateException when a card is ordered but the chosen address is
                // null.
                checkNotNull(address) { "Must have a shipping address to order a card" }
                KeyValueItem(
                    name = UiText.ResourceLabel(R.string.shippingAddressTitle),
                    value = address.format(),
                )
            } else {
                null
            }

        val customerNameRow = KeyValueItem(
            name = UiText.ResourceLabel(R.string.customerNameTitle),
            value = UiText.PlainText("${form.firstName} ${form.lastName}"),
        )

        // The company row shows fiscalCode, or an empty string when it is null.
        val companyNameRow = KeyValueItem(
            name = UiText.ResourceLabel(R.string.companyNameTitle),
            value = UiText.PlainText(form.fiscalCode.orEmpty()),
        )

        // Throws IllegalStateException when the invoice address is null; because options maps
        // through this method, the exception surfaces inside that flow.
        val invoiceRow = KeyValueItem(
            name = UiText.ResourceLabel(R.string.invoiceAddressTitle),
            value = (form.invoiceAddress ?: error(
                "Invoice Address should be set before reviewing contract",
            )).format(),
        )

        return listOfNotNull(customerNameRow, companyNameRow, invoiceRow, shippingRow)
    }

    /**
     * Two calls in order: fetch the latest consent version, then submit consent for it. A failure
     * of either emits the error and returns false.
     */
    private suspend fun isConsentAccepted(): Boolean {
        val versionResult = consentApi.fetchLatestVersion()
        // The return false inside ifFailure exits isConsentAccepted itself, so submitConsent is
        // never called after a failed version fetch.
        val version = versionResult.fold(
            ifSuccess = { it },
            ifFailure = { error ->
                selectedItem.emitError(error)
                return false
            },
        ).version

        return consentApi.submitConsent(version = version).fold(
            ifSuccess = { true },
            ifFailure = { error ->
                selectedItem.emitError(error)
                false
            },
        )
    }

    /**
     * On failure, logs, publishes the error and returns null, which makes every submit path stop.
     */
    private suspend fun fetchUser(): User? = identityApi.getUser()
        .fold(
            ifSuccess = { it },
            ifFailure = { error ->
                Logger.error(this, "Error getting user")
                selectedItem.emitError(error)
                null
            },
        )

    /**
     * Exact, case-sensitive name match; any other tariff name dispatches no event.
     */
    private fun trackTariffSelected(tariffName: String) {
        when (tariffName) {
            "Drive City" -> AnalyticsEvents.subscribedDriveCity
            "Drive Highway" -> AnalyticsEvents.subscribedDriveHighway
            "Drive Free" -> AnalyticsEvents.subscribedDriveFree
            else -> null
        }?.let(AnalyticsDispatcher::dispatchEvent)
    }

    /**
     * Throws IllegalArgumentException rather than emitting an error when the invoice address is
     * missing; the user's id is sent as the payment account number.
     */
    private suspend fun addBillingInfo(state: SubscriptionFormState, user: User): Boolean {
        val invoiceAddress = requireNotNull(state.invoiceAddress) {
            "Can't add billing info without a valid Invoice Address"
        }
        val body = BillingInfoBody(
            taxNumber = state.fiscalCode,
            paymentAccountNumber = user.id,
            address = invoiceAddress,
        )
        return setBillingInfoUseCase
            .updateBillingInfo(body)
            .fold(
                ifSuccess = {
                    true
                },
                ifFailure = { error ->
                    selectedItem.emitError(error)
                    false
                },
            )
    }

    private suspend fun createContract(state: SubscriptionFormState): Subscription? {
        // Uses the same address choice as buildSummaryRows. The address is checked before
        // tariffId, and both throw IllegalArgumentException instead of going to selectedItem.
        val address = (if (state.invoiceAddressSameAsDeliveryAddress) state.invoiceAddress else state.deliveryAddress) ?: throw IllegalArgumentException("Shipping address must be provided")
        val body = ContractSignRequestBody(
            orderRfidCard = state.orderAnRfidCard,
            shippingAddress = address,
            tariffId = state.tariffId ?: throw IllegalArgumentException("Tariff Id is missing"),
            vehicleIdentificationNumber = vehicleIdentificationNumberProvider.getVehicleIdentificationNumber(),
        )

        // Only a failed sign call becomes a published error and a null result.
        return chargeAndPayApi.signContract(body)
            .fold(
                ifSuccess = { subscription ->
                    subscription
                },
                ifFailure = { error ->
                    selectedItem.emitError(error)
                    null
                },
            )
    }

    /**
     * Each name part prefers the form value, then the account value, then an empty string.
     */
    private suspend fun saveCustomerName(state: SubscriptionFormState, user: User) {
        val firstName = state.firstName ?: user.firstName.orEmpty()
        val lastName = state.lastName ?: user.lastName.orEmpty()
        identityApi.updateUserInfo(firstName, lastName)
    }

    /**
     * Joins non-blank parts with newlines: name, first address line, second address line, "city
     * zip", state, then the resolved country name. The country name has no trailing newline. With
     * a blank name, no second line and a blank state, the result has three lines.
     */
    private fun ChargeAndPayAddress.format(): UiText {
        val builder = StringBuilder()

        name?.takeIf(String::isNotBlank)?.let {
            builder.appendLine(name)
        }

        builder.appendLine(addressLine1)

        addressLine2?.takeIf(String::isNotBlank)?.let {
            builder.appendLine(addressLine2)
        }

        builder.appendLine("$city $zip")

        state?.takeIf(String::isNotBlank)?.let {
            builder.appendLine(state)
        }

        builder.append(countryNameResolver.resolve(countryCode))

        return UiText.PlainText(builder.toString())
    }
}
