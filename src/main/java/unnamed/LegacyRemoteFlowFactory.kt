package unnamed

import unnamed.SmartChargingState.Content.Section.Group.SessionSummary
import kotlinx.coroutines.flow.Flow

/**
 * Builds the session state flow for the remote feature set.
 */
interface LegacyRemoteFlowFactory : (SmartChargingFeatures) -> Flow<SessionSummary.SessionState>
