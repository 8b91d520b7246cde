/*
 * Loads one subscription by id, looks up its tariff, and turns the result into one shared stream
 * of session events. Every UI-facing flow is derived from that stream. The refreshTrigger counter
 * restarts the load, and flatMapLatest drops any load still running for the old value. The shared
 * stream replays its latest event to new collectors and runs only while something collects it.
 * Each load also writes selectedTariff, which feeds the tariff name, price, selection flags and
 * cancellation URL, and downloadSelectedPricing reads it.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Tariff
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn

class SubscriptionViewModel2(
    internal val subscriptionId: String,
    internal val chargeAndPayApi: ChargeAndPayApi,
    internal val subscriptionItemFactory: SubscriptionItemFactory,
    private val tariffPricingDownloadManager: TariffSelectionHandler,
    private val cancellationUrlEncoder: SuspendStringProvider,
    private val featureFlagManager: FeatureFlags2,
    private val disclaimerResolver: DisclaimerResolver
) : SubscriptionViewModelBase() {

    /**
     * Starts at 0. MutableStateFlow skips values equal to the current one, so only a changed
     * number restarts the load.
     */
    private val refreshTrigger: MutableStateFlow<Int> = MutableStateFlow(0)
    /**
     * Stays null until a load yields a tariff. Each later load overwrites it, so a load whose
     * subscription yields null clears it back to null.
     */
    internal val selectedTariff: MutableStateFlow<Tariff?> = MutableStateFlow(null)

    // Reloads the subscription every time refreshTrigger changes
    private val state: Flow<ChargeSessionEvent2> =
        refreshTrigger.flatMapLatest {
            flow {
                // The subscription result is kept unwrapped because createState below receives the
                // whole result, not just its value.
                val subscription = chargeAndPayApi.getSubscription(subscriptionId)
                // When the subscription yields null, getTariff is never called and the tariff
                // becomes null. The tariff is assigned before the event is emitted.
                selectedTariff.value = subscription.valueIfSuccessfulOrNull()
                    ?.let { chargeAndPayApi.getTariff(it.tariffId).valueIfSuccessfulOrNull() }
                emit(subscriptionItemFactory.createState(subscription, disclaimerResolver))
            }
        }.shareIn(viewModelScope, SharingStarted.WhileSubscribed(), replay = 1)

    /**
     * The five flows below each keep only SessionEnded events and read one field. Other event
     * types emit nothing here, so collectors keep the last value they received.
     */
    private val errorMessageState: Flow<String> = state
        .filterIsInstance<ChargeSessionEvent2.SessionEnded>()
        .map { value -> value.errorMessage }

    private val loadingState: Flow<Boolean> = state
        .filterIsInstance<ChargeSessionEvent2.SessionEnded>()
        .map { value -> value.isLoading }

    private val submitEnabledState: Flow<Boolean> = state
        .filterIsInstance<ChargeSessionEvent2.SessionEnded>()
        .map { value -> value.isSubmitEnabled }

    private val cancellableState: Flow<Boolean> = state
        .filterIsInstance<ChargeSessionEvent2.SessionEnded>()
        .map { value -> value.isCancellable }

    private val disclaimerState: Flow<UiText.ResourceLabel> = state
        .filterIsInstance<ChargeSessionEvent2.SessionEnded>()
        .map { value -> value.disclaimer }

    /**
     * Emits only after both inputs have emitted once. For example, submit enabled with cancellable
     * false gives true, while cancellable true gives false whatever submit is.
     */
    private val confirmEnabledState: Flow<Boolean> = combine(
        submitEnabledState,
        cancellableState,
        transform = { enabled, cancellable -> enabled && !cancellable }
    )

    /**
     * Unlike the filtered flows, these three emit on every event, true or false by event type. A
     * SessionCancelled event gives false here and true in processingState.
     */
    private val priceLoadingState: Flow<Boolean> = flow {
        state.collect { value -> emit(value is ChargeSessionEvent2.SessionEnded) }
    }

    private val processingState: Flow<Boolean> = flow {
        state.collect { value -> emit(value is ChargeSessionEvent2.SessionCancelled) }
    }

    private val tariffUrlState: Flow<Boolean> = flow {
        state.collect { value -> emit(value is ChargeSessionEvent2.SessionFailed) }
    }

    private val displayState: Flow<UiText> = state
        .filterIsInstance<ChargeSessionEvent2.SessionCancelled>()
        .map { value -> value.message }

    /**
     * The items are rebuilt from the subscription carried in each SessionEnded event.
     */
    private val itemsState: Flow<List<ChargingConditions.ChargingCondition?>> = state
        .filterIsInstance<ChargeSessionEvent2.SessionEnded>()
        .map { value -> subscriptionItemFactory.toChargingConditions(value.subscription) }

    /**
     * Taken straight from the selection handler, so refreshTrigger does not restart it.
     */
    private val pricingDownloadState = tariffPricingDownloadManager.tariffFlow

    /**
     * Emits on every event. It is true only for a SessionCancelled event whose isConnected is
     * true, and false for all other events.
     */
    private val connectivityState: Flow<Boolean> = state
        .map { value: ChargeSessionEvent2? ->
            (value as? ChargeSessionEvent2.SessionCancelled)?.isConnected ?: false
        }
    /**
     * Maps the feature being on to 8 and off to 0, independently of the subscription load.
     */
    private val featureFlagState = featureFlagManager
        .observeFeature(ConsentType.featureName())
        .map { enabled: Boolean -> if (enabled) 8 else 0 }
    /**
     * Calls the suspending fetch only while a tariff is set, and the result does not depend on
     * which tariff it is. A reload that assigns an equal tariff emits nothing, so it triggers no
     * new fetch.
     */
    private val cancellationUrlState: Flow<String?> = selectedTariff
        .map { tariff: Tariff? -> tariff?.let { cancellationUrlEncoder.fetch() } }
    /**
     * Falls back to the id when the name is null. Both are null when no tariff is set.
     */
    private val pricingNameState: Flow<String?> = selectedTariff
        .map { tariff: Tariff? -> tariff?.name ?: tariff?.id }
    private val pricingValueState: Flow<String?> = selectedTariff
        .map { tariff: Tariff? -> tariff?.display }
    /**
     * These two flows always emit opposite values for the same tariff.
     */
    private val tariffSelectedPrompt: Flow<Boolean> = selectedTariff
        .map { tariff: Tariff? -> tariff != null }
    private val tariffAvailablePrompt: Flow<Boolean> = selectedTariff
        .map { tariff: Tariff? -> tariff == null }

    /**
     * Fetches on every call and, unlike cancellationUrlState, does not need a selected tariff.
     */
    override suspend fun fetchCancellationUrl(): String? = cancellationUrlEncoder.fetch()

    override fun getPricingState(): Flow<DownloadedFile?> = pricingDownloadState

    override fun getDisclaimerEvent(): Flow<UiText.ResourceLabel?> = disclaimerState

    override fun getIsCancellable(): Flow<Boolean?> = cancellableState

    override fun getIsSubmitEnabled(): Flow<Boolean?> = submitEnabledState

    override fun getIsConfirmEnabled(): Flow<Boolean?> = confirmEnabledState

    override fun getCancellationUrl(): Flow<String?> = cancellationUrlState

    override fun getIsLoading(): Flow<Boolean?> = loadingState

    override fun getErrorMessage(): Flow<String?> = errorMessageState

    override fun getIsPriceLoading(): Flow<Boolean?> = priceLoadingState

    override fun getTariffResult(): Flow<UiText> = displayState

    override fun getIsProcessing(): Flow<Boolean?> = processingState

    override fun getSubscriptionItems(): Flow<List<ChargingConditions.ChargingCondition?>> = itemsState

    override fun getBadgeCount(): Flow<Int?> = featureFlagState

    override fun getIsOffline(): Flow<Boolean?> = connectivityState

    override fun getTariffPrice(): Flow<String?> = pricingValueState

    override fun getTariffName(): Flow<String?> = pricingNameState

    override fun getIsSuccess(): Flow<Boolean?> = tariffUrlState

    override fun getIsDisclaimerVisible(): Flow<Boolean?> = tariffAvailablePrompt

    override fun getIsTariffSelected(): Flow<Boolean?> = tariffSelectedPrompt

    override fun downloadSelectedPricing() {
        // Returns without action when no tariff has been loaded yet or the last load cleared it.
        val tariff = selectedTariff.value ?: return
        tariffPricingDownloadManager.onTariffSelected(tariff.id, tariff.name)
    }

    override fun retry() {
        // The increment always yields a new value, so the load restarts and any load still in
        // progress is cancelled.
        refreshTrigger.value++
    }
}
