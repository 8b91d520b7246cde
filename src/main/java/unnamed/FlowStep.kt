/*
 * Lists the eight steps a flow can be in.
 */
package unnamed

enum class FlowStep {
  BrandSelection,
  ConnectingUser,
  Consent,
  VehicleSelection,
  ProfileSelection,
  LandingVcf,
  AdjustVehicleSettings,
  Loading,
}
