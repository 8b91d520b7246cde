/*
 * Function type taking SmartChargingFeatures and returning a Flow of StandbyInfo.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface ResultMapper2 : (SmartChargingFeatures) -> Flow<StandbyInfo>
