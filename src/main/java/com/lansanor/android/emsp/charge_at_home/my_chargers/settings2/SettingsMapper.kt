package com.lansanor.android.emsp.charge_at_home.my_chargers.settings2

import com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.SettingsActions.ActionAvailability
import com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.SettingsActions.ActionItem
import com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.SettingsActions.ActionItem.ActionType
import com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.SettingsItems.SettingsItem
import com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.SettingsItems.SettingsItem.SettingsTarget
import com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.SettingsViewModel.FailureType
import com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.SettingsViewModel.Result as UiResult
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import unnamed.ChargerCommand.ResultCode
import unnamed.ChipStyleIds
import unnamed.ColorIds
import unnamed.ColorSource
import unnamed.FirmwareUpdateState.Result
import unnamed.FirmwareUpdateState.Status
import unnamed.StringRes
import unnamed.UiText

internal fun actions(
    isOffline: Boolean,
    isRebooting: Boolean
): List<ActionItem> = createActions(isOffline, isRebooting)

internal fun statusItems(
    status: Status
): List<SettingsItem> = createStatusItems(status)

/**
 * This is a getter over a constant, so every read returns the same 5-second value.
 */
internal val timeout: Duration get() = timeoutDuration

internal fun ResultCode.toFailureType(): FailureType? = mapFailure()

internal fun Result.toResult(): UiResult = mapResult()

private fun ResultCode.mapFailure(): FailureType? = when (this) {
    ResultCode.GenericFailure -> FailureType.GenericFailure
    ResultCode.OfflineFailure -> FailureType.OfflineFailure
    // Success is not a failure, so it maps to null.
    ResultCode.Success -> null
}

private fun Result.mapResult(): UiResult = when (this) {
    is Result.Success -> UiResult.Success(chargerName)
    is Result.Failure -> UiResult.Failure(chargerName)
}

private fun createActions(
    isOffline: Boolean,
    isRebooting: Boolean
): List<ActionItem> = ActionType.values().map {
    when (it) {
        // Unpair is always Available, whether or not the charger is offline or rebooting.
        ActionType.Unpair -> ActionItem(
            title = UiText.ResourceLabel(StringRes.unpairTitle),
            description = UiText.ResourceLabel(StringRes.unpairDescription),
            iconStyleId = ChipStyleIds.unpair,
            availability = ActionAvailability.Available,
            iconColorSource = ColorSource.Resource(ColorIds.unpairIcon),
            type = it
        )
        ActionType.Reboot -> ActionItem(
            title = if (isRebooting) UiText.ResourceLabel(StringRes.rebootInProgressTitle)
            else UiText.ResourceLabel(StringRes.rebootTitle),
            description = if (isRebooting) UiText.ResourceLabel(StringRes.rebootInProgressDescription)
            else UiText.ResourceLabel(StringRes.rebootDescription),
            iconStyleId = ChipStyleIds.reboot,
            availability = when {
                // isRebooting is tested before isOffline, so a reboot in progress shows InProgress
                // even while the charger is offline.
                isRebooting -> ActionAvailability.InProgress
                isOffline -> ActionAvailability.Unavailable
                else -> ActionAvailability.Available
            },
            iconColorSource = ColorSource.Resource(ColorIds.rebootIcon),
            type = it
        )
    }
}

private fun createStatusItems(status: Status): List<SettingsItem> =
    SettingsItem.SettingsTarget.values().map { target ->
        when (target) {
            SettingsTarget.AuthMode -> SettingsItem(
                title = UiText.ResourceLabel(StringRes.authModeTitle),
                iconStyleId = ChipStyleIds.authMode,
                target = target,
                indicatorIcon = null,
            )
            SettingsTarget.Cards -> SettingsItem(
                title = UiText.ResourceLabel(StringRes.cardsTitle),
                iconStyleId = ChipStyleIds.cards,
                target = target,
                indicatorIcon = null,
            )
            SettingsTarget.FirmwareSettings -> SettingsItem(
                title = UiText.ResourceLabel(StringRes.firmwareSettingsTitle),
                iconStyleId = ChipStyleIds.firmware,
                target = target,
                indicatorIcon = when (status) {
                    Status.None -> null
                    Status.Attention -> SettingsItem.IndicatorIcon(ChipStyleIds.attention, ColorIds.attention)
                    Status.Error -> SettingsItem.IndicatorIcon(ChipStyleIds.error, ColorIds.error)
                }
            )
            SettingsTarget.ChargerDetails -> SettingsItem(
                title = UiText.ResourceLabel(StringRes.chargerDetailsTitle),
                iconStyleId = ChipStyleIds.chargerDetails,
                target = target,
                indicatorIcon = null,
            )
        }
    }

/**
 * 5.seconds builds a Duration of 5 s, which is 5000 ms.
 */
private val timeoutDuration: Duration = 5.seconds
