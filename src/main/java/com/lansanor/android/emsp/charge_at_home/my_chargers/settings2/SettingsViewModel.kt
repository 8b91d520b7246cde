package com.lansanor.android.emsp.charge_at_home.my_chargers.settings2

import com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.ChargerActionAdapter.ActionItem
import com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.SettingsItemAdapter.SettingsItem
import unnamed.BaseViewModel5
import kotlinx.coroutines.flow.Flow

/**
 * Abstract view model of the charger settings screen. This is the layer that provides structured
 * data to the UI.
 */
abstract class SettingsViewModel : BaseViewModel5() {

    // Standard actions
    abstract fun refresh()

    // Interactions
    abstract fun reboot()
    /**
     * Unlike reboot, unpair is suspending and must be called from a coroutine.
     */
    abstract suspend fun unpair()

    /** Unpairs the charger once the user has confirmed; the result comes on [outcomeFlow]. */
    abstract fun confirmUnpair()

    // Flows
    abstract fun busyFlow(): Flow<Boolean>
    abstract fun offlineFlow(): Flow<Boolean>
    abstract fun outcomeFlow(): Flow<Outcome>
    abstract fun resultFlow(): Flow<Result>
    /**
     * A null value means no failure, because ResultCode.Success maps to null in toFailureType.
     */
    abstract fun failureFlow(): Flow<FailureType?>
    abstract fun itemsFlow(): Flow<List<SettingsItem>>
    abstract fun actionsFlow(): Flow<List<ActionItem>>

    enum class FailureType {
        GenericFailure,
        OfflineFailure
    }

    /**
     * Both cases carry the charger name. Outcome below has the same two cases without a name.
     */
    sealed class Result {
        data class Success(val chargerName: String) : Result()
        data class Failure(val chargerName: String) : Result()
    }

    enum class Outcome {
        Success,
        Failure
    }
}
