package com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.authMode

/**
 * The states the access-mode mapper and view model of this package share.
 */
enum class ChargerAvailability {
    Available,
    Offline,
    NotAvailable,
    Unknown,
    Faulted,
}
