package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * This is the contract for charging screens. State is exposed as flows to collect and actions as
 * plain calls, and implementations supply every member.
 */
abstract class BaseChargingViewModel : BaseViewModel5() {
    abstract fun observeChargerId(): Flow<String>
    abstract fun observeIsCharging(): Flow<Boolean>
    abstract fun observeIsLoading(): Flow<Boolean>
    abstract fun observeIsEnabled(): Flow<Boolean>
    abstract fun observeHasError(): Flow<Boolean>
    abstract fun observeErrorMessage(): Flow<String>
    abstract fun observeProgress(): Flow<Int>
    abstract fun observeEnergy(): Flow<Float>
    abstract fun observeTitle(): Flow<String>
    abstract fun observeIsVisible(): Flow<Boolean>
    abstract fun observeIsSelected(): Flow<Boolean>
    abstract fun observeCanEdit(): Flow<Boolean>
    abstract fun observeCanSave(): Flow<Boolean>
    abstract fun observeIsConnected(): Flow<Boolean>
    abstract fun observeIsRefreshing(): Flow<Boolean>
    abstract fun observeItems(): Flow<List<SubscriptionItem>>
    abstract fun observeHasMore(): Flow<Boolean>
    abstract fun refreshData()
    abstract fun unsubscribe()
    /**
     * Subscribing takes an id, while unsubscribe takes none.
     */
    abstract fun subscribe(subscriptionId: String)
    abstract fun onResume()
    abstract fun onPause()
    /**
     * Unit flows carry events only: each emission is a signal with no payload.
     */
    abstract fun observeNavigateBack(): Flow<Unit>
    abstract fun observeMessage(): Flow<String>
    abstract fun observeShowDialog(): Flow<Unit>
    abstract fun observeShowToast(): Flow<Unit>
    abstract fun observeNavigateHome(): Flow<Unit>
    abstract fun observeNavigateSettings(): Flow<Unit>
    abstract fun observeDismiss(): Flow<Unit>
    abstract fun observeSubtitle(): Flow<String>
    abstract fun observeIsBusy(): Flow<Boolean>
    abstract fun observeIsOnline(): Flow<Boolean>
    abstract fun observeState(): Flow<UiText>
    /**
     * This is the only suspending member. Callers need a coroutine, and it returns the value
     * directly rather than as a flow.
     */
    abstract suspend fun fetchToken(): String
    abstract fun observeIsPaused(): Flow<Boolean>
    abstract fun observeStatusText(): Flow<String>
    abstract fun observeIsOpen(): Flow<Boolean>
    abstract fun observeIsActive(): Flow<Boolean>
    abstract fun observeIsLocked(): Flow<Boolean>
    abstract fun observeIsExpanded(): Flow<Boolean>
    abstract fun observeIsChecked(): Flow<Boolean>
    abstract fun observeIsSaved(): Flow<Boolean>
    abstract fun observeIsValid(): Flow<Boolean>
    abstract fun observeIsAvailable(): Flow<Boolean>
    abstract fun observeCount(): Flow<Int>
    abstract fun clear()
    abstract fun observeDescription(): Flow<String>
    abstract fun observeMinValue(): Flow<Int>
    abstract fun observeMaxValue(): Flow<Int>
    abstract fun observeIsFavorite(): Flow<Boolean>
    abstract fun observeUrl(): Flow<String>
    abstract fun observeIsDisabled(): Flow<Boolean>
}
