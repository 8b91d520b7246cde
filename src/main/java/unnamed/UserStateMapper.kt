package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Maps the current smart charging features to a flow of session information.
 */
internal fun interface UserStateMapper : (SmartChargingFeatures) -> Flow<SessionInfo>
