package unnamed

import unnamed.SmartChargingState.Content.Section.Group.SessionSummary

/**
 * Builds the session state flow for the remote feature set.
 */
interface LegacyRemoteFlowFactory : (SmartChargingFeatures) -> Flow<SessionSummary.SessionState>
