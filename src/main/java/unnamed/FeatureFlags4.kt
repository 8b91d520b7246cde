package unnamed

/**
 * The flags the app knows, each with the value it has until the flag service says otherwise.
 * A flag that is not in [flags] is not registered.
 */
interface FeatureFlags4 {
    val flags: Map<FeatureKey, Boolean>
}

/**
 * The feature flag service under the name the view models ask for.
 */
typealias FeatureFlagManager = FeatureFlags
