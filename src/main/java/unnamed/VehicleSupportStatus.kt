/*
 * Lists a vehicle's support states: unsupported, pairing and VIN eligibility, supported, and
 * loading.
 */
package unnamed

enum class VehicleSupportStatus {
    NotSupported,
    CarNotPaired,
    CarPairedVinNotEligible,
    Supported,
    Loading
}
