package unnamed

/**
 * A refresh trigger keyed by charger id; [TariffConfig] (session updates) is one.
 */
typealias ChargerIdHandler = PollTrigger
