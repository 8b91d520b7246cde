package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The key of a feature flag, as the flag service knows it (e.g. "home-2-0-charts").
 */
@JvmInline
value class FeatureKey(val value: String) {

    override fun toString(): String = value

    companion object {
        fun of(key: String): FeatureKey = FeatureKey(key)

        fun of(key: FeatureKey): FeatureKey = key
    }
}

/**
 * Observes the flag under [key]; see [FeatureFlags2.observeFeature].
 */
fun FeatureFlags2.observeFeature(key: FeatureKey): Flow<Boolean> = observeFeature(key.value)
