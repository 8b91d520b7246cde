package unnamed

/**
 * The price-optimised charging settings of one charger; the view models name [ChargerAlertSettings] so.
 */
typealias PowerSavingService = ChargerAlertSettings
