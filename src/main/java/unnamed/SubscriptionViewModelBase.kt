package unnamed

import kotlinx.coroutines.flow.Flow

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
}
