/*
 * Read access to string keys that each map to a list of string values.
 */
package unnamed

interface MultiValueMap {
    val isReadOnly: Boolean
    val entries: Set<MutableMap.MutableEntry<String, MutableList<String>>>

    fun names(): Set<String>

    /**
     * Returns null both when the name is absent and when its list is empty.
     */
    fun getFirst(name: String): String? = get(name)?.firstOrNull()

    operator fun get(name: String?): MutableList<String>?

    fun forEachEntry(body: (String, MutableList<String>) -> Unit) {
        for (entry in entries) {
            body(entry.key, entry.value)
        }
    }

    fun isEmpty(): Boolean
}
