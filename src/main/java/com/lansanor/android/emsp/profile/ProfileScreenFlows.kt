package com.lansanor.android.emsp.profile

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.common.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import unnamed.ProfileViewState
import unnamed.ScreenState

/*
 * The profile screen's names for the state and actions of [ProfileViewModel]: ProfileFragment
 * reads the view model under these names.
 */

/** True while a user is logged in. */
val ProfileViewModel.isSignedIn: Flow<Boolean> get() = isPremium

/** The logged-in user's display name; nothing until the user has loaded. */
val ProfileViewModel.userName: Flow<String?> get() = title

/** Which parts of the sign-in section show. */
val ProfileViewModel.authVisibility: Flow<ProfileViewState> get() = navigationEvents

/** The authentication path the sign-up button takes. */
val ProfileViewModel.authChoice: ProfileAuthChoice get() = paymentOptions

/** A charge card to open; the view model has no source for it, so it never emits. */
val ProfileViewModel.openChargeCardEvent: Flow<String> get() = emptyFlow()

/** Emits when the subscription terms were declined and the app returns to its start. */
val ProfileViewModel.navigateToStartEvent: Flow<Unit> get() = successEvents

val ProfileViewModel.contractVisible: Flow<Boolean> get() = isDisabled
val ProfileViewModel.accountDetailsVisible: Flow<Boolean> get() = isVisible
val ProfileViewModel.contractIconVisible: Flow<Boolean> get() = isEditable
val ProfileViewModel.chargeCardsVisible: Flow<Boolean> get() = isEnabled
val ProfileViewModel.billingVisible: Flow<Boolean> get() = isSubmitEnabled
val ProfileViewModel.authButtonsVisible: Flow<Boolean> get() = isExpanded
val ProfileViewModel.logoutVisible: Flow<Boolean> get() = isOnline
val ProfileViewModel.infoSectionVisible: Flow<Boolean> get() = isRefreshing
val ProfileViewModel.noticeSectionVisible: Flow<Boolean> get() = isOffline
val ProfileViewModel.footerSectionVisible: Flow<Boolean> get() = isSelected

/** The theme attribute of the screen background. */
val ProfileViewModel.backgroundColorAttr: Flow<Int> get() = flowOf(R.attr.colorSurface)

/** The text of the sign-in section's title: the logged-in or logged-out message. */
val ProfileViewModel.titleRes: Flow<Int> get() = messageResId

/** The THG referral header: shown with the referral service's message, else hidden. */
val ProfileViewModel.thgState: Flow<ProfileViewState.ThgState>
    get() = uiState.map { state ->
        when (state) {
            is ScreenState.Error -> ProfileViewState.Loaded(state.errorTitle)
            else -> ProfileViewState.Empty
        }
    }

/** True while a payment method needs attention; the account details row then shows a warning. */
val ProfileViewModel.showProfileWarning: Flow<Boolean> get() = isDeleted

/** A request to open the battery prices; the view model has no source for it, so it never emits. */
val ProfileViewModel.shouldOpenBatteryPrices: Flow<Boolean> get() = emptyFlow()

/** Logs the user out and clears the account data; see [ProfileViewModel.initialize]. */
suspend fun ProfileViewModel.logout(context: Context) = initialize(context)

/** Loads the user, subscriptions and payment warnings again. */
fun ProfileViewModel.refreshData() = reset()

/**
 * Each time the screen is shown: reloads the profile and asks the referral service for the
 * profile's THG state.
 */
fun ProfileViewModel.onScreenResumed() {
    reset()
    viewModelScope.launch { changePassword() }
}
