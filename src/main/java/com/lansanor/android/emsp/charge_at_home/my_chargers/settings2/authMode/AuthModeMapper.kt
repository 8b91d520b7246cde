/*
 * Maps between the auth-mode screen's adapter types and the charger's domain types. The public
 * functions delegate to private mappers: `createModeItems` builds the selectable rows,
 * `toAccessMode` turns a picked row type into an `AuthMode`, `toAvailabilityHint` turns charger
 * availability into the hint chip, and `toOutcome` turns a mode-change result into a screen
 * outcome.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.authMode

import com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.authMode.AuthModeAdapter.Item
import com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.authMode.AuthModeAdapter.Item.AccessType
import com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.authMode.AuthModeViewModel.AuthOutcome
import com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.authMode.AuthModeViewModel.AvailabilityHint
import unnamed.AuthMode
import unnamed.AuthModeChange
import unnamed.ChipStyleIds
import unnamed.StringRes
import unnamed.UiText

/**
 * Emits one `Item` per `AccessType` entry, in enum declaration order, so adding an entry adds a
 * row and needs a new `when` branch.
 */
private fun buildModeItems(
    userMode: AccessType?,
    initialMode: AuthMode,
    availability: ChargerAvailability,
    isLoading: Boolean,
    requiresConfirmation: Boolean
): List<Item> = AccessType.entries.map { type ->
    val enabled =
        availability == ChargerAvailability.Available && !isLoading
    // A null `userMode` means nothing was picked yet, so the stored mode decides the selection;
    // e.g. null with `AuthMode.Private` selects only the Private row.
    val current = userMode ?: toItemType(initialMode)

    when (type) {
        AccessType.Open -> Item(
            headline = UiText.ResourceLabel(StringRes.access_mode_for_everyone),
            subtext = UiText.ResourceLabel(StringRes.all_users_can_charge),
            enabled = enabled,
            selected = current == type,
            requiresConfirmation = requiresConfirmation,
            type = type
        )

        // The Private row always has `requiresConfirmation = false`; only the Open row takes the
        // caller's flag.
        AccessType.Private -> Item(
            headline = UiText.ResourceLabel(StringRes.access_mode_personal),
            subtext = UiText.ResourceLabel(StringRes.only_you_can_charge),
            enabled = enabled,
            selected = current == type,
            requiresConfirmation = false,
            type = type
        )
    }
}

fun createModeItems(
    userMode: AccessType?,
    initialMode: AuthMode,
    availability: ChargerAvailability,
    isLoading: Boolean,
    requiresConfirmation: Boolean
): List<Item> {
    return buildModeItems(userMode, initialMode, availability, isLoading, requiresConfirmation)
}

fun toAccessMode(accessType: AccessType): AuthMode = toAuthMode(accessType)

fun toAvailabilityHint(availability: ChargerAvailability): AvailabilityHint =
    mapAvailabilityHint(availability)

fun toOutcome(status: AuthModeChange.Result): AuthOutcome = mapOutcome(status)

/**
 * This and `toItemType` are inverse one-to-one mappings, and their exhaustive `when` expressions
 * stop compiling until a new constant is covered.
 */
private fun toAuthMode(accessType: AccessType): AuthMode = when (accessType) {
    AccessType.Open -> AuthMode.Open
    AccessType.Private -> AuthMode.Private
}

/**
 * Only `NotAvailable`, `Offline` and `Faulted` show a chip, each with its own message, icon and
 * severity (0, 1 and 2).
 */
private fun mapAvailabilityHint(availability: ChargerAvailability): AvailabilityHint = when (availability) {
    ChargerAvailability.NotAvailable -> AvailabilityHint(
        message = UiText.ResourceLabel(StringRes.settings2_unavailable),
        drawableRes = ChipStyleIds.ic_not_available,
        severity = 0,
        visible = true
    )

    ChargerAvailability.Offline -> AvailabilityHint(
        message = UiText.ResourceLabel(StringRes.settings2_offline),
        drawableRes = ChipStyleIds.ic_offline,
        severity = 1,
        visible = true
    )

    ChargerAvailability.Faulted -> AvailabilityHint(
        message = UiText.ResourceLabel(StringRes.settings2_faulted),
        drawableRes = ChipStyleIds.ic_faulted,
        severity = 2,
        visible = true
    )

    // These cases reproduce the default hint in `UiState`: empty text, no icon, severity 1,
    // hidden.
    ChargerAvailability.Available,
    ChargerAvailability.Unknown -> AvailabilityHint(
        message = UiText.empty(),
        drawableRes = null,
        severity = 1,
        visible = false
    )
}

private fun toItemType(mode: AuthMode): AccessType = when (mode) {
    AuthMode.Open -> AccessType.Open
    AuthMode.Private -> AccessType.Private
}

/**
 * Offline results are kept apart from all other errors so the screen can report them separately.
 */
private fun mapOutcome(status: AuthModeChange.Result): AuthOutcome = when (status) {
    AuthModeChange.Result.Success -> AuthOutcome.Success
    AuthModeChange.Result.Offline -> AuthOutcome.OfflineFailure
    AuthModeChange.Result.Error -> AuthOutcome.GenericFailure
}
