/*
 * Declares reading and writing long values by string key, with a default.
 */
package unnamed

interface PreferenceStore {
    fun getLong(
        key: String,
        defaultVal: Long,
    ): Long

    fun putLong(
        key: String,
        value: Long,
    ): Boolean
}
