package unnamed

/**
 * Declares named get, put and remove of boolean, string and long values; only strings cannot be
 * stored as null.
 */
interface KeyValueStore {

    fun getBoolean(name: String): Boolean?
    fun putBoolean(name: String, value: Boolean?)
    fun getString(name: String): String?
    fun putString(name: String, value: String)
    fun getLong(name: String): Long?
    fun putLong(name: String, value: Long?)

    fun remove(name: String)
}
