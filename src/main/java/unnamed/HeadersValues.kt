/*
 * Case-insensitive multimap of header values that also serves as a ConfigSource.
 */
package unnamed

import io.ktor.util.StringValuesImpl

class HeadersValues(values: Map<String, List<String>>) : StringValuesImpl(true, values),
    ConfigSource {

    override fun toString(): String = "Headers ${entries()}"
}
