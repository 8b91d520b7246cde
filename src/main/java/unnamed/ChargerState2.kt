package unnamed

/**
 * What the charger sheet depends on ([SheetDependencies]).
 */
interface ChargerState2

/**
 * The settings of a charger, as the charger sheet holds them.
 */
interface ChargerSettings
