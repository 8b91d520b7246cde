/*
 * Declares the contract for a profile screen's view model without any behaviour of its own. It
 * exposes screen state as read-only flows, with one StateFlow for navigation. It also declares
 * three actions: initialize, reset and changePassword. Subclasses supply the values and decide how
 * the actions change them.
 */
package com.lansanor.android.emsp.profile

import android.content.Context
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import unnamed.BaseViewModel5
import kotlinx.coroutines.flow.Flow
import unnamed.ProfileViewState
import unnamed.ScreenState
import kotlinx.coroutines.flow.StateFlow

abstract class ProfileViewModel2 : BaseViewModel5() {
    abstract val uiState: Flow<ScreenState>

    /**
     * As a StateFlow this always holds a current value, so a new collector receives the latest
     * navigation state straight away.
     */
    abstract val navigationEvents: StateFlow<ProfileViewState>

    /**
     * Suspending, so callers must invoke it from a coroutine and it may finish after other flows
     * are already being collected.
     */
    abstract suspend fun initialize(context: Context)

    abstract val title: Flow<String>
    abstract val isOffline: Flow<Boolean>
    abstract val isDisabled: Flow<Boolean>
    abstract val isSelected: Flow<Boolean>
    abstract val paymentOptions: ProfileAuthChoice
    abstract val isChecked: Flow<Boolean>
    abstract val isDeleted: Flow<Boolean>
    abstract val isExpanded: Flow<Boolean>
    abstract val badgeCount: Flow<Int>
    abstract val isEnabled: Flow<Boolean>
    abstract val isVisible: Flow<Boolean>
    abstract val isPremium: Flow<Boolean>
    abstract val isEditable: Flow<Boolean>
    abstract val isOnline: Flow<Boolean>
    abstract val isRefreshing: Flow<Boolean>
    abstract val isLoading: Flow<Boolean>
    abstract val messageResId: Flow<Int>
    /**
     * Nullable, so collectors must handle an emission with no subscription.
     */
    abstract val subscription: Flow<Subscription?>
    abstract val errorMessage: Flow<String?>
    abstract val successEvents: Flow<Unit>
    abstract val isSubmitEnabled: Flow<Boolean>

    abstract fun reset()

    /**
     * Suspending like initialize, so it runs inside a coroutine.
     */
    abstract suspend fun changePassword()
}
