package unnamed

/**
 * The price-optimised charging mode of a charger (the account's savings plan); [None] when the
 * charger has no mode set.
 */
enum class SavingsMode {
    Flexible,
    Savings,
    SavingsPlus,
    None,
}

/**
 * The savings mode the price-optimised charging settings send for a charger
 * ([ChargerAlertSettings.isPowerSavingModeActive]).
 */
typealias SavingsModeInput = SavingsMode
