package unnamed

/**
 * The access mode of one charger, under the name the charger use cases give it.
 */
typealias ChargerAvailability = AuthModeUseCase
