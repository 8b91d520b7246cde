package unnamed

/**
 * The user's manually described car, as the car screens and the car repository name it.
 */
typealias ManualCar = ManualCarEntity
