/*
 * Contract to read, set and observe as a flow boolean feature flags named by strings.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface FeatureFlags2 {
    fun isFeatureEnabled(featureName: String): Boolean
    fun setFeatureEnabled(featureName: String, enabled: Boolean)
    fun observeFeature(featureName: String): Flow<Boolean>
}
