package unnamed

/**
 * The details of one charger (name, model, modes, plug state, ...), as the charger-details flow
 * emits them and the per-charger states select from them.
 */
internal typealias ChargerInfo = ChargerDetailsEntity

/**
 * The source of the latest details of one charger; Koin makes one for a charger id.
 */
internal fun interface ChargerService {
    fun currentDetails(): ChargerInfo
}

/**
 * The details of the charger that [service] serves, read when the definition is resolved.
 */
internal fun ChargerInfoWrapper(service: ChargerService): ChargerInfo = service.currentDetails()
