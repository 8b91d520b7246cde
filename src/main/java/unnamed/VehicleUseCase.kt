package unnamed

/**
 * The connected-vehicle state of the user ([DefaultVehicleUseCase]); the price-optimised charging
 * settings name [ConnectionStateHolder] so.
 */
typealias VehicleUseCase = ConnectionStateHolder
