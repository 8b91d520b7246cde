/*
 * Function type mapping enabled feature flags to a stream of smart-charging feature values.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import unnamed.ChargerState.Response.Data.Body.ChargingSession2.SmartChargingFeature

interface SmartChargingFeatureProvider : (SmartChargingFeatureFlags) -> Flow<SmartChargingFeature>
