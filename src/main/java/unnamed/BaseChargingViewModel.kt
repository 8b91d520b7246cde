/*
 * Declares the abstract view-model contract for a charging-subscription screen on top of
 * BaseViewModel5, with no state of its own. Screen state comes out as Flow streams from the
 * observe* methods. One-off signals such as close, navigation or loading come from methods that
 * return MutableSharedFlow, which any holder can both collect from and emit into. Commands such as
 * subscribe, enablePlugAndCharge or onResume return Unit. Every member is abstract, so a concrete
 * subclass must supply all of them.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

abstract class BaseChargingViewModel : BaseViewModel5() {
    abstract fun observeItems(): Flow<List<SubscriptionItem>>
    abstract fun refreshData()
    abstract fun unsubscribe()
    abstract fun subscribe(subscriptionId: String)
    abstract fun onResume()
    abstract fun onPause()
    abstract fun observeState(): Flow<UiText>
    /**
     * This is the only suspending member, so it must be called from a coroutine, and the token
     * comes back directly as a String rather than as a stream.
     */
    abstract suspend fun fetchToken(): String
    abstract fun clear()

    // region Active subscription and Plug & Charge
    abstract fun observePlugAndChargeDescription(): Flow<String>
    abstract fun observeIsPlugAndChargeToggleEnabled(): Flow<Boolean>
    abstract fun observeIsPlugAndChargeEnabled(): Flow<Boolean>
    abstract fun observeIsPlugAndChargeToggleVisible(): Flow<Boolean>
    abstract fun observeIsPlugAndChargeProgressVisible(): Flow<Boolean>
    abstract fun observePlugAndChargeVin(): Flow<String>
    abstract fun observePlugAndChargeStatusColor(): Flow<Int>
    abstract fun observePlugAndChargeAlpha(): Flow<Float>
    abstract fun observePlugAndChargeStatusText(): Flow<String>
    abstract fun observeIsPlugAndChargeAvailable(): Flow<Boolean>
    abstract fun observeIsPlugAndChargeChecked(): Flow<Boolean>
    abstract fun observeCanOrderRfidCard(): Flow<Boolean>
    abstract fun observeIsSubscriptionActive(): Flow<Boolean>
    abstract fun observeCanChangeTariff(): Flow<Boolean>
    abstract fun observeIsPlugAndChargeIncluded(): Flow<Boolean>
    abstract fun onOrderRfidCardClicked()
    abstract fun onManageSubscriptionClicked()
    abstract fun disablePlugAndCharge()
    abstract fun enablePlugAndCharge()
    abstract fun observeHasPlugAndChargeError(): Flow<Boolean>
    abstract fun observeIsPlugAndChargePending(): Flow<Boolean>
    abstract fun observeHasSubscriptions(): Flow<Boolean>
    abstract fun observeTariffDescription(): Flow<String>
    abstract fun observeIsPaymentMethodMissing(): Flow<Boolean>
    abstract fun observeHasRfidCards(): Flow<Boolean>
    abstract fun observeIsVinMissing(): Flow<Boolean>
    /**
     * Returns the mutable flow itself, so collectors and emitters share one instance; whether it
     * is created once or on each call is left to the subclass.
     */
    abstract fun closeEvents(): MutableSharedFlow<Unit>
    abstract fun observeIsVehicleIneligible(): Flow<Boolean>
    abstract fun manageSubscriptionEvents(): MutableSharedFlow<String>
    abstract fun observeIsVinHintVisible(): Flow<Boolean>
    abstract fun cancelSubscriptionEvents(): MutableSharedFlow<Unit>
    abstract fun observeIsEnablePlugAndChargeVisible(): Flow<Boolean>
    abstract fun addRfidCardEvents(): MutableSharedFlow<Unit>
    abstract fun observeIsRfidCardSectionVisible(): Flow<Boolean>
    abstract fun enterVinEvents(): MutableSharedFlow<Unit>
    abstract fun observeIsDisablePlugAndChargeVisible(): Flow<Boolean>
    abstract fun termsAndConditionsEvents(): MutableSharedFlow<Unit>
    /**
     * Colours are passed as Int values rather than as Color objects.
     */
    abstract fun observeRfidCardStatusColor(): Flow<Int>
    abstract fun plugAndChargeErrorEvents(): MutableSharedFlow<Unit>
    abstract fun observeRfidCardNumber(): Flow<String>
    abstract fun subscriptionSelectedEvents(): MutableSharedFlow<String>
    abstract fun observeRfidCardStatusIcon(): Flow<Int>
    abstract fun observeRfidCardStatusText(): Flow<Int>
    abstract fun observeIsRfidCardActive(): Flow<Boolean>
    abstract fun observeRfidCardName(): Flow<String>
    abstract fun isLoadingEvents(): MutableSharedFlow<Boolean>
    abstract fun observeHasRfidCard(): Flow<Boolean>
    /**
     * This is the only nullable stream here, so collectors must handle a null card id.
     */
    abstract fun observeRfidCardId(): Flow<String?>
    abstract fun observeSubscriptionDate(): Flow<String>
    // endregion
}
