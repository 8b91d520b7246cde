/*
 * Turns charger state and command results into the lists and values that the charger settings view
 * model exposes. Each internal entry point hands off to a private builder or mapper in this file.
 * actions and statusItems build one row per enum constant, and the two extension functions
 * translate result types. timeout reads a fixed constant. No mutable state is shared, so the calls
 * can run in any order and each list call returns a new list.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.settings2

import com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.ChargerActionAdapter.Availability
import com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.ChargerActionAdapter.ActionItem
import com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.ChargerActionAdapter.ActionItem.ActionType
import com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.SettingsItemAdapter.SettingsItem
import com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.SettingsItemAdapter.SettingsItem.SettingsTarget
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

/**
 * Returns one item per ActionType, so the list length follows that enum. isRebooting changes only
 * the Reboot row, and for that row it overrides isOffline.
 */
internal fun actions(
    isOffline: Boolean,
    isRebooting: Boolean
): List<ActionItem> = createActions(isOffline, isRebooting)

internal fun statusItems(
    status: Status
): List<SettingsItem> = createStatusItems(status)

internal val timeout: Duration get() = timeoutDuration

/**
 * A null return means the command succeeded and there is no failure to report.
 */
internal fun ResultCode.toFailureType(): FailureType? = mapFailure()

internal fun Result.toResult(): UiResult = mapResult()

/**
 * The when has no else branch, so a new ResultCode constant stops compilation until it is mapped
 * here.
 */
private fun ResultCode.mapFailure(): FailureType? = when (this) {
    ResultCode.GenericFailure -> FailureType.GenericFailure
    ResultCode.OfflineFailure -> FailureType.OfflineFailure
    ResultCode.Success -> null
}

/**
 * Only chargerName is carried over. Success and Failure map one to one onto the view model's
 * result types.
 */
private fun Result.mapResult(): UiResult = when (this) {
    is Result.Success -> UiResult.Success(chargerName)
    is Result.Failure -> UiResult.Failure(chargerName)
}

/**
 * Rows follow the declaration order of ActionType because values() is mapped in place.
 */
private fun createActions(
    isOffline: Boolean,
    isRebooting: Boolean
): List<ActionItem> = ActionType.values().map {
    when (it) {
        // Unpair stays Available whatever the offline and reboot flags say.
        ActionType.Unpair -> ActionItem(
            headline = UiText.ResourceLabel(StringRes.unpairTitle),
            subtext = UiText.ResourceLabel(StringRes.unpairDescription),
            icon = ChipStyleIds.unpair,
            availability = Availability.Available,
            tint = ColorSource.ColorResource(ColorIds.unpairIcon),
            type = it
        )
        ActionType.Reboot -> ActionItem(
            headline = if (isRebooting) UiText.ResourceLabel(StringRes.rebootInProgressTitle)
            else UiText.ResourceLabel(StringRes.rebootTitle),
            subtext = if (isRebooting) UiText.ResourceLabel(StringRes.rebootInProgressDescription)
            else UiText.ResourceLabel(StringRes.rebootDescription),
            icon = ChipStyleIds.reboot,
            availability = when {
                // isRebooting is tested first. Rebooting and offline together give InProgress,
                // offline alone gives Unavailable, and neither gives Available.
                isRebooting -> Availability.InProgress
                isOffline -> Availability.Unavailable
                else -> Availability.Available
            },
            tint = ColorSource.ColorResource(ColorIds.rebootIcon),
            type = it
        )
    }
}

/**
 * Builds one row per SettingsTarget in declaration order. Only the FirmwareSettings row depends on
 * status.
 */
private fun createStatusItems(status: Status): List<SettingsItem> =
    SettingsItem.SettingsTarget.values().map { target ->
        when (target) {
            SettingsTarget.AuthMode -> SettingsItem(
                text = UiText.ResourceLabel(StringRes.authModeTitle),
                icon = ChipStyleIds.authMode,
                type = target,
                indicatorIcon = null,
            )
            SettingsTarget.Cards -> SettingsItem(
                text = UiText.ResourceLabel(StringRes.cardsTitle),
                icon = ChipStyleIds.cards,
                type = target,
                indicatorIcon = null,
            )
            SettingsTarget.FirmwareSettings -> SettingsItem(
                text = UiText.ResourceLabel(StringRes.firmwareSettingsTitle),
                icon = ChipStyleIds.firmware,
                type = target,
                indicatorIcon = when (status) {
                    // None shows no indicator. Attention and Error each pair their own icon with a
                    // colour of the same name.
                    Status.None -> null
                    Status.Attention -> SettingsItem.IndicatorIcon(ChipStyleIds.attention, ColorIds.attention)
                    Status.Error -> SettingsItem.IndicatorIcon(ChipStyleIds.error, ColorIds.error)
                }
            )
            SettingsTarget.ChargerDetails -> SettingsItem(
                text = UiText.ResourceLabel(StringRes.chargerDetailsTitle),
                icon = ChipStyleIds.chargerDetails,
                type = target,
                indicatorIcon = null,
            )
        }
    }

/**
 * Five seconds, read through the timeout getter.
 */
private val timeoutDuration: Duration = 5.seconds
