/*
 * Supplies one shared Ktor Parameters object with no names or values, so every lookup returns
 * null.
 */
package unnamed

import io.ktor.http.Parameters

object EmptyParameters : Parameters {
    override val caseInsensitiveName: Boolean get() = true

    override fun getAll(name: String): List<String>? = null

    /**
     * Equal to any Parameters that reports itself empty, not only to this object.
     */
    override fun equals(other: Any?): Boolean {
        return other is Parameters && other.isEmpty()
    }

    override fun isEmpty(): Boolean = true

    override fun names(): Set<String> = emptySet()

    override fun entries(): Set<Map.Entry<String, List<String>>> = emptySet()

    override fun toString(): String = "Parameters ${entries()}"
}
