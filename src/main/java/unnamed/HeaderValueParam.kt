/*
 * Holds one name/value parameter of a header value. Name and value are both compared without
 * regard to case, and escapeValue plays no part in equality.
 */
package unnamed

import kotlin.text.equals

@ConsistentCopyVisibility
data class HeaderValueParam
internal constructor(
    val name: String,
    val value: String,
    private val escapeValue: Boolean
) {
    constructor(name: String, value: String) : this(name, value, false)

    override fun equals(other: Any?): Boolean {
        return when (other) {
            is HeaderValueParam -> {
                other.name.equals(name, ignoreCase = true) &&
                    other.value.equals(value, ignoreCase = true)
            }
            else -> false
        }
    }

    override fun hashCode(): Int {
        var result = name.lowercase().hashCode()
        // Lowercased hashes are combined so that parameters equal ignoring case get equal hash
        // codes.
        result += 31 * result + value.lowercase().hashCode()
        return result
    }

}
