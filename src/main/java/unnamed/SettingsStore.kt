package unnamed

/**
 * Observable settings store keyed by preference key.
 */
interface SettingsStore {
    /**
     * Set the boolean value for a given preference key.
     */
    suspend fun setFeatureFlag(
        key: String,
        value: Boolean,
    )

    /**
     * Return the current value for a key.
     */
    suspend fun getFeatureFlag(key: String): DebugFeatureFlag

    /** Stream the value for [key]. */
    fun observeFeatureFlag(key: String): kotlinx.coroutines.flow.Flow<DebugFeatureFlag>
}
