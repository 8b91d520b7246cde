package unnamed

/**
 * Observable settings store keyed by preference key.
 */
interface SettingsStore {
    /**
     * Set the boolean value for a given preference key.
     */
    suspend fun setBoolean(
        key: String,
        value: Boolean,
    )

    /**
     * Return the current value for a key.
     */
    suspend fun getValue(key: String): SettingValue?

    /** Stream the value for [key]. */
    fun observe(key: String): kotlinx.coroutines.flow.Flow<SettingValue?>
}
