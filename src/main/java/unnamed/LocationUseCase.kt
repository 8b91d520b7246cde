package unnamed

/**
 * The charger's address (location), under the name the charge-at-home view models use.
 */
typealias LocationUseCase = ChargerAddressRepository
