/*
 * Headers with no entries: every lookup returns null or an empty set, and it always reports itself
 * as read-only.
 */
package unnamed

object EmptyHeaders : Headers {
    override fun getAll(name: String): List<String>? = null

    override fun names(): Set<String> = emptySet()

    override fun entries(): Set<Map.Entry<String, List<String>>> = emptySet()

    override fun isReadOnly(): Boolean = true

    override fun toString(): String = "Headers ${entries()}"
}
