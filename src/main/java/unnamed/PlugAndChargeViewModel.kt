/*
 * Turns wallet, car and charge-and-pay API data into the flows a subscription and Plug & Charge
 * screen observes, and carries out that screen's actions. Wallet state yields the active
 * subscription and its linked RFID card, and most display flows are mapped from those two. The
 * selected car's VIN goes through an eligibility check and is combined with the Plug & Charge
 * state into one eligibility value. That state lives in an event flow fed by API fetches, user
 * actions and polling, and null there is read as Disabled. Enabling or disabling emits a pending
 * state, sends the request, then polls until the backend reports the target state or a minute
 * passes.
 */
package unnamed

import android.content.res.Resources
import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Car
import com.lansanor.android.emsp.network.api.chargeAndPay.models.PlugAndChargeState
import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Tariff
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/**
 * Implements the screen contract of BaseChargingViewModel: the observe functions hand out the
 * private flows declared below, the event functions hand out the shared flows the screen collects,
 * and the action functions launch coroutines through launchInScope with viewModelScope.
 */
class PlugAndChargeViewModel(
    internal val appConfig: AppConfig,
    internal val resources: Resources,
    internal val walletRepository: WalletRepository,
    internal val chargeAndPayApi: ChargeAndPayApi,
    private val currencyFormatter: CurrencyFormatter,
    internal val carRepository: SuspendSource,
    private val vinProvider: VinProvider,
    private val subscriptionTermsAndConditionsGuard: Clock4,
    internal val followupSubscriptionResolver: FollowupSubscriptionResolver,
    internal val plugAndChargeVinEligibilityUseCase: PlugAndChargeVinEligibilityUseCase,
    internal val subscriptionItemMapper: SubscriptionItemMapper,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : BaseChargingViewModel(), CoroutineLauncher {

    /**
     * Set only by startPlugAndChargePolling, which replaces it on each start, so it holds at most
     * the latest poll; being lateinit, it is read only after an isInitialized check.
     */
    private lateinit var plugAndChargePollingJob: Job

    // region Events
    private val termsAndConditions: MutableSharedFlow<Unit> = createEventFlow()
    private val addRfidCard: MutableSharedFlow<Unit> = createEventFlow()
    /**
     * Carries the active subscription's id, emitted by onManageSubscriptionClicked.
     */
    private val manageSubscription: MutableSharedFlow<String> = createEventFlow()
    /**
     * Carries the id passed to subscribe.
     */
    private val subscriptionSelected: MutableSharedFlow<String> = createEventFlow()
    private val close: MutableSharedFlow<Unit> = createEventFlow()
    private val cancelSubscription: MutableSharedFlow<Unit> = createEventFlow()
    // endregion

    // region Subscription and RFID card flows
    private val activeSubscription: Flow<Subscription> =
        walletRepository.state.mapNotNull { state -> state.subscriptions.firstOrNull { it.status == Subscription.Status.Active } }

    /**
     * Every subscription in the wallet, whatever its status; an empty list makes hasSubscriptions
     * false.
     */
    private val subscriptions: Flow<List<Subscription>> =
        walletRepository.state.map { state -> state.subscriptions }

    private val rfidCards: Flow<List<RfidCard>> =
        walletRepository.state.map { state -> state.rfidCards }

    /**
     * The first card whose subscriptionId matches the active subscription's id, or null; combine
     * emits only after both the active subscription and the card list have produced a value.
     */
    private val selectedRfidCard: Flow<RfidCard?> =
        combine(activeSubscription, rfidCards) { subscription, cards ->
            cards.firstOrNull { it.subscriptionId == subscription.id }
        }

    /**
     * Looks up the active subscription's tariff by id; with no match, or when the tariff request
     * failed and gave an empty list, the fee is an empty string.
     */
    private val monthlyFee: Flow<String> =
        combine(activeSubscription.distinctUntilChanged(), tariffsFlowInternal()) { subscription, tariffs ->
            tariffs.firstOrNull { it.id == subscription.tariffId }?.formattedMonthlyFee().orEmpty()
        }

    private val isRfidCardLinked: Flow<Boolean> =
        combine(activeSubscription, selectedRfidCard) { _, card -> card != null }

    private val isSubscriptionActive: Flow<Boolean> =
        activeSubscription.map { subscription -> subscription.status == Subscription.Status.Active }

    /**
     * True only when no card is linked to the active subscription; a card linked to another
     * subscription does not count.
     */
    private val canOrderRfidCard: Flow<Boolean> =
        combine(activeSubscription, selectedRfidCard) { subscription, card ->
            subscription.status == Subscription.Status.Active && card == null
        }

    private val activeSubscriptionId: Flow<String> =
        activeSubscription.map { subscription -> subscription.id }

    private val hasSubscriptions: Flow<Boolean> =
        subscriptions.map { list -> list.isNotEmpty() }

    private val isPlugAndChargeIncluded: Flow<Boolean> =
        activeSubscription.map { subscription -> subscription.plugAndCharge != null }

    /**
     * Example: no linked card and an active subscription still shows the section, so a card can be
     * ordered from it.
     */
    private val isRfidCardSectionVisible: Flow<Boolean> =
        combine(selectedRfidCard, activeSubscription) { card, subscription ->
            card != null || subscription.status == Subscription.Status.Active
        }

    private val subscriptionStatusLabel: Flow<UiText.ResourceRef> =
        activeSubscription.map { subscription ->
            UiText.ResourceRef(
                if (subscription.status == Subscription.Status.Active) ChargeAndPayStrings.subscriptionActive
                else ChargeAndPayStrings.subscriptionInactive
            )
        }

    private val hasRfidCard: Flow<Boolean> =
        selectedRfidCard.map { card -> card != null }

    private val rfidCardNumber: Flow<String> =
        selectedRfidCard.map { card -> card?.number.orEmpty() }

    private val rfidCardName: Flow<String> =
        selectedRfidCard.map { card -> card?.label.orEmpty() }

    private val isRfidCardActive: Flow<Boolean> =
        selectedRfidCard.map { card -> card?.status == RfidCard.State.Active }

    /**
     * A null card and any status other than RfidCard.State.Active fall to the inactive text; the
     * icon and color flows below use the same test.
     */
    private val rfidCardStatusText: Flow<Int> =
        selectedRfidCard.map { card ->
            if (card?.status == RfidCard.State.Active) ChargeAndPayStrings.rfidCardActive else ChargeAndPayStrings.rfidCardInactive
        }

    private val rfidCardStatusIcon: Flow<Int> =
        selectedRfidCard.map { card ->
            if (card?.status == RfidCard.State.Active) ChargeAndPayIcons.rfidCardActive else ChargeAndPayIcons.rfidCardInactive
        }

    private val rfidCardStatusColor: Flow<Int> =
        selectedRfidCard.map { card ->
            if (card?.status == RfidCard.State.Active) ChargeAndPayColors.active else ChargeAndPayColors.inactive
        }

    private val isLoading: MutableSharedFlow<Boolean> = createEventFlow()

    /**
     * Unlike hasRfidCard, true when any card exists in the wallet, even one linked to another
     * subscription or to none.
     */
    private val hasRfidCards: Flow<Boolean> =
        rfidCards.map { cards -> cards.isNotEmpty() }
    // endregion

    // region Plug and charge flows
    private val selectedCar: Flow<Car> =
        carRepository.states.mapNotNull { carResult -> carResult.selectedCar }

    /**
     * Cars without a VIN are skipped, so nothing that combines vin emits until the selected car
     * has one.
     */
    private val vin: Flow<String> =
        selectedCar.mapNotNull { car -> car.vin }

    /**
     * Written by fetchPlugAndChargeState, the enable and disable actions, the error path and
     * setPlugAndChargeState; null means no active subscription or no Plug & Charge data and
     * becomes Disabled below.
     */
    private val plugAndChargeStateEvents: MutableSharedFlow<PlugAndChargeState?> = createEventFlow()

    private val plugAndChargeStateChanges: Flow<PlugAndChargeState> =
        plugAndChargeStateEvents.map { state -> state ?: PlugAndChargeState.Disabled }

    /**
     * Started eagerly so getPlugAndChargeStateValue can read the latest state without suspending;
     * it holds Disabled until the first emission.
     */
    private val plugAndChargeState: StateFlow<PlugAndChargeState> =
        plugAndChargeStateChanges.stateIn(viewModelScope, SharingStarted.Eagerly, PlugAndChargeState.Disabled)

    /**
     * True while isVinRegistered runs for the current VIN; combined into plugAndChargeEligibility
     * alongside the check's result.
     */
    internal val isCheckingVinEligibility = MutableStateFlow(false)

    /**
     * Started eagerly with false, so the eligibility treats the VIN as not eligible until the
     * first check returns.
     */
    private val isVinEligible: StateFlow<Boolean> =
        vin.map { vin ->
            isCheckingVinEligibility.value = true
            // The flag is raised before and lowered after this suspending call, so eligibility
            // observers see a checking phase for each new VIN.
            val eligible = plugAndChargeVinEligibilityUseCase.isVinRegistered(vin)
            isCheckingVinEligibility.value = false
            eligible
        }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * combine waits for a first value from all four sources, so nothing emits until a Plug &
     * Charge state event and an active subscription exist; distinctUntilChanged stops the flags
     * below from re-emitting when the combined value is equal.
     */
    private val plugAndChargeEligibility: Flow<PlugAndChargeEligibility> =
        combine(
            plugAndChargeStateChanges,
            activeSubscription,
            isVinEligible,
            isCheckingVinEligibility
        ) { state, subscription, vinEligible, checkingVin ->
            PlugAndChargeEligibility.of(state, subscription, vinEligible, checkingVin)
        }.distinctUntilChanged()

    private val isPlugAndChargeAvailable: Flow<Boolean> =
        plugAndChargeEligibility.map { it.isAvailable }

    private val isEnablePlugAndChargeVisible: Flow<Boolean> =
        plugAndChargeEligibility.map { it.canEnable }

    private val isDisablePlugAndChargeVisible: Flow<Boolean> =
        plugAndChargeEligibility.map { it.canDisable }

    private val isVinMissing: Flow<Boolean> =
        plugAndChargeEligibility.map { it.isVinMissing }

    private val isVehicleIneligible: Flow<Boolean> =
        plugAndChargeEligibility.map { it.isVehicleIneligible }

    private val isPlugAndChargePending: Flow<Boolean> =
        plugAndChargeEligibility.map { it.isPending }

    private val hasPlugAndChargeError: Flow<Boolean> =
        plugAndChargeEligibility.map { it.hasError }

    /**
     * A missing payment method counts only once the subscriber is known: it is the subscriber's
     * payment account.
     */
    private val isPaymentMethodMissing: Flow<Boolean> =
        flow {
            // A failed request leaves the subscriber null, so the flow emits false; each
            // collection makes its own request and emits once.
            val subscriber = (chargeAndPayApi.getSubscriber() as? ApiResult.Success)?.value
            emit(subscriber != null && subscriber.paymentAccountNumber == null)
        }

    /**
     * Fills the tariffName placeholder of the string resource with the subscription's tariff name.
     */
    private val tariffDescription: Flow<String> =
        activeSubscription.map { subscription ->
            resources.getString(ChargeAndPayStrings.tariffName, subscription.tariffName)
        }

    /**
     * Rebuilt on each wallet change; subscriptions whose tariff is not in the list are dropped, so
     * a failed tariff request yields no items at all.
     */
    private val subscriptionItems: Flow<List<SubscriptionItem>> =
        combine(walletRepository.state, tariffsFlowInternal()) { state, tariffs ->
            state.subscriptions.mapNotNull { subscription ->
                val tariff = tariffs.firstOrNull { it.id == subscription.tariffId } ?: return@mapNotNull null
                // The card may be null, and the mapper receives it as is.
                val card = state.rfidCards.firstOrNull { it.subscriptionId == subscription.id }
                subscriptionItemMapper.map(subscription, tariff, card)
            }
        }

    /**
     * Visible when the eligibility allows either enabling or disabling; both sources are this
     * class's own flows, reached through the overrides.
     */
    private val isPlugAndChargeToggleVisible: Flow<Boolean> =
        combine(observeIsEnablePlugAndChargeVisible(), observeIsDisablePlugAndChargeVisible()) { canEnable, canDisable ->
            canEnable || canDisable
        }

    /**
     * Shows the VIN only while Plug & Charge is Enabled on a subscription that includes it;
     * example: PendingEnable gives an empty string.
     */
    private val plugAndChargeVin: Flow<String> =
        combine(vin, activeSubscription, plugAndChargeStateChanges) { vin, subscription, state ->
            if (subscription.plugAndCharge != null && state == PlugAndChargeState.Enabled) vin else ""
        }

    private val plugAndChargeStatusText: Flow<String> =
        plugAndChargeStateChanges.map { state ->
            resources.getString(
                when (state) {
                    // Disabled and any state not listed here fall to the else branch.
                    PlugAndChargeState.Enabled -> ChargeAndPayStrings.plugAndChargeEnabled
                    PlugAndChargeState.PendingEnable -> ChargeAndPayStrings.plugAndChargeEnabling
                    PlugAndChargeState.PendingDisable -> ChargeAndPayStrings.plugAndChargeDisabling
                    PlugAndChargeState.Error -> ChargeAndPayStrings.plugAndChargeError
                    else -> ChargeAndPayStrings.plugAndChargeDisabled
                }
            )
        }

    private val plugAndChargeDescription: Flow<String> =
        plugAndChargeStateChanges.map { state ->
            resources.getString(
                if (state == PlugAndChargeState.Enabled) ChargeAndPayStrings.plugAndChargeEnabledDescription
                else ChargeAndPayStrings.plugAndChargeDisabledDescription
            )
        }

    /**
     * Example: available but PendingDisable gives false, so the switch cannot be pressed again
     * while a request is in flight.
     */
    private val isPlugAndChargeToggleEnabled: Flow<Boolean> =
        combine(plugAndChargeEligibility, plugAndChargeStateChanges) { eligibility, state ->
            eligibility.isAvailable &&
                state != PlugAndChargeState.PendingEnable &&
                state != PlugAndChargeState.PendingDisable
        }

    private val isPlugAndChargeEnabled: Flow<Boolean> =
        plugAndChargeStateChanges.map { state -> state == PlugAndChargeState.Enabled }

    private val isVinHintVisible: Flow<Boolean> =
        plugAndChargeEligibility.map { it.isVinMissing || it.isVehicleIneligible }

    /**
     * Counts PendingEnable as checked, so the switch stays on while enabling; PendingDisable
     * counts as unchecked.
     */
    private val isPlugAndChargeChecked: Flow<Boolean> =
        combine(plugAndChargeEligibility, plugAndChargeStateChanges) { eligibility, state ->
            eligibility.isAvailable &&
                (state == PlugAndChargeState.Enabled || state == PlugAndChargeState.PendingEnable)
        }

    /**
     * Only Enabled and Error get their own color; pending and disabled states share the inactive
     * one.
     */
    private val plugAndChargeStatusColor: Flow<Int> =
        plugAndChargeStateChanges.map { state ->
            when (state) {
                PlugAndChargeState.Enabled -> ChargeAndPayColors.active
                PlugAndChargeState.Error -> ChargeAndPayColors.error
                else -> ChargeAndPayColors.inactive
            }
        }

    /**
     * Dims the section to half opacity while either request is pending.
     */
    private val plugAndChargeAlpha: Flow<Float> =
        plugAndChargeStateChanges.map { state ->
            if (state == PlugAndChargeState.PendingEnable || state == PlugAndChargeState.PendingDisable) 0.5f else 1f
        }

    /**
     * Uses the same pending test as the alpha, but also requires the eligibility to report
     * availability.
     */
    private val isPlugAndChargeProgressVisible: Flow<Boolean> =
        combine(plugAndChargeEligibility, plugAndChargeStateChanges) { eligibility, state ->
            eligibility.isAvailable &&
                (state == PlugAndChargeState.PendingEnable || state == PlugAndChargeState.PendingDisable)
        }

    private val plugAndChargeError: MutableSharedFlow<Unit> = createEventFlow()
    private val enterVin: MutableSharedFlow<Unit> = createEventFlow()
    internal val reloadEvents: MutableSharedFlow<Unit> = createEventFlow()
    internal val spinnerEvents: MutableSharedFlow<Unit> = createEventFlow()
    internal val resetEvents: MutableSharedFlow<Unit> = createEventFlow()
    internal val subscriptionIdEvents: MutableSharedFlow<String> = createEventFlow()
    // endregion

    // region Side Effect Methods
    private suspend fun emitPlugAndChargeErrorSuspend() {
        // Signals the screen, sets the state to Error, then cancels any running poll, which keeps
        // that poll from replacing Error with a state it fetches later.
        plugAndChargeErrorEvents().emit(Unit)
        plugAndChargeStateEvents.emit(PlugAndChargeState.Error)
        cancelPlugAndChargePolling()
    }

    /**
     * Example: a disable started while an enable poll runs cancels that poll, so only one loop
     * writes state at a time.
     */
    private fun startPlugAndChargePolling(state: PlugAndChargeState) {
        cancelPlugAndChargePolling()
        plugAndChargePollingJob = launchInScope(viewModelScope) {
            // Give up waiting for the backend to reach the requested state after one minute
            withTimeoutOrNull(1.minutes) {
                // Each fetch also emits its result into the state flow, so the screen updates on
                // every poll. The first fetch runs at once and then every 5 seconds, so about 12
                // fetches fit in the minute; on timeout the last fetched state stays and no error
                // is raised.
                while (fetchPlugAndChargeState() != state) {
                    delay(5.seconds)
                }
            }
        }
    }

    /**
     * Example: if the formatter gives 9,99 € and the per-month string is month, the result is 9,99
     * €/month.
     */
    internal fun Tariff.formattedMonthlyFee(): String {
        val month = resources.getString(ChargeAndPayStrings.perMonth)
        return currencyFormatter.format(Money(subscriptionMonthlyFee, currency)) + "/" + month
    }

    private fun cancelPlugAndChargePolling() {
        // A finished or never-started job is left alone; the isInitialized check avoids the
        // exception that reading an unset lateinit throws.
        if (::plugAndChargePollingJob.isInitialized && plugAndChargePollingJob.isActive) {
            plugAndChargePollingJob.cancel()
        }
    }
    // endregion

    // region Data Fetching Methods
    internal suspend fun fetchPlugAndChargeState(): PlugAndChargeState? {
        // Takes the first Active subscription from a fresh API request, not from wallet state; a
        // failed request counts the same as having none.
        val activeSubscription = when (val result = chargeAndPayApi.getSubscriptions()) {
            is ApiResult.Success -> result.data.firstOrNull { it.status == Subscription.Status.Active }
            is ApiResult.Failure -> null
        }
        val plugAndChargeState = activeSubscription?.plugAndCharge?.state

        // Emits even null, which downstream reads as Disabled, then returns the raw value so the
        // polling loop can compare it with its target.
        plugAndChargeStateEvents.emit(plugAndChargeState)
        return plugAndChargeState
    }

    /**
     * A cold flow: each collector, and each call of this function, makes its own getTariffs
     * request; a failure emits an empty list instead of throwing.
     */
    private fun tariffsFlowInternal(): Flow<List<Tariff>> = flow {
        val tariffs = when (val result = chargeAndPayApi.getTariffs()) {
            is ApiResult.Failure -> emptyList()
            is ApiResult.Success -> result.data
        }
        emit(tariffs)
    }
    // endregion

    // region Overridden Interface Methods
    override fun observePlugAndChargeDescription(): Flow<String> = plugAndChargeDescription

    override fun observeIsPlugAndChargeToggleEnabled(): Flow<Boolean> = isPlugAndChargeToggleEnabled

    override fun observeIsPlugAndChargeEnabled(): Flow<Boolean> = isPlugAndChargeEnabled

    override fun observeIsPlugAndChargeToggleVisible(): Flow<Boolean> = isPlugAndChargeToggleVisible

    override fun observeIsPlugAndChargeProgressVisible(): Flow<Boolean> = isPlugAndChargeProgressVisible

    override fun observePlugAndChargeVin(): Flow<String> = plugAndChargeVin

    override fun observePlugAndChargeStatusColor(): Flow<Int> = plugAndChargeStatusColor

    override fun observePlugAndChargeAlpha(): Flow<Float> = plugAndChargeAlpha

    override fun observePlugAndChargeStatusText(): Flow<String> = plugAndChargeStatusText

    override fun observeIsPlugAndChargeAvailable(): Flow<Boolean> = isPlugAndChargeAvailable

    override fun observeIsPlugAndChargeChecked(): Flow<Boolean> = isPlugAndChargeChecked

    override fun observeCanOrderRfidCard(): Flow<Boolean> = canOrderRfidCard

    override fun observeIsSubscriptionActive(): Flow<Boolean> = isSubscriptionActive

    /**
     * False when no tariffs came back, for instance after a failed request, or when the resolver
     * reports an upcoming subscription; each call builds a new flow with its own tariff request.
     */
    override fun observeCanChangeTariff(): Flow<Boolean> =
        combine(tariffsFlowInternal(), walletRepository.state) { tariffs, state ->
            tariffs.isNotEmpty() && !followupSubscriptionResolver.hasUpcomingSubscription(state.subscriptions)
        }

    override fun observeIsPlugAndChargeIncluded(): Flow<Boolean> = isPlugAndChargeIncluded

    override fun observeItems(): Flow<List<SubscriptionItem>> = subscriptionItems

    override fun onOrderRfidCardClicked() {
        launchInScope(viewModelScope) {
            // The add-card event is emitted only from the block handed to the guard, which also
            // receives the terms event flow.
            subscriptionTermsAndConditionsGuard.checkTerms(termsAndConditionsEvents()) {
                addRfidCard.emit(Unit)
            }
        }
    }

    override fun onManageSubscriptionClicked() {
        launchInScope(viewModelScope) {
            // take(1) suspends until an active subscription exists and then emits its id once, so
            // each click sends at most one event.
            activeSubscription.take(1).collectLatest { subscription ->
                manageSubscription.emit(subscription.id)
            }
        }
    }

    override fun subscribe(subscriptionId: String) {
        launchInScope(viewModelScope) {
            // Goes through subscriptionSelectedEvents, which returns the same flow the screen
            // collects.
            subscriptionSelectedEvents().emit(subscriptionId)
        }
    }

    override fun disablePlugAndCharge() {
        launchInScope(viewModelScope) {
            // Suspends until the wallet has an active subscription; with none, this coroutine
            // keeps waiting.
            val subscriptionId = activeSubscription.take(1).first().id
            // Pending is emitted before the request, so the toggle is disabled and shows progress
            // while the request runs.
            plugAndChargeStateEvents.emit(PlugAndChargeState.PendingDisable)
            // On success the backend is polled until it reports Disabled; on failure the state is
            // set to Error and polling stops.
            when (chargeAndPayApi.disablePlugAndCharge(subscriptionId)) {
                is ApiResult.Success -> startPlugAndChargePolling(PlugAndChargeState.Disabled)
                is ApiResult.Failure -> emitPlugAndChargeErrorSuspend()
            }
        }
    }

    override fun enablePlugAndCharge() {
        launchInScope(viewModelScope) {
            val subscriptionId = activeSubscription.take(1).first().id
            // An empty VIN ends the coroutine here, before any pending state is emitted, so the
            // toggle does not change.
            val vin = vinProvider.getVehicleIdentificationNumber().ifEmpty { return@launchInScope }
            plugAndChargeStateEvents.emit(PlugAndChargeState.PendingEnable)
            // On success the backend may still be switching. Polling waits until it reports
            // Enabled, and a failed request shows Error.
            // The VIN is the PCID: the eligibility check looks the certificate up by it.
            when (chargeAndPayApi.linkPcid(subscriptionId, vin)) {
                is ApiResult.Success -> startPlugAndChargePolling(PlugAndChargeState.Enabled)
                is ApiResult.Failure -> emitPlugAndChargeErrorSuspend()
            }
        }
    }

    override fun observeHasPlugAndChargeError(): Flow<Boolean> = hasPlugAndChargeError

    override fun observeIsPlugAndChargePending(): Flow<Boolean> = isPlugAndChargePending

    override fun observeState(): Flow<UiText.ResourceRef> = subscriptionStatusLabel

    override suspend fun fetchToken(): String {
        // The token is the active subscription's id; the call suspends until one exists.
        val subscription = activeSubscription.take(1).first()
        return subscription.id
    }

    override fun observeHasSubscriptions(): Flow<Boolean> = hasSubscriptions

    override fun observeTariffDescription(): Flow<String> = tariffDescription

    override fun observeIsPaymentMethodMissing(): Flow<Boolean> = isPaymentMethodMissing

    override fun observeHasRfidCards(): Flow<Boolean> = hasRfidCards

    override fun observeIsVinMissing(): Flow<Boolean> = isVinMissing

    override fun closeEvents(): MutableSharedFlow<Unit> = close

    override fun observeIsVehicleIneligible(): Flow<Boolean> = isVehicleIneligible

    override fun manageSubscriptionEvents(): MutableSharedFlow<String> = manageSubscription

    override fun observeIsVinHintVisible(): Flow<Boolean> = isVinHintVisible

    override fun cancelSubscriptionEvents(): MutableSharedFlow<Unit> = cancelSubscription

    override fun observeIsEnablePlugAndChargeVisible(): Flow<Boolean> = isEnablePlugAndChargeVisible

    override fun addRfidCardEvents(): MutableSharedFlow<Unit> = addRfidCard

    override fun observeIsRfidCardSectionVisible(): Flow<Boolean> = isRfidCardSectionVisible

    override fun enterVinEvents(): MutableSharedFlow<Unit> = enterVin

    override fun observeIsDisablePlugAndChargeVisible(): Flow<Boolean> = isDisablePlugAndChargeVisible

    override fun termsAndConditionsEvents(): MutableSharedFlow<Unit> = termsAndConditions

    override fun observeRfidCardStatusColor(): Flow<Int> = rfidCardStatusColor

    override fun plugAndChargeErrorEvents(): MutableSharedFlow<Unit> = plugAndChargeError

    override fun refreshData() {
        launchInScope(viewModelScope) {
            // Loading is raised before the three tasks and lowered in finally, so it drops even
            // when a task fails or the coroutine is cancelled.
            val loading = isLoadingEvents()
            loading.sendEvent(true)
            try {
                // The three tasks run concurrently and awaitAll waits for all of them; if one
                // throws, the failure cancels the others and propagates once finally has run.
                awaitAll(
                    async { walletRepository.clearCards() },
                    async { fetchPlugAndChargeState() },
                    async { carRepository.refresh() }
                )
            } finally {
                loading.sendEvent(false)
            }
        }
    }

    override fun observeRfidCardNumber(): Flow<String> = rfidCardNumber

    override fun subscriptionSelectedEvents(): MutableSharedFlow<String> = subscriptionSelected

    override fun observeRfidCardStatusIcon(): Flow<Int> = rfidCardStatusIcon

    override fun observeRfidCardStatusText(): Flow<Int> = rfidCardStatusText

    override fun observeIsRfidCardActive(): Flow<Boolean> = isRfidCardActive

    /**
     * Reads the eagerly started StateFlow, so it returns Disabled before any state event has been
     * emitted.
     */
    fun getPlugAndChargeStateValue(): PlugAndChargeState = plugAndChargeState.value

    /**
     * Feeds the same event flow as fetches and actions, so a running poll may later overwrite the
     * value set here.
     */
    internal suspend fun setPlugAndChargeState(state: PlugAndChargeState) {
        plugAndChargeStateEvents.emit(state)
    }

    /**
     * Unsubscribing asks the screen to confirm the cancellation.
     */
    override fun unsubscribe() {
        launchInScope(viewModelScope) {
            cancelSubscription.emit(Unit)
        }
    }

    /**
     * The screen calls this when the enable dialog returns its result.
     */
    override fun onPause() = enablePlugAndCharge()

    /**
     * The screen calls this from its overflow menu.
     */
    override fun onResume() = onManageSubscriptionClicked()

    /**
     * The screen calls this on every resume, so its data is loaded again.
     */
    override fun clear() = refreshData()

    override fun observeRfidCardName(): Flow<String> = rfidCardName

    override fun isLoadingEvents(): MutableSharedFlow<Boolean> = isLoading

    override fun observeHasRfidCard(): Flow<Boolean> = hasRfidCard

    /**
     * The linked card's id, or null when no card is linked.
     */
    override fun observeRfidCardId(): Flow<String?> = selectedRfidCard.map { card -> card?.id }

    /**
     * The day the active subscription started.
     */
    override fun observeSubscriptionDate(): Flow<String> =
        activeSubscription.map { subscription -> DateFormats.format(subscription.startDate) }
    // endregion

    object SubscriptionStatusComparator : Comparator<Subscription> {
        /**
         * compareValues puts null before any value: a subscription with a null status or sort
         * comes first, and equal sorts return 0.
         */
        override fun compare(a: Subscription, b: Subscription): Int {
            return compareValues(a.status?.sort, b.status?.sort)
        }
    }
}
