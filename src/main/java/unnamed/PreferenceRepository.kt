/*
 * Contract for observing a feature-discovery preference as a Boolean flow and for setting it.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface PreferenceRepository {

    fun observePreference(preference: FeatureFlags3.FeatureDiscovery): Flow<Boolean>

    suspend fun setPreference(preference: FeatureFlags3.FeatureDiscovery)
}
