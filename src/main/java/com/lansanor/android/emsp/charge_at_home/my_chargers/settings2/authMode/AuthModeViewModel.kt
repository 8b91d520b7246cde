/*
 * Declares the contract for the auth-mode screen: callers collect `state` for rendering, report
 * row taps through `onItemTypeSelected`, and collect `observeResults` for one outcome per mode
 * change.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.authMode

import androidx.annotation.DrawableRes
import unnamed.BaseViewModel
import kotlinx.coroutines.flow.Flow
import unnamed.UiText

abstract class AuthModeViewModel : BaseViewModel() {
    abstract val state: Flow<UiState>
    abstract fun onItemTypeSelected(itemType: AuthModeAdapter.Item.AccessType)
    abstract fun observeResults(): Flow<AuthOutcome>

    enum class AuthOutcome { Success, OfflineFailure, GenericFailure }

    /**
     * The defaults describe the first frame: loading, hint hidden, no rows.
     */
    data class UiState(
        val isLoading: Boolean = true,
        val availabilityHint: AvailabilityHint = AvailabilityHint(UiText.empty(), null, 1, false),
        val items: List<AuthModeAdapter.Item> = emptyList(),
    )

    /**
     * `drawableRes` is null whenever no icon is shown.
     */
    data class AvailabilityHint(
        val message: UiText,
        @DrawableRes val drawableRes: Int?,
        val severity: Int,
        val visible: Boolean
    )
}
