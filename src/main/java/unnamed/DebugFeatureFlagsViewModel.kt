package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * The feature flags screen of the debug options: every registered flag with its current value,
 * and a local override per flag, stored through the app's feature flag service so that the app
 * reads it from then on.
 */
class DebugFeatureFlagsViewModel(
    private val featureFlags: FeatureFlags,
    private val register: FeatureFlags4,
) : ViewModel() {

    fun featureFlags(): Flow<List<FeatureFlagItem>> =
        combine(
            register.flags.keys.map { key ->
                featureFlags.observeFeature(key.value).map { FeatureFlagItem(key.value, it) }
            }
        ) { items -> items.toList() }

    fun setFeatureFlag(debugFeatureFlag: FeatureKey, toggle: Boolean) {
        featureFlags.setFeatureEnabled(debugFeatureFlag.value, toggle)
    }
}
