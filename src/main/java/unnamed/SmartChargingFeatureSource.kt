/*
 * Picks which session flow to follow for each feature state: it forwards the flow from legacySmart
 * when areSmartFeaturesEnabled holds, otherwise from legacyRemote, and switches whenever the
 * features change.
 */
package unnamed

import unnamed.SmartChargingState.Content.Section.Group.SessionSummary
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

/**
 * Observes [smartChargingFeaturesFlow] and, for each feature state, switches to the
 * flow of [legacySmart] or of [legacyRemote].
 */
class SmartChargingFeatureSource(
    private val smartChargingFeaturesFlow: FeatureSource,
    private val legacySmart: SmartChargingFeatureProvider,
    private val legacyRemote: LegacyRemoteFlowFactory
) : SmartChargingSource {

    /**
     * distinctUntilChanged stops an equal feature value from restarting the current flow, and
     * transformLatest cancels the previous emitAll when a new value arrives.
     */
    private fun buildFeatureFlow(): Flow<SessionSummary> = smartChargingFeaturesFlow
        .features()
        .distinctUntilChanged()
        .transformLatest { features ->
            val selected = if (areSmartFeaturesEnabled(features)) {
                legacySmart(features)
            } else {
                legacyRemote(features)
            }
            emitAll(selected)
        }

    override fun observeFeatures(): Flow<SessionSummary> = buildFeatureFlow()
}
