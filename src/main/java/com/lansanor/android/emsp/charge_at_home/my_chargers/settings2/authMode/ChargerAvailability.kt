package com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.authMode

/**
 * Being file-private, these states cannot be used outside this file.
 */
private enum class ChargerAvailability {
    Available,
    Offline,
    NotAvailable,
    Unknown,
    Faulted,
}
