/*
 * Immutable value holding a vehicle's VIN and name.
 */
package unnamed

data class VehicleEntity(
    val vin: String,
    val name: String
)
