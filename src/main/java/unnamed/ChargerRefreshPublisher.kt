package unnamed

/**
 * Asks for a fresh read of one charger's details ([ChargerRefresher]); the per-charger states
 * name [ChargerSelectionListener] so.
 */
typealias ChargerRefreshPublisher = ChargerSelectionListener
