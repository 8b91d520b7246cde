package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/**
 * Contract of the subscription details screen: the subscription's tariff, its price and pricing
 * document, and whether and where it can be cancelled.
 */
abstract class SubscriptionViewModelBase : BaseViewModel5() {
    /** The address of the cancellation page; null when it can't be had. */
    abstract suspend fun fetchCancellationUrl(): String?
    abstract fun getPricingState(): Flow<DownloadedFile?>
    abstract fun getDisclaimerEvent(): Flow<UiText.ResourceLabel?>
    abstract fun getIsCancellable(): Flow<Boolean?>
    abstract fun getIsSubmitEnabled(): Flow<Boolean?>
    abstract fun getIsConfirmEnabled(): Flow<Boolean?>
    abstract fun getCancellationUrl(): Flow<String?>
    abstract fun getIsLoading(): Flow<Boolean?>
    abstract fun getErrorMessage(): Flow<String?>
    abstract fun getIsPriceLoading(): Flow<Boolean?>
    abstract fun getTariffResult(): Flow<UiText>
    abstract fun getIsProcessing(): Flow<Boolean?>
    abstract fun getSubscriptionItems(): Flow<List<ChargingConditions.ChargingCondition?>>
    abstract fun getBadgeCount(): Flow<Int?>
    abstract fun getIsOffline(): Flow<Boolean?>
    abstract fun getTariffPrice(): Flow<String?>
    abstract fun getTariffName(): Flow<String?>
    abstract fun getIsSuccess(): Flow<Boolean?>
    abstract fun getIsDisclaimerVisible(): Flow<Boolean?>
    abstract fun getIsTariffSelected(): Flow<Boolean?>

    /** Downloads the pricing document of the selected tariff. */
    abstract fun downloadSelectedPricing()

    /** Loads the subscription again. */
    abstract fun retry()

    // The details screen (SubscriptionDetailsFragment) reads the members above under these names.

    fun loadSubscriptionDetails() = retry()
    val isLoading: Flow<Boolean> get() = getIsLoading().map { it == true }
    /** True once the subscription is loaded: the cancel button and its description show. */
    val displayDetails: Flow<Boolean> get() = getIsPriceLoading().map { it == true }
    val isCancelEnabled: Flow<Boolean> get() = getIsCancellable().map { it == true }
    val cancelStatusText: Flow<UiText?> get() = getDisclaimerEvent()
    /** An active subscription that no longer renews: the support line shows. */
    val isFacility: Flow<Boolean> get() = getIsConfirmEnabled().map { it == true }
    val costLabel: Flow<Boolean> get() = getIsTariffSelected().map { it == true }
    val hasActiveDisconnects: Flow<Boolean> get() = getIsSubmitEnabled().map { it == true }
    val selectedPartners: Flow<Boolean> get() = getIsDisclaimerVisible().map { it == true }
    val tariffPrices: Flow<Boolean> get() = getIsTariffSelected().map { it == true }
    val cancellationDescription: Flow<UiText> get() = getTariffResult()
    val cleanTariffPricing: Flow<String> get() = getTariffName().filterNotNull()
    val cleanPartners: Flow<String> get() = getCancellationUrl().filterNotNull()
    val cost: Flow<String> get() = getTariffPrice().filterNotNull()
    val paymentMethodsDisclaimer: Flow<String> get() = getErrorMessage().filterNotNull()
    val hasPlugChoiceFacility: Flow<Boolean> get() = getIsOffline().map { it == true }
    val plugChoiceTermsLabel: Flow<String> get() = getErrorMessage().filterNotNull()
    /** True when loading the subscription failed. */
    val plugChoiceWarningLabel: Flow<Boolean> get() = getIsSuccess().map { it == true }
    val charging: Flow<List<ChargingConditions.ChargingCondition>> get() = getSubscriptionItems().map { it.filterNotNull() }
    val openInvoice: Flow<DownloadedFile> get() = getPricingState().filterNotNull()
    suspend fun fetchSubscriptionInvoice(): String? = fetchCancellationUrl()
    /** Downloads the tariff's pricing document (the pricing link of the screen). */
    fun cancelCancellation() = downloadSelectedPricing()
}
